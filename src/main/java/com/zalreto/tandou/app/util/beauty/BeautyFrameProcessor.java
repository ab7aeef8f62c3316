package com.zalreto.tandou.app.util.beauty;

import android.content.Context;

/**
 * Beauty filter on the camera frames of a random match call (AllocatingRandomActivity). The
 * FaceUnity stand-in retouches nothing, so frames pass through unchanged.
 */
public class BeautyFrameProcessor {

    public enum FrameFormat {
        NV21
    }

    public interface Callback<T> {
        void onReady(T processor);
    }

    public static void create(Context context, Callback<BeautyFrameProcessor> callback) {
        callback.onReady(new BeautyFrameProcessor());
    }

    /**
     * Works on the frame in place.
     */
    public void process(byte[] data, int width, int height, FrameFormat format) {
    }

    public void release() {
    }
}
