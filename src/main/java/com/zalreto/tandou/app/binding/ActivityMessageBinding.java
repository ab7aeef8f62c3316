/*
 * Binds a layout made of a root LinearLayout and one XRecyclerView, exposed as xrMsg. The
 * constructor maps two slots: the root at 0 and the list at 1. bind accepts a root only when its
 * tag is "layout/activity_message_0". A dirty flag, locked on this object, tells
 * hasPendingBindings whether executeBindings has run since the last markDirty.
 */
package com.zalreto.tandou.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;

public class ActivityMessageBinding extends android.databinding.h {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    public final XRecyclerView xrMsg;

    static {
        // Index 1 here must stay in step with the bindings[1] cast in the constructor.
        sViewsWithIds.put(R.id.xr_msg, 1);
    }

    private long dirtyFlags = -1;

    public ActivityMessageBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2 is the highest mapped index, 1, plus one for the root slot at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the plain tag on slot 0. If that view is the root given to bind, binding it again
        // fails the tag check.
        this.rootLayout.setTag(null);
        this.xrMsg = (XRecyclerView) bindings[1];
        setRootTag(root);
        markDirty();
    }

    public static ActivityMessageBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag fails this equals and reaches the throw below.
        if ("layout/activity_message_0".equals(root.getTag())) {
            return new ActivityMessageBinding(bindingComponent, root);
        }
        throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    }

    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking the flag and zeroing it under one lock keeps a concurrent markDirty from being
        // lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
