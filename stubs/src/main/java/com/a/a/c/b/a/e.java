/*
 * Glide's BitmapPool under the obfuscated name the app calls: a(width, height, config) is get.
 * Hands on to the served Glide's pool.
 */
package com.a.a.c.b.a;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

public class e {
    private final BitmapPool pool;

    public e(BitmapPool pool) {
        this.pool = pool;
    }

    public Bitmap a(int width, int height, Bitmap.Config config) {
        return pool.get(width, height, config);
    }
}
