package com.yanzhenjie.recyclerview.swipe;

/** Stand-in for SwipeRecyclerView's menu creator under its short name: fills the left and right menus for a view type. */
public interface g {
    void a(e swipeLeftMenu, e swipeRightMenu, int viewType);
}
