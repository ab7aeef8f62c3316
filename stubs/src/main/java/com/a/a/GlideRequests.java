/*
 * Glide's RequestManager under the obfuscated calls of the app (the class itself is never named
 * there): a(model) is load, c() asBitmap, a(ImageView) clear. Hands on to the served Glide.
 */
package com.a.a;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestManager;

public class GlideRequests {
    private final RequestManager manager;

    GlideRequests(RequestManager manager) {
        this.manager = manager;
    }

    public GlideRequest<Drawable> a(Object model) {
        return new GlideRequest<>(manager.load(model));
    }

    public GlideRequest<Bitmap> c() {
        return new GlideRequest<>(manager.asBitmap());
    }

    public void a(ImageView view) {
        manager.clear(view);
    }
}
