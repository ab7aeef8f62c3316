/*
 * Binds the coin-detail screen's tip label and refreshable list, both found once by mapBindings
 * and cast into final fields by the constructor. A single dirty bit, guarded by the instance lock,
 * is set by invalidateAll and cleared by executeBindings, and hasPendingBindings reports it. bind
 * checks the view's layout tag and throws before constructing if it does not match.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class CoinDetailBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * tv_tip maps to slot 1 and rv_detail to slot 2; slot 0 is reserved for the root.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_tip, 1);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rv_detail, 2);
    }

    // views
    private final android.widget.LinearLayout rootLayout;
    public final com.example.xrecyclerview.XRecyclerView rvDetail;
    public final android.widget.TextView tvTip;
    // runtime
    private long mDirtyFlags = -1;

    public CoinDetailBinding(android.databinding.DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);
        // Size 3 is the root plus the two listed ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Clears the layout tag bind compared against, since setRootTag below then stores the
        // binding on the root.
        this.rootLayout.setTag(null);
        this.rvDetail = (com.example.xrecyclerview.XRecyclerView) bindings[2];
        this.tvTip = (android.widget.TextView) bindings[1];
        setRootTag(root);
        // Marks the binding dirty once every field is assigned.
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
            // After this reset hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    public static CoinDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only views inflated from this layout carry the expected tag.
        if (!"layout/activity_coindetail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CoinDetailBinding(bindingComponent, view);
    }
}
