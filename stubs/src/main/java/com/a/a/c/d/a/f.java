/*
 * Glide's BitmapTransformation under the obfuscated name the app extends: a(pool, bitmap, w, h) is
 * transform, a(MessageDigest) updateDiskCacheKey, a the key charset. Runs as a served Glide
 * BitmapTransformation.
 */
package com.a.a.c.d.a;

import android.graphics.Bitmap;

import com.a.a.c.b.a.e;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public abstract class f extends BitmapTransformation {
    protected static final Charset a = CHARSET;

    protected abstract Bitmap a(e pool, Bitmap toTransform, int outWidth, int outHeight);

    public abstract void a(MessageDigest messageDigest);

    @Override
    protected final Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return a(new e(pool), toTransform, outWidth, outHeight);
    }

    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        a(messageDigest);
    }
}
