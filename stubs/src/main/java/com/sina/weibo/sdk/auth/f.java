package com.sina.weibo.sdk.auth;

/** Stand-in for the Weibo SDK's sign-in error, under the obfuscated name the app uses. */
public class f {
    private final String message;

    public f(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
