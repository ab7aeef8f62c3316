/*
 * Stand-in for PictureSelector's media kinds (com.luck.picture.lib.config.PictureMimeType):
 * ofAll() all media, ofImage() pictures, ofVideo() videos.
 */
package com.luck.picture.lib.config;

public class PictureMimeType {
    public static final int ALL = 0, IMAGE = 1, VIDEO = 2;

    public static int ofAll() {
        return ALL;
    }

    public static int ofImage() {
        return IMAGE;
    }

    public static int ofVideo() {
        return VIDEO;
    }
}
