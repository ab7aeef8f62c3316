package com.sina.weibo.sdk.auth;

import android.content.Context;
import android.content.SharedPreferences;

/** Stand-in for the Weibo SDK's token keeper, under the obfuscated name the app uses: a(context, token) stores it, a(context) reads it back. */
public class a_2 {
    private static final String PREFS = "weibo_access_token";

    public static void a(Context context, c_2 token) {
        prefs(context).edit().putString("uid", token.b()).putString("token", token.c()).apply();
    }

    public static c_2 a(Context context) {
        SharedPreferences p = prefs(context);
        return new c_2(p.getString("uid", ""), p.getString("token", ""));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
