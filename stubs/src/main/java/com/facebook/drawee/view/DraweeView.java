/*
 * Stand-in for Fresco's drawee view (same-name replacement): an ImageView that loads its
 * controller's address through the served Glide and tells the controller's listener when the image
 * is shown, with an AnimatedDrawable2 for a GIF, or when it fails to load.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;

public class DraweeView extends ImageView {

    public DraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    public void setController(final AbstractDraweeController controller) {
        Glide.with(this).load(controller.getUri()).listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                if (controller.getListener() != null) {
                    controller.getListener().onFailure(String.valueOf(controller.getUri()), e);
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                if (controller.getListener() != null) {
                    Animatable animatable = resource instanceof GifDrawable ? new AnimatedDrawable2((GifDrawable) resource)
                            : resource instanceof Animatable ? (Animatable) resource : null;
                    controller.getListener().onFinalImageSet(String.valueOf(controller.getUri()), null, animatable);
                }
                return false;
            }
        }).into(this);
    }
}
