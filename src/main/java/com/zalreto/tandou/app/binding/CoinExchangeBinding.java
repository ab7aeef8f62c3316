/*
 * Gives typed access to the coin-exchange screen's tip bar, earned-coin label, exchange panel, a
 * rectangle view and the exchange list. The constructor sizes the mapBindings array from the
 * static id table, casts each slot to its field, clears the root tag, attaches the binding to the
 * root and requests a first rebind. mDirtyFlags holds one bit, set by invalidateAll and cleared by
 * executeBindings, each under the instance lock.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class CoinExchangeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Five ids in slots 1 to 5; the panel id rl_exchage maps to slot 3 and feeds rlExchange.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_tip, 1);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_gainCoin, 2);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_exchage, 3);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_rect, 4);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rv_exchange, 5);
    }

    /**
     * Held as a plain View, so the iv_rect element can be of any view type without the cast
     * failing.
     */
    public final android.view.View ivRect;
    // views
    private final android.widget.RelativeLayout rootLayout;
    public final android.widget.RelativeLayout rlExchange;
    public final android.widget.RelativeLayout rlTip;
    public final android.support.v7.widget.RecyclerView rvExchange;
    public final android.widget.TextView tvGainCoin;
    // runtime
    private long mDirtyFlags = -1;

    public CoinExchangeBinding(android.databinding.DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);
        // Six slots: the root at 0 plus the five ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.ivRect = (android.view.View) bindings[4];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root's layout tag is dropped here because the binding itself is attached to it next.
        this.rootLayout.setTag(null);
        this.rlExchange = (android.widget.RelativeLayout) bindings[3];
        this.rlTip = (android.widget.RelativeLayout) bindings[1];
        this.rvExchange = (android.support.v7.widget.RecyclerView) bindings[5];
        this.tvGainCoin = (android.widget.TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 0x1 is tracked, so this assignment replaces any earlier value.
            mDirtyFlags = 0x1L;
        }
        // Asked for outside the synchronized block, after the flag is set.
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
            // Zeroing the flag inside the lock keeps it from racing a concurrent invalidateAll.
            mDirtyFlags = 0;
        }
    }

    public static CoinExchangeBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only views inflated from this layout carry the expected tag.
        if (!"layout/activity_coinexchange_0".equals(view.getTag())) {
            // The tag found on the view is appended to the message, "null" when there is none.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CoinExchangeBinding(bindingComponent, view);
    }
}
