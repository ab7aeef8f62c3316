/*
 * Glide's RequestOptions under the obfuscated name the app calls: f() centerCrop, a(int)
 * placeholder, a(boolean) skipMemoryCache, b(int) error, b(h) diskCacheStrategy, c(..) transform,
 * static a(..) bitmapTransform. Hands on to the served Glide.
 */
package com.a.a.g;

import android.graphics.Bitmap;

import com.a.a.c.b.h;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;

public class d_2 {
    public RequestOptions options = new RequestOptions();

    public static d_2 a(Transformation<Bitmap> transformation) {
        return new d_2().c(transformation);
    }

    public d_2 f() {
        options = options.centerCrop();
        return this;
    }

    public d_2 a(int placeholderId) {
        options = options.placeholder(placeholderId);
        return this;
    }

    public d_2 a(boolean skipMemoryCache) {
        options = options.skipMemoryCache(skipMemoryCache);
        return this;
    }

    public d_2 b(int errorId) {
        options = options.error(errorId);
        return this;
    }

    public d_2 b(h strategy) {
        options = options.diskCacheStrategy(strategy.strategy);
        return this;
    }

    public d_2 c(Transformation<Bitmap> transformation) {
        options = options.transform(transformation);
        return this;
    }
}
