/*
 * Sizes a RecyclerView to its whole content by measuring every adapter item in onMeasure, not only
 * those that fit. measureChildAt fetches each item from the recycler, measures it into the shared
 * childSize array and recycles it. Sizes add up along the orientation, while the cross size comes
 * from item 0. An EXACTLY spec from the parent replaces the computed value on that axis.
 */
package com.zalreto.tandou.app.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

/**
 * 完全展开RecyclerView
 */

public class FullLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = FullLinearLayoutManager.class.getSimpleName();

    /**
     * Scratch pair filled by measureChildAt: [0] is width and [1] is height, both including
     * margins. It is reused across items, so when a measurement throws, the previous item's size
     * is counted again.
     */
    private int[] childSize = new int[2];

    public FullLinearLayoutManager(Context context) {
        super(context);
    }

    public FullLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);
        Log.i(TAG, "onMeasure called. \n"
                + "widthMode " + widthMode + " \n"
                + "heightMode " + heightSpec + " \n"
                + "widthSize " + widthSize + " \n"
                + "heightSize " + heightSize + " \n"
                + "getItemCount() " + getItemCount());
        int width = 0;
        int height = 0;
        // Vertical example: items 40, 50 and 60 px tall with item 0 300 px wide give height 150
        // and width 300. With no items both stay 0.
        for (int i = 0; i < getItemCount(); i++) {
            measureChildAt(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
            if (getOrientation() == HORIZONTAL) {
                width = width + childSize[0];
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                height = height + childSize[1];
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }
        // AT_MOST and UNSPECIFIED keep the content size, even when it exceeds an AT_MOST limit.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                width = widthSize;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                break;
        }
        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                height = heightSize;
                break;
            case View.MeasureSpec.AT_MOST:
            case View.MeasureSpec.UNSPECIFIED:
                break;
        }
        setMeasuredDimension(width, height);
    }

    private void measureChildAt(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] outSize) {
        final View viewForPosition;
        try {
            viewForPosition = recycler.getViewForPosition(position);
            if (viewForPosition != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) viewForPosition.getLayoutParams();
                // Each child spec follows the standard ViewGroup rules, from the given spec, this
                // manager's padding and the item's LayoutParams size.
                final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec, getPaddingLeft() + getPaddingRight(), p.width);
                final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                viewForPosition.measure(childWidthSpec, childHeightSpec);
                outSize[0] = viewForPosition.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                outSize[1] = viewForPosition.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                // The view goes back to the recycler pool after measuring, so layout fetches it
                // again later.
                recycler.recycleView(viewForPosition);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
