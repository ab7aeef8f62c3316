package com.sina.weibo.sdk.auth;

/** Stand-in for the Weibo SDK's sign-in listener, under the obfuscated name the app uses: a(token) signed in, a() cancelled, a(error) failed. */
public interface e {
    void a(c_2 token);

    void a();

    void a(f error);
}
