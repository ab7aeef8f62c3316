package com.zalreto.tandou.app.util.device;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.WindowManager;

public final class ScreenUtil {

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        try {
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
            // Adding 0.5 before the cast rounds to the nearest pixel for non-negative input: 3dp
            // at density 1.5 gives 4.5 + 0.5, so 5.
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
            // The cast truncates, unlike dp2px: 3dp at density 1.5 gives 4, not 5. The result is
            // -1 if resources are unavailable.
            pixel = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, dm);
        } catch (Exception e) {
        }
        return pixel;
    }
}
