/*
 * Stand-in for PictureSelector's media kinds under the obfuscated name the app calls
 * (PictureMimeType): a() all media, b() pictures, c() videos.
 */
package com.luck.picture.lib.d;

public class a_2 {
    public static final int ALL = 0, IMAGE = 1, VIDEO = 2;

    public static int a() {
        return ALL;
    }

    public static int b() {
        return IMAGE;
    }

    public static int c() {
        return VIDEO;
    }
}
