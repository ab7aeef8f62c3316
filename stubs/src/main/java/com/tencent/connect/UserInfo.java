package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Stand-in for the QQ SDK's profile request. The QQ servers can't be had here, so getUserInfo
 * answers its listener with an error on the main thread.
 */
public class UserInfo {
    public static final int ERROR_NO_SERVICE = -2;

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_NO_SERVICE, "QQ profile service not available", null));
            }
        });
    }
}
