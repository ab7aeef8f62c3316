package com.yanzhenjie.recyclerview.swipe.a;

import android.support.v7.widget.RecyclerView;

/** Stand-in for SwipeRecyclerView's item-state listener under its short name: the ItemTouchHelper action state of the item picked up or let go (holder null when idle). */
public interface e {
    void a(RecyclerView.ViewHolder srcHolder, int actionState);
}
