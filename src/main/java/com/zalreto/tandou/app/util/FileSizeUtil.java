package com.zalreto.tandou.app.util;

import java.io.File;

/**
 * A file's size in a unit: 1 bytes, 2 KB, 3 MB, 4 GB; two decimals.
 */
public class FileSizeUtil {
    public static final int SIZETYPE_B = 1;
    public static final int SIZETYPE_KB = 2;
    public static final int SIZETYPE_MB = 3;
    public static final int SIZETYPE_GB = 4;

    /** A missing file counts as 0. */
    public static double getFileSize(String filePath, int sizeType) {
        File file = new File(filePath);
        long bytes = file.isFile() ? file.length() : 0;
        double size = bytes;
        for (int i = SIZETYPE_B; i < sizeType && i < SIZETYPE_GB; i++) {
            size /= 1024.0;
        }
        return Math.round(size * 100) / 100.0;
    }
}
