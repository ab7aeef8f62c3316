/*
 * Screen-size, dp-to-pixel and window-style helpers for activities. The size getters ask
 * WindowUtil for display metrics, fall back to the default display's size, and return -1 when both
 * fail. The converters that take a Context also return -1 on failure, while the context-free ones
 * use the system resources' density. The window helpers set full-screen or translucent status-bar
 * flags, or hand status-bar setup to ImmersiveHelper.
 */
package com.zalreto.tandou.app.util.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

import com.zalreto.tandou.app.view.immersive.ImmersiveHelper;

public final class ScreenUtil {

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        try {
            // Any exception here, or no metrics and no window manager, ends at the -1 below, so
            // callers must treat -1 as unknown.
            DisplayMetrics dm = WindowUtil.getDisplayMetrics(context);
            if(dm != null){
                return dm.widthPixels;
            }else{
                WindowManager wm = WindowUtil.getWindowManager(context);
                if(wm != null){
                    return wm.getDefaultDisplay().getWidth();
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        try {
            DisplayMetrics dm = WindowUtil.getDisplayMetrics(context);
            if(dm != null){
                return dm.heightPixels;
            }else{
                WindowManager wm = WindowUtil.getWindowManager(context);
                if(wm != null){
                    return wm.getDefaultDisplay().getHeight();
                }
            }
        } catch (Exception e) {
        }
        return -1;
    }

    /**
     * Convert Dp to Pixel
     */
    public static int dp2px(Context context, float dpValue){
        int pixel = -1;
        try {
            float scale = context.getResources().getDisplayMetrics().density;
            // Adding 0.5 before the int cast rounds to nearest: at density 2.75, 10dp gives 27.5 +
            // 0.5 = 28px.
            pixel = (int) (dpValue * scale + 0.5f);
        } catch (Exception e) {
        }
        return pixel ;
    }

    /**
     * 将dip或dp值转换为px值，保证尺寸大小不变
     */
    public static int dipToPx(Context context, float dipValue) {
        int pixel = -1;
        try {
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            // applyDimension returns the unrounded float and the cast truncates it, so at density
            // 2.75, 10dp gives 27px here but 28px from dp2px.
            pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, dm);
        } catch (Exception e) {
        }
        return pixel;
    }

    /**
     * Convert Dp to Pixel with the device's density, where no context is at hand.
     */
    public static int dp2px(float dpValue) {
        // System resources supply a density without needing a Context; the rounding is the same as
        // in the Context version.
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dpValue) {
        return dp2px(dpValue);
    }

    public static int dpToPx(float dpValue) {
        return dp2px(dpValue);
    }

    /**
     * Scales an image's {width, height} so that its longer side is at most 160dp, keeping its
     * aspect ratio; smaller images keep their size.
     */
    public static int[] scaleImageSize(Context context, int[] size) {
        // A null context falls back to the system resources' density.
        float density = (context != null ? context.getResources() : Resources.getSystem()).getDisplayMetrics().density;
        // The 160dp limit in pixels: at density 2 this is 320.
        int max = (int) (160 * density + 0.5f);
        // size must hold at least width and height; only the first two entries are read.
        int longer = Math.max(size[0], size[1]);
        if (longer <= max) {
            return new int[]{size[0], size[1]};
        }
        // Both sides scale by max / longer, multiplying first so integer division keeps precision:
        // {800, 400} with max 320 gives {320, 160}.
        return new int[]{size[0] * max / longer, size[1] * max / longer};
    }

    public static void setFullScreen(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /** Content drawn under a transparent status bar. */
    public static void setup(Activity activity) {
        ImmersiveHelper.setTransparentStatusBar(activity);
    }

    public static void setupScreen(Activity activity) {
        ImmersiveHelper.setTransparentStatusBar(activity);
    }

    /** Below Android 6 the status bar can't show dark icons, so it is made translucent instead. */
    public static void lowerThanXn(Activity activity) {
        // On Android 6 and later this does nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
