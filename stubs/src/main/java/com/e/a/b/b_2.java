package com.e.a.b;

/** Stand-in for the request library's cache mode (obfuscated com.e.a.b.b_2); nothing is cached. */
public enum b_2 {
    NO_CACHE
}
