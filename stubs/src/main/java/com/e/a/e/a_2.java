package com.e.a.e;

import com.e.a.e.a.b_2;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/** Stand-in for the request library's cookie jar (obfuscated com.e.a.e.a_2): keeps OkHttp's cookies in its store. */
public class a_2 implements CookieJar {
    private final b_2 store;

    public a_2(b_2 store) {
        this.store = store;
    }

    public b_2 a() {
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
