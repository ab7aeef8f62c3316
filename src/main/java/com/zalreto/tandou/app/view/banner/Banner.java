package com.zalreto.tandou.app.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The skill page's banner. Style 1 shows the page dots; any other style hides them.
 */
public class Banner extends BannerView {

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Banner setStyle(int style) {
        indicator.setVisibility(style == 1 ? View.VISIBLE : View.GONE);
        return this;
    }
}
