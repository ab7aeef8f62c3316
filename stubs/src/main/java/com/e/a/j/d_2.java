package com.e.a.j;

/** Stand-in for the request library's response (obfuscated com.e.a.j.d_2): a() is the body. */
public class d_2<T> {
    private final T body;
    public final Throwable exception;

    public d_2(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T a() {
        return body;
    }
}
