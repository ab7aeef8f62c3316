/*
 * Stand-in for PictureSelector's animation helper under its obfuscated name: a(context, anim)
 * loads an animation resource.
 */
package com.luck.picture.lib.b;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

public class a_2 {

    public static Animation a(Context context, int animRes) {
        return AnimationUtils.loadAnimation(context, animRes);
    }
}
