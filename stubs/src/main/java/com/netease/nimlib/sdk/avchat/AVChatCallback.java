package com.netease.nimlib.sdk.avchat;

/** Stand-in for the NetEase call SDK's request callback: one of the three answers each request. */
public interface AVChatCallback<T> {
    void onSuccess(T result);

    void onFailed(int code);

    void onException(Throwable exception);
}
