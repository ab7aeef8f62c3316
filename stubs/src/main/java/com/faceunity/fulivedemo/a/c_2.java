package com.faceunity.fulivedemo.a;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;

import com.faceunity.fulivedemo.b.e;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the FaceUnity demo's video recorder (com.faceunity.fulivedemo.a.c_2). A new recorder waits
 * for its settings (a(2) is true); a(settings) starts it (a(1) is true while it records); a() stops it.
 * No frame is encoded: the output file is created empty. The listener hears the start with the first
 * frame and the stop when it happens.
 */
public class c_2 {
    private static final int STOPPED = 0;
    private static final int RECORDING = 1;
    private static final int WAITING = 2;

    private volatile int state = WAITING;
    private volatile c_3 listener;
    private boolean startHeard;

    public boolean a(int state) {
        return this.state == state;
    }

    public void a(b_2 settings) {
        try {
            settings.file.createNewFile();
        } catch (IOException ignored) {
            // no frame is written either way
        }
        state = RECORDING;
    }

    public void a(c_3 listener) {
        this.listener = listener;
    }

    public void a(e drawer, int texture, float[] matrix) {
        c_3 heard = listener;
        if (!startHeard && heard != null) {
            startHeard = true;
            heard.a();
        }
    }

    public void a(SurfaceTexture frameSource) {
    }

    public void a() {
        state = STOPPED;
        c_3 heard = listener;
        if (heard != null) {
            heard.b();
        }
    }

    /** Recording settings: output file, size, bit rate, the GL context to share and the first frame's time. */
    public static class b_2 {
        final File file;

        public b_2(File file, int width, int height, int bitRate, EGLContext sharedContext, long firstFrameTime) {
            this.file = file;
        }
    }

    /** Hears the recorder start (a) and stop (b). */
    public interface c_3 {
        void a();

        void b();
    }
}
