/*
 * A RecyclerView that can animate a visible item to its horizontal center. moveToPosition measures
 * the item's offset from the center and starts a Scroller, and computeScroll turns each Scroller
 * step into a scrollBy. lastScrollX carries the previous Scroller position between frames, so each
 * frame scrolls only by the change.
 */
package com.zalreto.tandou.app.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.Scroller;

/**
 * 自定义recycleview
 */

public class CustomRecycleView extends RecyclerView {

    private static final String TAG = CustomRecycleView.class.getSimpleName();

    private Scroller scroller;
    private int lastScrollX = 0;
    private float pendingOffset = 0;
    private int targetPosition;

    public CustomRecycleView(Context context) {
        super(context);
        initScroller(context);
    }

    public CustomRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScroller(context);
    }

    public CustomRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScroller(context);
    }

    private void initScroller(Context context) {
        scroller = new Scroller(context);
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (null != scroller && scroller.computeScrollOffset()) {
            Log.d(TAG, "getCurrX = " + scroller.getCurrX());
            // As the Scroller value moves from the item edge toward its target, the difference
            // becomes a positive or negative scrollBy. postInvalidate keeps frames coming until
            // the animation ends.
            scrollBy(lastScrollX - scroller.getCurrX(), 0);
            lastScrollX = scroller.getCurrX();
            postInvalidate();
        }
    }

    public void moveToPosition(int index) {

        int width = getWidth();
        int childCount = getChildCount();
        int firstVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        int lastVisiblePosition = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();

        // Clamps the index into the adapter range. The target must also be among the laid-out
        // children, since its child index is derived from the first visible position.
        targetPosition = Math.max(0, Math.min(((LinearLayoutManager) getLayoutManager()).getItemCount() - 1, index));
        View targetOffset = getChildAt(targetPosition - firstVisiblePosition);
        View lastChild = getChildAt(0);
        View lastItem = getChildAt(childCount - 1);
        int left1 = targetOffset.getLeft();
        int right1 = targetOffset.getRight();
        int width1 = targetOffset.getWidth();
        // center and endWidth are the left and right edges the item would have when centered; a
        // 1080 px wide list and a 200 px item give 440 and 640. An item at left 700 scrolls 260 px
        // over 600 ms, and an item already spanning the center does not move.
        int center = width / 2 - width1 / 2;
        int endWidth = width / 2 + width1 / 2;
        if (left1 > center) {
            lastScrollX = left1;
            scroller.startScroll(left1, 0, center - left1, 0, 600);
            postInvalidate();
        } else if (right1 < endWidth) {
            lastScrollX = right1;
            scroller.startScroll(right1, 0, endWidth - right1, 0, 600);
            postInvalidate();
        }

    }
}
