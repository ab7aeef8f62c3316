package com.yanzhenjie.recyclerview.swipe.a;

import com.yanzhenjie.recyclerview.swipe.touch.OnItemMovementListener;

/** Stand-in for SwipeRecyclerView's movement listener under its short name. */
public interface d_2 extends OnItemMovementListener {
}
