package com.netease.nimlib.sdk.auth;

import android.text.TextUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.netease.nimlib.sdk.AbortableFuture;

/**
 * Stand-in for the NetEase IM SDK's login service. There is no IM cloud here to check the token:
 * a login with both the account and the token that the app's server issued opens a session for
 * that account in this process (the call stand-in places calls from the latest one and reaches
 * the others); one with either missing fails. logout closes the latest session.
 */
public class AuthService {
    /** The failure code of a login that lacks its account or token. */
    public static final int CODE_NO_CREDENTIALS = 401;

    private static final Set<String> ONLINE = Collections.synchronizedSet(new HashSet<String>());
    private static volatile String account;

    public AbortableFuture<LoginInfo> login(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
            return new AbortableFuture<>(info, CODE_NO_CREDENTIALS);
        }
        account = info.getAccount();
        ONLINE.add(account);
        return new AbortableFuture<>(info, 0);
    }

    public void logout() {
        ONLINE.remove(account);
        account = null;
    }

    /** The account of the latest open session, or null. */
    public static String getAccount() {
        return account;
    }

    public static boolean isOnline(String account) {
        return ONLINE.contains(account);
    }
}
