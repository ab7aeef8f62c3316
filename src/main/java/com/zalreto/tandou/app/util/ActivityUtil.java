package com.zalreto.tandou.app.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Window set-up of the editing screens: the screen stays on while the user edits.
 */
public class ActivityUtil {

    public static void setup(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }
}
