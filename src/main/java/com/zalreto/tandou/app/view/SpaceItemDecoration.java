/*
 * Gives each RecyclerView item the same pixel spacing on its left, right and bottom, and picks the
 * top offset from topSpacing.
 */
package com.zalreto.tandou.app.view;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int topSpacing;

    public SpaceItemDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = spacing;
        outRect.right = spacing;
        outRect.bottom = spacing;
        // A zero topSpacing gives a zero top offset; any other value gives spacing instead.
        if (topSpacing == 0) {
            outRect.top = topSpacing;
        } else {
            outRect.top = spacing;
        }
    }
}
