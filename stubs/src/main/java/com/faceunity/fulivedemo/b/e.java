package com.faceunity.fulivedemo.b;

import android.opengl.GLES20;

import com.faceunity.fulivedemo.hash.g;

/**
 * Stand-in for the FaceUnity demo's full-frame drawer (com.faceunity.fulivedemo.b.e): a() makes a texture
 * of its program's kind (the camera preview is sent to it); drawing a frame draws nothing.
 */
public class e {
    private final g program;

    public e(g program) {
        this.program = program;
    }

    public int a() {
        int[] texture = new int[1];
        GLES20.glGenTextures(1, texture, 0);
        GLES20.glBindTexture(program.target(), texture[0]);
        return texture[0];
    }

    public void a(int texture, float[] matrix) {
    }

    public void a(boolean releaseProgram) {
    }
}
