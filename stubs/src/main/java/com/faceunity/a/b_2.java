package com.faceunity.a;

import android.content.res.Resources;

/** Stand-in for the FaceUnity helper the app calls as com.faceunity.a.b_2: a(dp) is that length in pixels. */
public class b_2 {
    public static int a(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
