/*
 * Shows the shape layout in its content state, then passes the activity to ShapeUtil.apply once
 * the content view is set.
 */
package com.zalreto.tandou.app.activity;

import android.os.Bundle;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.util.ShapeUtil;

public class ShapeActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shape);
        showContent();
        ShapeUtil.apply(this);
    }
}
