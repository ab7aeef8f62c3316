/*
 * Stand-in for PictureSelector's picked file under its obfuscated name (LocalMedia): k() width and
 * l() height of a picture, 0 for a video.
 */
package com.luck.picture.lib.f;

import android.graphics.BitmapFactory;

import com.luck.picture.lib.entity.LocalMedia;

public class b_2 extends LocalMedia {
    private final int width;
    private final int height;

    public b_2(String path, String mimeType) {
        super(path, mimeType);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        width = Math.max(options.outWidth, 0);
        height = Math.max(options.outHeight, 0);
    }

    public int k() {
        return width;
    }

    public int l() {
        return height;
    }
}
