package com.yanzhenjie.recyclerview.swipe;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for SwipeRecyclerView's swipe menu under its short name: a(item) adds an item. */
public class e {
    final List<h> items = new ArrayList<>();

    public void a(h item) {
        items.add(item);
    }
}
