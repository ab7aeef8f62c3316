/*
 * Stand-in for PictureSelector's picked file (com.luck.picture.lib.entity.LocalMedia) with the
 * obfuscated getters the app calls: a() the MIME type, b() the path, d() the path to upload (the
 * same file, as this picker neither crops nor compresses).
 */
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String mimeType;

    public LocalMedia(String path, String mimeType) {
        this.path = path;
        this.mimeType = mimeType;
    }

    public String a() {
        return mimeType;
    }

    public String b() {
        return path;
    }

    public String d() {
        return path;
    }
}
