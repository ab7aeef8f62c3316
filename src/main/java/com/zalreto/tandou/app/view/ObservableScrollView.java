/*
 * Passes every scroll offset change of a ScrollView on to one registered listener, after the
 * ScrollView has handled the change itself. With no listener set, it scrolls like a plain
 * ScrollView.
 */
package com.zalreto.tandou.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports each scroll change to its listener.
 */
public class ObservableScrollView extends ScrollView {
    private ScrollListener scrollListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Only one listener is held, and a later call replaces the earlier one; passing null stops the
     * reports.
     */
    public void setScrollListener(ScrollListener listener) {
        this.scrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The super call runs first, so the view's own scroll handling is done before the listener
        // sees the change. l and t are the new horizontal and vertical offsets; oldl and oldt are
        // the previous ones.
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollListener != null) {
            scrollListener.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public interface ScrollListener {
        void onScrollChanged(int l, int t, int oldl, int oldt);
    }
}
