/*
 * Stand-in for PictureSelector under its obfuscated name: a(Intent) is obtainMultipleResult, the
 * files chosen in the picker that PictureSelector.openGallery opened.
 */
package com.luck.picture.lib;

import android.content.Intent;

import java.util.List;

public class b_2 {

    public static List<com.luck.picture.lib.f.b_2> a(Intent data) {
        return PictureSelector.read(data);
    }
}
