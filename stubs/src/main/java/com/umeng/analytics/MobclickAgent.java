package com.umeng.analytics;

/** Stand-in for the Umeng analytics agent's page events; the analytics service can't be had here, so nothing is recorded. */
public class MobclickAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }
}
