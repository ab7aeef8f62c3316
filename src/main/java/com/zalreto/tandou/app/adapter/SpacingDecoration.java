/*
 * Gives every RecyclerView item the same top and bottom gap, so two neighbouring items end up 2 ×
 * spacing apart; left and right stay as the superclass sets them.
 */
package com.zalreto.tandou.app.adapter;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = spacing;
        outRect.top = spacing;
    }
}
