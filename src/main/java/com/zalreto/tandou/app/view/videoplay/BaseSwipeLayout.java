/*
 * On each ACTION_DOWN, onInterceptTouchEvent decides from the swipe edge and the touch position
 * whether a drag starts, and the dragging flag is the state it shares with onTouchEvent. While
 * that flag is set the frame claims the gesture, so onTouchEvent gets the moves, shifts the
 * content by the rightward distance and, on up or cancel, snaps back and may call the listener.
 */
package com.zalreto.tandou.app.view.videoplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * Swipe-to-close frame: a drag that starts at the left edge moves the content to the right, and
 * letting go past a third of the width reports onFinishScroll; a shorter drag springs back.
 */
public class BaseSwipeLayout extends FrameLayout {
    /**
     * setSwipeEdge value for the left edge.
     */
    public static final int EDGE_LEFT = 1;

    private final int edgeSize;
    private int swipeEdge;
    private float downX;
    private boolean dragging;
    private OnFinishScrollListener listener;

    public BaseSwipeLayout(Context context) {
        this(context, null);
    }

    public BaseSwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 24 dp in pixels; at density 2.0 this is 48 px.
        edgeSize = (int) (24 * context.getResources().getDisplayMetrics().density);
    }

    public void setSwipeEdge(int swipeEdge) {
        this.swipeEdge = swipeEdge;
    }

    public void setOnFinishScroll(OnFinishScrollListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            // swipeEdge starts at 0, so no drag ever begins until setSwipeEdge(EDGE_LEFT) is
            // called.
            dragging = swipeEdge == EDGE_LEFT && downX <= edgeSize;
        }
        return dragging || super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        // Clamped at 0, so dragging back past the start point never moves the content left.
        float dx = Math.max(0, event.getX() - downX);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // A negative scroll x draws the content shifted right; dx 120 gives scrollTo(-120,
                // 0).
                scrollTo((int) -dx, 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                scrollTo(0, 0);
                // Only ACTION_UP can finish, and cancel only resets; on a 900 px wide view the
                // drag must exceed 300 px.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && dx > getWidth() / 3f && listener != null) {
                    listener.onFinishScroll();
                }
                break;
        }
        return true;
    }

    public interface OnFinishScrollListener {
        void onFinishScroll();
    }
}
