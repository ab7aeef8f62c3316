/*
 * Wraps the screen tagged "layout/activity_shape_0", which exposes only its RelativeLayout root.
 * With no id table, mapBindings is asked for a single slot. The constructor casts that slot to the
 * private root, clears its tag and marks the binding dirty under the same synchronized flag scheme
 * as the other bindings.
 */
package com.zalreto.tandou.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

public class ShapeBinding extends android.databinding.h {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null because no child view gets a slot; only slot 0 is ever read.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public ShapeBinding(android.databinding.DataBindingComponent bindingComponent, View rootView) {
        super(bindingComponent, rootView, 0);

        // Size 1 leaves room for the root at index 0 and nothing else.
        final Object[] bindings = mapBindings(bindingComponent, rootView, 1, sIncludes, sViewsWithIds);

        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);

        setRootTag(rootView);
        // Sets the flag to 0x1, so hasPendingBindings is true until executeBindings clears it.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ShapeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag throws here, before any cast runs.
        if (!"layout/activity_shape_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ShapeBinding(bindingComponent, view);
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
    /** The root */
    private final RelativeLayout root;
}
