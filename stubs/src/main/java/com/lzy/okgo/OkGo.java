package com.lzy.okgo;

import android.app.Application;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.OkHttpClient;

/**
 * Stand-in for the HTTP request library OkGo:
 * get(url) starts a GET, post(url) a POST; the instance holds the OkHttp client they run on.
 */
public class OkGo {
    private static final OkGo INSTANCE = new OkGo();
    /** requests run here, off the main thread */
    public static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public OkHttpClient client = new OkHttpClient();
    public int retryCount;

    public static OkGo getInstance() {
        return INSTANCE;
    }

    public static com.lzy.okgo.request.GetRequest get(String url) {
        return new com.lzy.okgo.request.GetRequest(url);
    }

    public static com.lzy.okgo.request.PostRequest post(String url) {
        return new com.lzy.okgo.request.PostRequest(url);
    }

    public OkGo init(Application application) {
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    /** cache mode: only NO_CACHE exists, nothing is cached */
    public OkGo setCacheMode(com.lzy.okgo.cache.CacheMode cacheMode) {
        return this;
    }

    /** cache time: nothing is cached */
    public OkGo setCacheTime(long cacheTime) {
        return this;
    }

    /** how often a request that could not reach the server is sent again */
    public OkGo setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    public com.lzy.okgo.cookie.CookieJarImpl getCookieJar() {
        return (com.lzy.okgo.cookie.CookieJarImpl) client.cookieJar();
    }

    /** cancels every running request; their callbacks are not called */
    public void cancelAll() {
        client.dispatcher().cancelAll();
    }
}
