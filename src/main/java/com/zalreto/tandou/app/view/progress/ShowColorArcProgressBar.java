package com.zalreto.tandou.app.view.progress;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The credit gauge of the shareable credit card.
 */
public class ShowColorArcProgressBar extends ColorArcProgressBar {

    public ShowColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
