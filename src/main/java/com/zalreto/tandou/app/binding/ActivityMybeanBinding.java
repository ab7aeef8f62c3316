/*
 * Binds a layout made of a RelativeLayout root and one XRecyclerView, exposed as rvExchange. The
 * constructor maps two slots, the root at 0 and the list at 1, and casts each. bind returns a
 * binding only for a root tagged "layout/activity_mybean_0". markDirty, hasPendingBindings and
 * executeBindings share a dirty flag under this object's lock.
 */
package com.zalreto.tandou.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;

public class ActivityMybeanBinding extends android.databinding.h {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final RelativeLayout rootLayout;
    public final XRecyclerView rvExchange;

    static {
        // rv_exchange takes index 1, which the constructor casts to XRecyclerView.
        sViewsWithIds.put(R.id.rv_exchange, 1);
    }

    /**
     * -1 means pending until executeBindings first resets it to 0.
     */
    private long dirtyFlags = -1;

    public ActivityMybeanBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root plus the single mapped id.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvExchange = (XRecyclerView) bindings[1];
        setRootTag(root);
        markDirty();
    }

    public static ActivityMybeanBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException for any other tag, including null.
        if ("layout/activity_mybean_0".equals(root.getTag())) {
            return new ActivityMybeanBinding(bindingComponent, root);
        }
        throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    }

    public void markDirty() {
        synchronized (this) {
            // Replaces the flag with 1, then calls requestRebind after leaving the lock.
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
            // Copies and clears the flag together so no markDirty between the two steps is lost.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
