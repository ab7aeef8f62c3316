/*
 * Thin static helpers over the application's default SharedPreferences for ints, booleans and
 * strings, plus clearing it all. Writes use commit(), so they finish on disk before returning and
 * report success as a boolean. The login check reads the "userId" string from the same store.
 */
package com.zalreto.tandou.app.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.zalreto.tandou.app.application.MyApplication;

/**
 * SharedPreference管理
 *
 */
public class PrefsUtil {
    /**
     * Ignores the context argument and always uses the application instance, so every helper
     * shares one store whatever Activity calls it.
     */
    private static SharedPreferences getPrefs(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(MyApplication
                .getInstance());

        return pref;
    }

    /**
     * Logged in means a non-empty "userId" is stored; both a missing key (default "") and an empty
     * value count as logged out.
     */
    public static boolean isLoggedIn() {
        String userId = getString(MyApplication.getInstance(), "userId", "");
        if (!TextUtils.isEmpty(userId)) {
            return true;
        }
        return false;
    }

    public static int getInt(Context context, String key, int defValue) {
        return getPrefs(context).getInt(key, defValue);
    }

    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putInt(key, value);
        // commit() writes synchronously and returns false if the write fails, unlike apply().
        return editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return getPrefs(context).getBoolean(key, defValue);
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    public static String getString(Context context, String key, String defValue) {
        return getPrefs(context).getString(key, defValue);
    }

    public static boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * Removes every key, including "userId", so isLoggedIn() returns false afterwards; the commit
     * result is not returned.
     */
    public static void clear(Context context) {
        SharedPreferences.Editor editor = getPrefs(context).edit();
        editor.clear();
        editor.commit();
    }

}
