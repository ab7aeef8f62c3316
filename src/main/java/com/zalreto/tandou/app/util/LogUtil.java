package com.zalreto.tandou.app.util;

import android.util.Log;

/**
 * The app's log calls, under its own tags.
 */
public class LogUtil {

    public static void d(String tag, Object msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logError(String tag, Object msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
