package com.zalreto.tandou.app.util;

import android.content.Context;

/**
 * Keeps the application context for code that has none at hand.
 */
public class ContextHolder {
    private static final ContextHolder INSTANCE = new ContextHolder();
    private Context context;

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
