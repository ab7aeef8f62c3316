package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/** Stand-in for the Weibo SDK's set-up; the Weibo app and servers can't be had here, so there is nothing to set up. */
public class WbSdk {
    public static void install(Context context, AuthInfo authInfo) {
    }
}
