/*
 * Stand-in for Fresco's controller listener (same-name replacement): told when the final image is
 * shown, with its Animatable when it is animated, or when it fails to load.
 */
package com.facebook.drawee.controller;

import android.graphics.drawable.Animatable;

public interface ControllerListener<INFO> {
    void onFinalImageSet(String id, INFO imageInfo, Animatable animatable);

    void onFailure(String id, Throwable throwable);
}
