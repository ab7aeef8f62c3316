/*
 * Binds the coupon screen's single list to a typed field, found by mapBindings in the constructor.
 * One dirty bit in mDirtyFlags, guarded by the instance lock, tracks whether a rebind is owed:
 * invalidateAll sets it and executeBindings clears it.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class CouponBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * A single entry: rv_coupon goes to slot 1, after the root at 0.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rv_coupon, 1);
    }

    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.support.v7.widget.RecyclerView rvCoupon;
    // runtime
    private long mDirtyFlags = -1;

    public CouponBinding(android.databinding.DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);
        // Size 2, the root plus the one listed id.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removes the layout tag before setRootTag attaches this binding to the same root view.
        this.rootLayout.setTag(null);
        this.rvCoupon = (android.support.v7.widget.RecyclerView) bindings[1];
        setRootTag(root);
        // Leaves the new binding marked dirty with a rebind requested.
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
                // Starts out true, since the flag begins with all bits set and the constructor
                // then sets 0x1.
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
            // Resetting here is what makes hasPendingBindings return false after a rebind.
            mDirtyFlags = 0;
        }
    }

    public static CouponBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only views inflated from this layout carry the expected tag.
        if (!"layout/activity_coupon_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CouponBinding(bindingComponent, view);
    }
}
