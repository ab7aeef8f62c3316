package com.e.a.c;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Response;

/**
 * Base of the request library's callbacks (stand-in; the app names only its subclasses c_2 and d_2):
 * the body is read off the main thread, c(...) (success) and b(...) (error) run on the main thread.
 */
public abstract class AbsCallback<T> {

    /** reads the body; runs on the request's thread */
    public abstract T convert(Response response) throws Exception;

    public abstract void c(com.e.a.j.d_2<T> response);

    public void b(com.e.a.j.d_2<T> response) {
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
