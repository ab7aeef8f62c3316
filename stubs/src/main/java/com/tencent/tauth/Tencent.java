package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.connect.auth.QQToken;

/**
 * Stand-in for the QQ sign-in and share SDK (the QQ app and its servers can't be had here).
 * Sign-in and sharing need the QQ client, so login, shareToQQ and shareToQzone answer their
 * listener with an error on the main thread and no session is ever opened by them; the token the
 * code sets is kept on the QQToken.
 */
public class Tencent {
    /** The error code of a request that needs the QQ client. */
    public static final int ERROR_NO_CLIENT = -1;

    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        noClient(listener);
    }

    public void logout(Activity activity) {
        token.setAccessToken(null, null);
        token.setOpenId(null);
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token.getAccessToken()) && !TextUtils.isEmpty(token.getOpenId());
    }

    public QQToken getQQToken() {
        return token;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        noClient(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        noClient(listener);
    }

    /** No QQ client screen is ever started, so no result comes back to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }

    static void noClient(final IUiListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new UiError(ERROR_NO_CLIENT, "QQ client not available", null));
            }
        });
    }
}
