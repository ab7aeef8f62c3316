package c;

import okhttp3.Cookie;

/** Stand-in for OkHttp's cookie under the obfuscated name the app reads (c.l): hands on to okhttp3.Cookie. */
public class l {
    private final Cookie cookie;

    public l(Cookie cookie) {
        this.cookie = cookie;
    }

    public String a() {
        return cookie.name();
    }

    public String b() {
        return cookie.value();
    }

    public long d() {
        return cookie.expiresAt();
    }

    public String f() {
        return cookie.domain();
    }

    public String g() {
        return cookie.path();
    }
}
