/*
 * Horizontal scroll view that hands every scroll offset change to one optional listener, before
 * the base class's own handling, and slows flings by shrinking the requested velocity.
 */
package com.zalreto.tandou.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class ScrollListenerHorizontalScrollView extends HorizontalScrollView {

    private OnScrollListener listener;
    private Context context;
    private ScrollListenerHorizontalScrollView scrollView;

    public ScrollListenerHorizontalScrollView(Context context) {
        super(context);
        this.context = context;
    }

    public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // scrollView stays null until the first touch; the listener is given this view directly.
        scrollView = this;
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        if (listener != null) {
            // Called before super with the new offsets (l, t) and the previous ones (oldl, oldt);
            // with no listener set nothing is reported.
            listener.onScrolled(this, l, t, oldl, oldt);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    public void setScrollViewListenner(OnScrollListener listener) {
        // Replaces any earlier listener; null turns reporting off.
        this.listener = listener;
    }

    @Override
    public void fling(int velocityX) {
        // Integer division by 1000: a velocity of 2500 becomes 2, and any magnitude below 1000
        // becomes 0.
        super.fling(velocityX / 1000);
    }

    public interface OnScrollListener {
        void onScrolled(ScrollListenerHorizontalScrollView scrollView, int l, int t, int oldl, int oldt);
    }
}
