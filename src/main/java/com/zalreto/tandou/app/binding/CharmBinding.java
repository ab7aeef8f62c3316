/*
 * Gives typed access to the charm screen's list and its four icon-and-label pairs, all located
 * once when the binding is built. The constructor runs mapBindings with the static id table, casts
 * each returned slot into a final field, clears the root's tag, stores the binding on the root and
 * then marks it dirty. A single bit in mDirtyFlags, guarded by the instance lock, is set by
 * invalidateAll and cleared by executeBindings, which is what hasPendingBindings reports.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class CharmBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Icons and labels alternate: iv_icon1 is slot 2 and tv_like slot 3, iv_icon2 slot 4 and
     * tv_feel slot 5, up to tv_fate in slot 9; rv_charm takes slot 1.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rv_charm, 1);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_icon1, 2);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_like, 3);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_icon2, 4);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_feel, 5);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_icon3, 6);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_chat, 7);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_icon4, 8);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_fate, 9);
    }

    public final android.widget.ImageView ivIcon1;
    public final android.widget.ImageView ivIcon2;
    public final android.widget.ImageView ivIcon3;
    public final android.widget.ImageView ivIcon4;
    // views
    private final android.widget.LinearLayout rootLayout;
    public final android.support.v7.widget.RecyclerView rvCharm;
    public final android.widget.TextView tvChat;
    public final android.widget.TextView tvFate;
    public final android.widget.TextView tvFeel;
    public final android.widget.TextView tvLike;
    // runtime
    private long mDirtyFlags = -1;

    public CharmBinding(android.databinding.DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);
        // Ten slots, the root at 0 plus nine ids; adding a view means raising this count and the
        // table together.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.ivIcon1 = (android.widget.ImageView) bindings[2];
        this.ivIcon2 = (android.widget.ImageView) bindings[4];
        this.ivIcon3 = (android.widget.ImageView) bindings[6];
        this.ivIcon4 = (android.widget.ImageView) bindings[8];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Drops the layout tag bind matched on, since the root then carries the binding itself
        // through setRootTag.
        this.rootLayout.setTag(null);
        this.rvCharm = (android.support.v7.widget.RecyclerView) bindings[1];
        this.tvChat = (android.widget.TextView) bindings[7];
        this.tvFate = (android.widget.TextView) bindings[9];
        this.tvFeel = (android.widget.TextView) bindings[5];
        this.tvLike = (android.widget.TextView) bindings[3];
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
            // Any nonzero value counts, including the all-bits value the field starts with.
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
            // Clearing here is what turns hasPendingBindings back to false after a rebind.
            mDirtyFlags = 0;
        }
    }

    public static CharmBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only views inflated from this layout carry the expected tag.
        if (!"layout/activity_charm_0".equals(view.getTag())) {
            // The thrown message includes whatever tag the view does carry, which shows which
            // layout it came from.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CharmBinding(bindingComponent, view);
    }
}
