package com.e.a;

import android.app.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the HTTP request library the app calls under the obfuscated name com.e.a.a_2:
 * a(url) starts a GET, b(url) a POST; the instance holds the OkHttp client they run on.
 */
public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    /** requests run here, off the main thread */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public OkHttpClient client = new OkHttpClient();
    public int retryCount;

    public static a_2 a() {
        return INSTANCE;
    }

    public static com.e.a.k.a_2 a(String url) {
        return new com.e.a.k.a_2(url);
    }

    public static com.e.a.k.b_2 b(String url) {
        return new com.e.a.k.b_2(url);
    }

    public a_2 a(Application application) {
        return this;
    }

    public a_2 a(OkHttpClient client) {
        this.client = client;
        return this;
    }

    /** cache mode: only NO_CACHE exists, nothing is cached */
    public a_2 a(com.e.a.b.b_2 cacheMode) {
        return this;
    }

    /** cache time: nothing is cached */
    public a_2 a(long cacheTime) {
        return this;
    }

    /** how often a request that could not reach the server is sent again */
    public a_2 a(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public com.e.a.e.a_2 e() {
        return (com.e.a.e.a_2) client.cookieJar();
    }

    /** cancels every running request; their callbacks are not called */
    public void k() {
        client.dispatcher().cancelAll();
    }
}
