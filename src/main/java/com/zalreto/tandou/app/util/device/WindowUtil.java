/*
 * Obtains the window manager and default-display metrics for a context, swallowing exceptions so
 * each getter returns null on failure. It also sets activities full screen through ScreenUtil.
 */
package com.zalreto.tandou.app.util.device;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class WindowUtil {

    /**
     * 获取WindowManager 服务对象
     */
    public static WindowManager getWindowManager(Context context) {
        WindowManager windowManager = null;
        try {
            windowManager = (WindowManager) context.getSystemService(
                    Context.WINDOW_SERVICE);
        } catch (Exception e) {
        }
        return windowManager;
    }

    /**
     * 获取屏幕宽度和高度
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics dm = null;
        try {
            // A null window manager, or any exception while reading the display, makes this return
            // null, and ScreenUtil then tries its own fallback.
            WindowManager wm = getWindowManager(context);
            if(wm != null){
                DisplayMetrics metrics = new DisplayMetrics();
                // getMetrics fills the new object in place.
                wm.getDefaultDisplay().getMetrics(metrics);
                dm = metrics;
            }
        } catch (Exception e) {
        }
        return dm;
    }

    /**
     * Full-screen window for the guide and clipping screens.
     */
    public static void setup(Activity activity) {
        ScreenUtil.setFullScreen(activity);
    }
}
