/*
 * Stand-in for Fresco's image pipeline caches (same-name replacement), over the served Glide's
 * caches: Glide keeps no entry per address that could be dropped, so the evict calls leave it and
 * clearCaches empties the memory cache at once and the disk cache off the main thread.
 */
package com.facebook.imagepipeline.core;

import android.content.Context;
import android.net.Uri;

import com.bumptech.glide.Glide;

public class ImagePipeline {
    private final Context context;

    public ImagePipeline(Context context) {
        this.context = context;
    }

    public void evictFromMemoryCache(Uri uri) {
    }

    public void evictFromDiskCache(Uri uri) {
    }

    public void evictFromCache(Uri uri) {
    }

    public void clearCaches() {
        final Glide glide = Glide.get(context);
        glide.clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                glide.clearDiskCache();
            }
        }).start();
    }
}
