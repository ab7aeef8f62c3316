/*
 * Binds the coupon-history screen's refreshable list to a typed field, resolved once in the
 * constructor by mapBindings. It shares the rv_coupon id with the plain coupon screen but casts to
 * a different list type and accepts only its own layout tag in bind. A single dirty bit, set by
 * invalidateAll and cleared by executeBindings under the instance lock, drives hasPendingBindings.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class CouponHistoryBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * rv_coupon maps to slot 1; the root keeps slot 0.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rv_coupon, 1);
    }

    // views
    private final android.widget.LinearLayout rootLayout;
    public final com.example.xrecyclerview.XRecyclerView rvCoupon;
    // runtime
    private long mDirtyFlags = -1;

    public CouponHistoryBinding(android.databinding.DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);
        // Two slots: the root and the list.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Cast to the refreshable list type, so this layout's rv_coupon element must be one of
        // those, unlike the coupon screen's.
        this.rvCoupon = (com.example.xrecyclerview.XRecyclerView) bindings[1];
        setRootTag(root);
        // Marks the binding dirty and asks for the first rebind after the fields are set.
        invalidateAll();
    }

    @Override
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Cleared under the lock, so hasPendingBindings goes false until the next
            // invalidateAll.
            mDirtyFlags = 0;
        }
    }

    public static CouponHistoryBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only views inflated from this layout carry the expected tag.
        if (!"layout/activity_coupon_history_0".equals(view.getTag())) {
            // A view from the plain coupon layout fails here too, because its tag names a
            // different layout even though it has the same list id.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CouponHistoryBinding(bindingComponent, view);
    }
}
