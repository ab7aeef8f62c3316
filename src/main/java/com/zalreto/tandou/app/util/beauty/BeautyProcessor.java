package com.zalreto.tandou.app.util.beauty;

import android.content.Context;

/**
 * Beauty filter on the camera frames of a call (MateActivity). The FaceUnity stand-in retouches
 * nothing, so frames pass through unchanged.
 */
public class BeautyProcessor {

    public enum PixelFormat {
        NV21
    }

    public interface Callback<T> {
        void onReady(T processor);
    }

    public static void create(Context context, Callback<BeautyProcessor> callback) {
        callback.onReady(new BeautyProcessor());
    }

    /**
     * Works on the frame in place.
     */
    public void process(byte[] data, int width, int height, PixelFormat format) {
    }

    public void release() {
    }
}
