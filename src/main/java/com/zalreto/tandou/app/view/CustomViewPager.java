/*
 * Adds no behaviour to ViewPager; the two constructors serve creation from code and inflation from
 * XML layouts.
 */
package com.zalreto.tandou.app.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The profile's tab pager (资料 / 技能 / 作品).
 */
public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
