package com.moxun.tagcloudlib.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for TagCloudView's adapter (not served), under its short names: a() the number of
 * tags, a(Context, int, ViewGroup) the view of a tag, a(int) its popularity (bigger is drawn
 * larger), a(View, int) called once on each tag view with its position after it is made.
 */
public abstract class d_2 {
    public abstract int a();

    public abstract View a(Context context, int position, ViewGroup parent);

    public abstract int a(int position);

    public abstract void a(View view, int position);
}
