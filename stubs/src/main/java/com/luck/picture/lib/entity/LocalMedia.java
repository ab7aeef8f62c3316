/*
 * Stand-in for PictureSelector's picked file (com.luck.picture.lib.entity.LocalMedia) with the
 * getters the app calls: a() the MIME type, getPath(), d() the path to upload (the same file, as
 * this picker neither crops nor compresses), getWidth() and getHeight() of a picture, 0 for a video.
 */
package com.luck.picture.lib.entity;

import android.graphics.BitmapFactory;

public class LocalMedia {
    private final String path;
    private final String mimeType;
    private final int width;
    private final int height;

    public LocalMedia(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        width = Math.max(options.outWidth, 0);
        height = Math.max(options.outHeight, 0);
    }

    public String a() {
        return mimeType;
    }

    public String getPath() {
        return path;
    }

    public String d() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
