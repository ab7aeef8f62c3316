package com.lzy.okgo.cache;

/** Stand-in for the request library's cache mode; nothing is cached. */
public enum CacheMode {
    NO_CACHE
}
