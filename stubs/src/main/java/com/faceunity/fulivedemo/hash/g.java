package com.faceunity.fulivedemo.hash;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

/** Stand-in for the FaceUnity demo's texture program (com.faceunity.fulivedemo.hash.g): it only knows its texture kind; it draws nothing. */
public class g {
    public enum a_2 {
        TEXTURE_2D, TEXTURE_EXT
    }

    final int target;

    public g(a_2 type) {
        target = type == a_2.TEXTURE_EXT ? GLES11Ext.GL_TEXTURE_EXTERNAL_OES : GLES20.GL_TEXTURE_2D;
    }

    /** the GL texture target of this kind */
    public int target() {
        return target;
    }
}
