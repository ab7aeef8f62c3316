package com.yanzhenjie.recyclerview.swipe.a;

import android.support.v7.widget.RecyclerView;

import com.yanzhenjie.recyclerview.swipe.touch.OnItemMoveListener;

/** Stand-in for SwipeRecyclerView's move listener under its short names: a(src, target) a drag onto another item, a(src) a swipe away. */
public interface c_2 extends OnItemMoveListener {
    boolean a(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder);

    void a(RecyclerView.ViewHolder srcHolder);

    @Override
    default boolean onItemMove(RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        return a(srcHolder, targetHolder);
    }

    @Override
    default void onItemDismiss(RecyclerView.ViewHolder srcHolder) {
        a(srcHolder);
    }
}
