/*
 * Keeps one shared instance holding the a_2 object made by the latest login call; each call builds
 * a new one for the given activity.
 */
package com.zalreto.tandou.app.util.login;

import android.app.Activity;

import com.sina.weibo.sdk.auth.a.a_2;
import com.sina.weibo.sdk.auth.e;

public class WeiboLogin {

    private static WeiboLogin instance = new WeiboLogin();
    private a_2 auth;

    public static WeiboLogin getInstance() {
        return instance;
    }

    public a_2 getAuth() {
        return auth;
    }

    public void login(Activity activity, e listener) {
        auth = new a_2(activity);
        auth.a(listener);
    }
}
