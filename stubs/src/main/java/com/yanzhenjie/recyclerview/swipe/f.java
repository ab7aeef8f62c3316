package com.yanzhenjie.recyclerview.swipe;

/**
 * Stand-in for SwipeRecyclerView's menu bridge under its short names, handed to the item-click
 * listener: a() the menu's side (SwipeMenuRecyclerView.RIGHT_DIRECTION or LEFT_DIRECTION),
 * b() the menu item's index, c() the list item's adapter position, d() closes the menu.
 */
public class f {
    private final SwipeMenuRecyclerView list;
    private final int direction;
    private final int menuPosition;
    private final int adapterPosition;

    f(SwipeMenuRecyclerView list, int direction, int menuPosition, int adapterPosition) {
        this.list = list;
        this.direction = direction;
        this.menuPosition = menuPosition;
        this.adapterPosition = adapterPosition;
    }

    public int a() {
        return direction;
    }

    public int b() {
        return menuPosition;
    }

    public int c() {
        return adapterPosition;
    }

    public void d() {
        list.closeMenu();
    }
}
