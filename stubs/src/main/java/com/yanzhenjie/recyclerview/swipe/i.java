package com.yanzhenjie.recyclerview.swipe;

/** Stand-in for SwipeRecyclerView's menu-item click listener under its short name. */
public interface i {
    void a(f menuBridge);
}
