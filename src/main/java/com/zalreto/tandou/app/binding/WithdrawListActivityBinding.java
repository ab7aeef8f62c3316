/*
 * Binds the activity_withdrawlist layout's root LinearLayout, a TextView and a RecyclerView to
 * fields through a three-slot mapBindings array. It then registers itself on the root and marks
 * itself dirty under its own lock.
 */
package com.zalreto.tandou.app.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;

public class WithdrawListActivityBinding extends android.databinding.h {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // tv_total is slot 1 and rv_detail slot 2, matching bindings[1] and bindings[2] below.
        sViewsWithIds.put(R.id.tv_total, 1);
        sViewsWithIds.put(R.id.rv_detail, 2);
    }

    private final LinearLayout rootLayout;
    public final RecyclerView detailRecyclerView;
    public final TextView totalText;
    private long mDirtyFlags = -1;
    public WithdrawListActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 3 slots: the two ids plus the root at 0.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // With its plain tag cleared, the root no longer passes bind()'s check.
        this.rootLayout.setTag(null);
        this.detailRecyclerView = (RecyclerView) bindings[2];
        this.totalText = (TextView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                    mDirtyFlags = 0x1L;
        }
        e();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Clears pending work in one locked swap; with no bound variables, nothing reaches the views.
     */
    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static WithdrawListActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null or mismatched tag throws RuntimeException instead of building a binding.
        if (!"layout/activity_withdrawlist_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WithdrawListActivityBinding(bindingComponent, view);
    }
}
