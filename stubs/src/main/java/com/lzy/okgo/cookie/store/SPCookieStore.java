package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Stand-in for the request library's cookie store in SharedPreferences:
 * each cookie is kept as "host|Set-Cookie text" under its name, domain and path.
 */
public class SPCookieStore {
    private final SharedPreferences prefs;

    public SPCookieStore(Context context) {
        prefs = context.getSharedPreferences("http_cookies", Context.MODE_PRIVATE);
    }

    public void save(HttpUrl url, List<Cookie> cookies) {
        SharedPreferences.Editor editor = prefs.edit();
        for (Cookie cookie : cookies) {
            String key = cookie.name() + "@" + cookie.domain() + cookie.path();
            if (cookie.expiresAt() < System.currentTimeMillis()) editor.remove(key);
            else editor.putString(key, url.host() + "|" + cookie);
        }
        editor.apply();
    }

    public List<Cookie> load(HttpUrl url) {
        List<Cookie> matching = new ArrayList<>();
        for (Cookie cookie : all()) {
            if (cookie.matches(url)) matching.add(cookie);
        }
        return matching;
    }

    /** every cookie that has not expired */
    public List<Cookie> getAllCookie() {
        return all();
    }

    private List<Cookie> all() {
        List<Cookie> cookies = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            String[] hostAndCookie = String.valueOf(entry.getValue()).split("\\|", 2);
            Cookie cookie = Cookie.parse(HttpUrl.get("https://" + hostAndCookie[0] + "/"), hostAndCookie[1]);
            if (cookie != null && cookie.expiresAt() >= System.currentTimeMillis()) cookies.add(cookie);
        }
        return cookies;
    }
}
