/*
 * Gives typed handles to the screen tagged "layout/activity_short_video_0". Its root is a
 * BaseSwipeLayout holding a RecyclerView at slot 1. mapBindings fills a 2-slot array, and the
 * constructor casts both slots into public fields, clears the root's tag and marks the binding
 * dirty. invalidateAll, hasPendingBindings and executeBindings share mDirtyFlags under
 * synchronized(this).
 */
package com.zalreto.tandou.app.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.view.videoplay.BaseSwipeLayout;

public class ShortVideoBinding extends android.databinding.h {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // rv_video is the only entry, so bindings[1] becomes videoList and must be a RecyclerView.
        sViewsWithIds.put(R.id.rv_video, 1);
    }

    public ShortVideoBinding(android.databinding.DataBindingComponent bindingComponent, View rootView) {
        super(bindingComponent, rootView, 0);

        // 2 is the one table entry plus the root slot.
        final Object[] bindings = mapBindings(bindingComponent, rootView, 2, sIncludes, sViewsWithIds);

        this.videoList = (RecyclerView) bindings[1];

        // The root must be a BaseSwipeLayout or the cast throws. It is public here, so callers can
        // reach the swipe container directly.
        this.root = (BaseSwipeLayout) bindings[0];
        this.root.setTag(null);

        setRootTag(rootView);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                    mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // After this block, hasPendingBindings returns false until invalidateAll runs again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ShortVideoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must match exactly, otherwise a RuntimeException names the tag found.
        if (!"layout/activity_short_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShortVideoBinding(bindingComponent, view);
    }

    /**
     * All bits are set at first, then narrowed to 0x1 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /** The video list */
    public final RecyclerView videoList;
    /** The root */
    public final BaseSwipeLayout root;
}
