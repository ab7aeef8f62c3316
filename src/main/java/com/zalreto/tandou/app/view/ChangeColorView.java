/*
 * ImageView that tints itself while pressed and turns its own touch tracking into clicks. A down
 * event records the raw position and applies pressColor. A move more than 100px away on either
 * axis marks the press as cancelled. Up or cancel restores the release tint and calls performClick
 * unless the press was cancelled.
 */
package com.zalreto.tandou.app.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class ChangeColorView extends ImageView {
    /**
     * Opaque black by default; releaseColor defaults to 0, which clears the filter on release.
     */
    private int pressColor = 0xff000000;
    private int releaseColor;
    private boolean noColor = false;
    private boolean cancelClick = false;
    private int downX, downY;
    private boolean clickable = true;

    public ChangeColorView(Context context) {
        super(context);
    }

    public ChangeColorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ChangeColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ChangeColorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setStateColors(int pressColor, int releaseColor){
        this.pressColor = pressColor;
        this.releaseColor = releaseColor;
    }

    public void setNoColor(boolean noColor){
        this.noColor = noColor;
    }

    public void setClick(boolean click){
        clickable = click;
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(clickable) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                    // noColor only skips the press tint; the release branch still resets the
                    // filter.
                    if(!noColor) {
                        setColorFilter(pressColor);
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Raw screen pixels, not dp, so the 100px box covers less finger travel on
                    // denser screens.
                    if (event.getRawX() < downX - 100 || event.getRawX() > downX + 100 || event.getRawY() < downY - 100 || event.getRawY() > downY + 100) {
                        cancelClick = true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    if (releaseColor == 0) {
                        setColorFilter(null);
                    } else {
                        setColorFilter(releaseColor);
                    }
                    if (!cancelClick) {
                        performClick();
                    } else {
                        // Reset here so the next gesture starts uncancelled.
                        cancelClick = false;
                    }
                    break;
            }
            // Consuming the down event is what keeps move and up events coming to this view.
            return true;
        }
        // ImageView's own touch handling is not called, so a view with clicks turned off ignores
        // the gesture.
        return false;
    }
}
