/*
 * Static helpers that make the status bar transparent and lay the window's content out beneath it.
 * On API 23 and up, setDarkStatusBar also switches to dark icons. getStatusBarHeight reads the
 * platform's status bar height so callers can pad content below it. applyImmersive, apply and init
 * all do exactly what setTransparentStatusBar does.
 */
package com.zalreto.tandou.app.view.immersive;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Lays a screen out under a transparent status bar, and tells how high that bar is.
 */
public class ImmersiveHelper {

    public static int getStatusBarHeight(Context context) {
        // getIdentifier returns 0 when no such resource exists, and the method then returns 0.
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Transparent status bar with light icons, content drawn beneath it. */
    public static void setTransparentStatusBar(Activity activity) {
        // Below API 21 the window is left unchanged.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag is cleared, and system bar backgrounds are enabled, so the colour
        // set below is what the bar shows.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // These layout flags let content extend under the status bar while keeping the insets
        // stable. This call replaces any system UI flags set before.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** As setTransparentStatusBar, with dark icons for a light page. */
    public static void setDarkStatusBar(Activity activity) {
        setTransparentStatusBar(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = activity.getWindow().getDecorView();
            // ORing onto the current flags keeps the layout flags set just before.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Same as setTransparentStatusBar.
     */
    public static void applyImmersive(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void apply(Activity activity) {
        setTransparentStatusBar(activity);
    }

    public static void init(Activity activity) {
        setTransparentStatusBar(activity);
    }
}
