/*
 * Stand-in for Fresco's drawee controller (same-name replacement): what a DraweeView loads, and
 * whom it tells.
 */
package com.facebook.drawee.controller;

import android.net.Uri;

public class AbstractDraweeController {
    private final Uri uri;
    private final ControllerListener listener;

    public AbstractDraweeController(Uri uri, ControllerListener listener) {
        this.uri = uri;
        this.listener = listener;
    }

    public Uri getUri() {
        return uri;
    }

    public ControllerListener getListener() {
        return listener;
    }
}
