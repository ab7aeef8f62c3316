/*
 * Colours the status bar from a colour resource, which ContextCompat resolves.
 */
package com.zalreto.tandou.app.util;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

/**
 * Paints the status bar in one of the app's colours.
 */
public class StatusBarUtil {

    public static void setColor(Activity activity, int colorRes) {
        // setStatusBarColor exists only from Lollipop (API 21), so on older devices the call does
        // nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The window must draw the system bar backgrounds for the colour to show.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }
}
