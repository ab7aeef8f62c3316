package com.netease.nimlib.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the pending answer the NetEase IM SDK's requests return: the callback set on it
 * hears the answer on the main thread.
 */
public class AbortableFuture<T> {
    private final T result;
    private final int code;

    /** code 0 answers onSuccess(result), any other code onFailed(code). */
    public AbortableFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public void setCallback(final RequestCallback<T> callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (code == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailed(code);
                }
            }
        });
    }
}
