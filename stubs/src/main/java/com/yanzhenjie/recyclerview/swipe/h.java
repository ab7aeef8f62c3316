package com.yanzhenjie.recyclerview.swipe;

import android.content.Context;

/**
 * Stand-in for SwipeRecyclerView's menu item under its short names: a(int) background drawable
 * resource, a(String) text, b(int) text colour, c(int) width and d(int) height in pixels
 * (MATCH_PARENT: the list item's height).
 */
public class h {
    final Context context;
    int background;
    String text;
    int textColor;
    int width;
    int height;

    public h(Context context) {
        this.context = context;
    }

    public h a(int background) {
        this.background = background;
        return this;
    }

    public h a(String text) {
        this.text = text;
        return this;
    }

    public h b(int textColor) {
        this.textColor = textColor;
        return this;
    }

    public h c(int width) {
        this.width = width;
        return this;
    }

    public h d(int height) {
        this.height = height;
        return this;
    }
}
