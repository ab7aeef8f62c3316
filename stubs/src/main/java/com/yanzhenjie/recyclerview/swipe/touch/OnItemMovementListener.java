package com.yanzhenjie.recyclerview.swipe.touch;

import android.support.v7.widget.RecyclerView;

/** Stand-in for SwipeRecyclerView's movement listener (not served as called): a() the ItemTouchHelper directions an item may be dragged in, b() those it may be swiped in. */
public interface OnItemMovementListener {
    int a(RecyclerView recyclerView, RecyclerView.ViewHolder targetViewHolder);

    int b(RecyclerView recyclerView, RecyclerView.ViewHolder targetViewHolder);
}
