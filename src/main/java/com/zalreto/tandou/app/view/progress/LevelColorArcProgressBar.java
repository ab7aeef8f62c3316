package com.zalreto.tandou.app.view.progress;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * The level screen's gauge of one level value (charm, wealth or popularity).
 */
public class LevelColorArcProgressBar extends ColorArcProgressBar {

    public LevelColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Drawn on the white level page.
        trackColor = Color.parseColor("#EEEEEE");
        textColor = Color.parseColor("#333333");
    }
}
