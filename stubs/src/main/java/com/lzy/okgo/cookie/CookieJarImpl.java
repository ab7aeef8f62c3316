package com.lzy.okgo.cookie;

import com.lzy.okgo.cookie.store.SPCookieStore;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** Stand-in for the request library's cookie jar: keeps OkHttp's cookies in its store. */
public class CookieJarImpl implements CookieJar {
    private final SPCookieStore store;

    /**
     * Accepts a null store without complaint, unlike OkGo, which throws IllegalArgumentException.
     */
    public CookieJarImpl(SPCookieStore store) {
        this.store = store;
    }

    public SPCookieStore getCookieStore() {
        return store;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        store.save(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return store.load(url);
    }
}
