package com.lzy.okgo.model;

/** Stand-in for the request library's response: body() is the body. */
public class Response<T> {
    private final T body;
    public final Throwable exception;

    public Response(T body, Throwable exception) {
        this.body = body;
        this.exception = exception;
    }

    public T body() {
        return body;
    }
}
