/*
 * Glide's RequestBuilder under the obfuscated calls of the app (the class itself is never named
 * there): a(model) is load, a(d_2) apply, a(ImageView) and a(f) into. Hands on to the served Glide.
 */
package com.a.a;

import android.widget.ImageView;

import com.a.a.g.d_2;
import com.a.a.g.a.f;
import com.bumptech.glide.RequestBuilder;

public class GlideRequest<T> {
    private RequestBuilder<T> builder;

    GlideRequest(RequestBuilder<T> builder) {
        this.builder = builder;
    }

    public GlideRequest<T> a(Object model) {
        builder = builder.load(model);
        return this;
    }

    public GlideRequest<T> a(d_2 options) {
        builder = builder.apply(options.options);
        return this;
    }

    public void a(ImageView view) {
        builder.into(view);
    }

    public void a(f<T> target) {
        builder.into(target);
    }
}
