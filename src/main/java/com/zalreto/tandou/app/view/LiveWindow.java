/*
 * Wraps the NvsLiveWindow preview view, keeping its measuring, and derives a 16:9 preview size
 * from the default display width, queried afresh on each call.
 */
package com.zalreto.tandou.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.meicam.sdk.NvsLiveWindow;

public class LiveWindow extends NvsLiveWindow {

    public LiveWindow(Context context) {
        super(context);
    }

    public LiveWindow(Context context, AttributeSet set) {
        super(context, set);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * get screen width
     */
    public float getLiveWindowWidth(){
        return getMetrics().widthPixels;
    }

    /**
     * get height for a 16:9 window of screen width
     */
    public float getLiveWindowHeight(){
        // Integer arithmetic runs before widening to float: a 1080 px wide display gives 1080*9/16
        // = 607, the .5 dropped.
        return getMetrics().widthPixels * 9 / 16;
    }

    private DisplayMetrics getMetrics(){
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        return metrics;
    }
}
