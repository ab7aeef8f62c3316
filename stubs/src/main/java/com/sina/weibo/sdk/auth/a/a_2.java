package com.sina.weibo.sdk.auth.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.e;
import com.sina.weibo.sdk.auth.f;

/**
 * Stand-in for the Weibo SDK's sign-in handler, under the obfuscated name the app uses. Sign-in
 * needs the Weibo app, which can't be had here: a(listener) answers with an error on the main
 * thread, and since no Weibo screen is started, a(requestCode, resultCode, data) has nothing to
 * hand on.
 */
public class a_2 {
    public a_2(Activity activity) {
    }

    public void a(final e listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.a(new f("Weibo client not available"));
            }
        });
    }

    public void a(int requestCode, int resultCode, Intent data) {
    }
}
