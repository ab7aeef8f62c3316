package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Response;

/**
 * Base of the request library's callbacks (stand-in; the app names only its subclasses FileCallback and StringCallback):
 * the body is read off the main thread, onSuccess(...) and onError(...) run on the main thread.
 */
public abstract class AbsCallback<T> {

    /** reads the body; runs on the request's thread */
    public abstract T convert(Response response) throws Exception;

    public abstract void onSuccess(com.lzy.okgo.model.Response<T> response);

    public void onError(com.lzy.okgo.model.Response<T> response) {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
