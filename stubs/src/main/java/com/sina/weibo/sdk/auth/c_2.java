package com.sina.weibo.sdk.auth;

import android.text.TextUtils;

/** Stand-in for the Weibo SDK's access token, under the obfuscated name the app uses: a() valid, b() the uid, c() the token. */
public class c_2 {
    private final String uid;
    private final String token;

    c_2(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public boolean a() {
        return !TextUtils.isEmpty(token);
    }

    public String b() {
        return uid;
    }

    public String c() {
        return token;
    }
}
