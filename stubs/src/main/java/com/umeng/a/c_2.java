package com.umeng.a;

import android.content.Context;

/**
 * Stand-in for the Umeng analytics agent the app calls under the obfuscated name com.umeng.a.c_2:
 * page start/end by name and screen resume/pause. The analytics service can't be had here, so
 * nothing is recorded.
 */
public class c_2 {
    public static void a(String page) {
    }

    public static void b(String page) {
    }

    public static void a(Context context) {
    }

    public static void b(Context context) {
    }
}
