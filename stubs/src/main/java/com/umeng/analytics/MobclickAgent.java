package com.umeng.analytics;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent: page start/end by name and screen resume/pause. The
 * analytics service can't be had here, so nothing is recorded.
 */
public class MobclickAgent {
    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
