package com.zalreto.tandou.app.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * The app's folders on the device's storage: downloaded voice clips, and the photos the camera
 * takes.
 */
public class StorageUtil {
    public static String voiceDir =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/tandou/voice/";
    private static String photoDir =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/tandou/photo/";

    /** Creates an empty file of that name in the photo folder. */
    public static File createFile(String fileName) throws IOException {
        File dir = new File(photoDir);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + photoDir);
        }
        File file = new File(dir, fileName);
        file.createNewFile();
        return file;
    }

    public static void deleteFile(String path) {
        if (path != null) {
            new File(path).delete();
        }
    }
}
