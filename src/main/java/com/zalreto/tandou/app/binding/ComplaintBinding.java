/*
 * Binds the complaint screen's submit label and swipe-menu list into typed fields, resolved once
 * by mapBindings in the constructor. The dirty bit in mDirtyFlags is set by invalidateAll and
 * cleared by executeBindings under the instance lock, and hasPendingBindings reports whether it is
 * set. bind only builds the binding when the view's tag names this layout.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class ComplaintBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * bt_complaint takes slot 1 and rv_appeal slot 2.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.bt_complaint, 1);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rv_appeal, 2);
    }

    /**
     * Typed as TextView, so the bt_complaint element must be a TextView or one of its subclasses.
     */
    public final android.widget.TextView btComplaint;
    // views
    private final android.widget.RelativeLayout rootLayout;
    public final com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView rvAppeal;
    // runtime
    private long mDirtyFlags = -1;

    public ComplaintBinding(android.databinding.DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);
        // Three slots, the root plus two ids; this count must exceed every index in the table.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.btComplaint = (android.widget.TextView) bindings[1];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // Drops the tag bind matched so the root can carry the binding through setRootTag.
        this.rootLayout.setTag(null);
        this.rvAppeal = (com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView) bindings[2];
        setRootTag(root);
        // Runs once the fields are set, so the first rebind is requested on a complete object.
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
            // Once cleared here, the binding reads as clean until invalidateAll sets the bit
            // again.
            mDirtyFlags = 0;
        }
    }

    public static ComplaintBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only views inflated from this layout carry the expected tag.
        if (!"layout/activity_complaint_0".equals(view.getTag())) {
            // Thrown before construction, so no partial binding is made for a foreign view.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ComplaintBinding(bindingComponent, view);
    }
}
