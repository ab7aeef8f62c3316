/*
 * Stand-in for Fresco's entry point (com.facebook.fresco), a same-name replacement: Fresco's
 * native parts can't run here, so its views hand their images on to the served Glide.
 */
package com.facebook.drawee.backends.pipeline;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipeline;

public class Fresco {
    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }

    public static ImagePipeline getImagePipeline() {
        return new ImagePipeline(context);
    }
}
