/*
 * Measures and empties the app's internal and external cache directories. getCacheSize walks both
 * trees through folderSize and turns the byte total into text with formatSize. clearCache empties
 * both trees through deleteContents. A null or missing directory counts as zero bytes and is
 * skipped.
 */
package com.zalreto.tandou.app.util;

import android.content.Context;

import java.io.File;

/**
 * The size of the app's cache folders, and clearing them.
 */
public class CacheUtil {

    public static String getCacheSize(Context context) {
        long size = folderSize(context.getCacheDir()) + folderSize(context.getExternalCacheDir());
        return formatSize(size);
    }

    public static void clearCache(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    /**
     * Under 1024 bytes the size prints as whole bytes; above that it prints with two decimals in
     * KB or MB, e.g. 1536 gives 1.50KB and 3145728 gives 3.00MB. Locale.US keeps the decimal
     * separator a dot.
     */
    static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(java.util.Locale.US, "%.2fKB", size / 1024.0);
        }
        return String.format(java.util.Locale.US, "%.2fMB", size / (1024.0 * 1024.0));
    }

    private static long folderSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                size += folderSize(f);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            // Each child is emptied before it is deleted, because a directory must be empty to
            // delete; the two cache roots themselves stay.
            deleteContents(f);
            f.delete();
        }
    }
}
