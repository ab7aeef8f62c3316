package com.netease.nimlib.sdk;

/** Stand-in for the NetEase IM SDK's event observer: onEvent gets each notification it is registered for. */
public interface Observer<T> {
    void onEvent(T event);
}
