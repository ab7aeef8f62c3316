/*
 * Wraps the system-message layout: a LinearLayout root holding one XRecyclerView, exposed as
 * xrMsg. bind checks the root's tag and then calls the constructor. The constructor reads both
 * views from a two-slot array built by mapBindings, with the root at slot 0 and the list at the
 * slot registered in sViewsWithIds, and then calls invalidateAll. dirtyFlags is the only state
 * that invalidateAll, hasPendingBindings and executeBindings share, and a bind pass only resets it
 * to 0.
 */
package com.zalreto.tandou.app.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;

public class SystemMsgBinding extends android.databinding.h {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // R.id.xr_msg gets slot 1 because slot 0 is reserved for the root.
        sViewsWithIds.put(R.id.xr_msg, 1);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final XRecyclerView xrMsg;

    private long dirtyFlags = -1L;

    public SystemMsgBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots are requested: 0 for the root and 1 for the list, which is why xrMsg reads
        // bindings[1].
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.xrMsg = (XRecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // The flags are swapped to 0 under the lock. Since nothing is written to the views, there
        // is no pending work until invalidateAll runs again.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static SystemMsgBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view whose tag is null or any other string is rejected with a RuntimeException.
        if (!"layout/activity_system_msg_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SystemMsgBinding(bindingComponent, view);
    }
}
