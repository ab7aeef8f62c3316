/*
 * Glide's DiskCacheStrategy under the obfuscated name the app calls: a is ALL. Hands on to the
 * served Glide.
 */
package com.a.a.c.b;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class h {
    public static final h a = new h(DiskCacheStrategy.ALL);

    public final DiskCacheStrategy strategy;

    private h(DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
