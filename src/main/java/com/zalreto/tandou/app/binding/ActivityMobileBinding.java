/*
 * Binds a layout whose root LinearLayout holds a TextView, tvAdd, and a RecyclerView, rvAdd. The
 * constructor asks mapBindings for three slots and casts slots 1 and 2 by the indices in the
 * static table. bind checks that the root's tag is "layout/activity_mobile_0" before constructing.
 * markDirty, hasPendingBindings and executeBindings share a dirty flag under this object's lock.
 */
package com.zalreto.tandou.app.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;

public class ActivityMobileBinding extends android.databinding.h {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final LinearLayout rootLayout;
    public final RecyclerView rvAdd;
    public final TextView tvAdd;

    static {
        // tv_add takes slot 1 and rv_add slot 2, the reverse of the field order, so the
        // constructor reads rvAdd from bindings[2] and tvAdd from bindings[1].
        sViewsWithIds.put(R.id.tv_add, 1);
        sViewsWithIds.put(R.id.rv_add, 2);
    }

    /**
     * -1 makes hasPendingBindings return true from construction until executeBindings first runs.
     */
    private long dirtyFlags = -1;

    public ActivityMobileBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0 plus the two mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvAdd = (RecyclerView) bindings[2];
        this.tvAdd = (TextView) bindings[1];
        setRootTag(root);
        markDirty();
    }

    public static ActivityMobileBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than the exact layout string, null included, throws instead of returning a
        // binding.
        if ("layout/activity_mobile_0".equals(root.getTag())) {
            return new ActivityMobileBinding(bindingComponent, root);
        }
        throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    }

    public void markDirty() {
        synchronized (this) {
            // Set to 1 under the lock, then requestRebind runs outside it.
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
        synchronized (this) {
            // The flag is read and reset to 0 as one locked step, so hasPendingBindings reports
            // false afterwards until the next markDirty.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
