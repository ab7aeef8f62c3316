package com.faceunity.fulivedemo;

import android.os.Environment;
import android.util.Log;

import java.io.File;

/**
 * Stand-in for the FaceUnity demo helpers the app calls as com.faceunity.fulivedemo.b_2: a log line, and
 * the base paths (no extension, named by the time) of a camera recording (a), a compiled video (b) and a
 * cover picture (c) on external storage.
 */
public class b_2 {
    public static void a(String tag, String message, boolean unused) {
        Log.d(tag, message);
    }

    public static String a() {
        return base(Environment.DIRECTORY_DCIM);
    }

    public static String b() {
        return base(Environment.DIRECTORY_MOVIES);
    }

    public static String c() {
        return base(Environment.DIRECTORY_PICTURES);
    }

    private static String base(String type) {
        File dir = Environment.getExternalStoragePublicDirectory(type);
        dir.mkdirs();
        return new File(dir, String.valueOf(System.currentTimeMillis())).getAbsolutePath();
    }
}
