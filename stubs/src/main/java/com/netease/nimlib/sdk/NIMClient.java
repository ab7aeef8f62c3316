package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * Stand-in for the NetEase IM SDK's entry point (the IM cloud can't be had here). init with stored
 * login info opens the session for that account, as AuthService.login does; getService hands out
 * the services the code asks for.
 */
public class NIMClient {
    private static final AuthService AUTH = new AuthService();

    public static void init(Context context, LoginInfo info, SDKOptions options) {
        if (info != null) {
            AUTH.login(info);
        }
    }

    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        if (service == AuthService.class) {
            return (T) AUTH;
        }
        throw new IllegalArgumentException("no such service: " + service.getName());
    }
}
