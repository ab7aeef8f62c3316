/*
 * Stand-in for Fresco's SimpleDraweeView (same-name replacement), as layouts name it; see
 * DraweeView.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;

public class SimpleDraweeView extends DraweeView {

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
