package com.zalreto.tandou.app.util.render;

import android.content.Context;
import android.opengl.GLES20;

import java.nio.ByteBuffer;

/**
 * Turns the recording screen's camera frames into the texture it draws and records. The FaceUnity
 * stand-in adds no effect, so the texture shows the frame's brightness (the Y plane of NV21).
 * Runs on the GL thread.
 */
public class FaceRenderer {

    public interface InitListener<T> {
        void onInitialized(T renderer);
    }

    private int texture;

    public static void init(Context context, InitListener<FaceRenderer> listener) {
        listener.onInitialized(new FaceRenderer());
    }

    /**
     * Returns the id of a 2D texture that holds the frame.
     */
    public int process(byte[] nv21, int width, int height, int cameraFacing) {
        if (texture == 0) {
            int[] ids = new int[1];
            GLES20.glGenTextures(1, ids, 0);
            texture = ids[0];
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture);
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_LUMINANCE, width, height, 0,
                GLES20.GL_LUMINANCE, GLES20.GL_UNSIGNED_BYTE, ByteBuffer.wrap(nv21, 0, width * height));
        return texture;
    }

    public void release() {
        if (texture != 0) {
            GLES20.glDeleteTextures(1, new int[]{texture}, 0);
            texture = 0;
        }
    }
}
