/*
 * Sets a white rectangle with 8dp corners and a 1dp light-gray border as the background of the
 * first child of the activity's content frame. The dp sizes become pixels through
 * ScreenUtil.dp2px.
 */
package com.zalreto.tandou.app.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.ViewGroup;

import com.zalreto.tandou.app.util.device.ScreenUtil;

/**
 * Gives the shape screen's content its rounded, outlined card shape.
 */
public class ShapeUtil {

    public static void apply(Activity activity) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        // Before setContentView the content frame has no child, so nothing is styled.
        if (content == null || content.getChildCount() == 0) {
            return;
        }
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(Color.WHITE);
        shape.setCornerRadius(ScreenUtil.dp2px(activity, 8));
        shape.setStroke(ScreenUtil.dp2px(activity, 1), Color.LTGRAY);
        content.getChildAt(0).setBackground(shape);
    }
}
