/*
 * Maps the views of the buy-order layout onto typed fields and keeps a one-bit record of whether a
 * rebind is pending. The static id table tells mapBindings which slot of its result array each
 * view goes to, and the constructor casts those slots into final fields. bind refuses any view
 * whose tag does not name this layout before the constructor runs.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class BuyOrderBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * View id to slot index in the array mapBindings returns; slot 0 is kept for the root, so
     * magic_order lands in slot 1 and vp_order in slot 2.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.magic_order, 1);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.vp_order, 2);
    }

    public final net.lucode.hackware.magicindicator.MagicIndicator magicOrder;
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.support.v4.view.ViewPager vpOrder;
    // runtime
    private long mDirtyFlags = -1;

    public BuyOrderBinding(android.databinding.DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);
        // The 3 is the array size, root plus two table entries; it must stay above the largest
        // index in sViewsWithIds whenever a view is added.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.magicOrder = (net.lucode.hackware.magicindicator.MagicIndicator) bindings[1];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clearing the root's tag after mapping drops the layout tag that bind checked, before
        // setRootTag stores this binding on that same view.
        this.rootLayout.setTag(null);
        this.vpOrder = (android.support.v4.view.ViewPager) bindings[2];
        setRootTag(root);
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
            mDirtyFlags = 0;
        }
    }

    public static BuyOrderBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only views inflated from this layout carry the expected tag.
        if (!"layout/activity_buy_order_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BuyOrderBinding(bindingComponent, view);
    }
}
