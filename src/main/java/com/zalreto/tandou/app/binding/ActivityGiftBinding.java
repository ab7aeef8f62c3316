/*
 * Wraps the layout tagged "layout/activity_gift_0", giving typed access to its root and a single
 * list view, and binds no data. One id maps to slot 1 and the root sits in slot 0. The dirty flag
 * follows the same lifecycle: invalidateAll sets it, executeBindings clears it, and
 * hasPendingBindings reads it.
 */
package com.zalreto.tandou.app.binding;

import android.view.View;

public class ActivityGiftBinding extends android.databinding.h {
 private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
 private static final android.util.SparseIntArray sViewsWithIds;
  static {
  sViewsWithIds = new android.util.SparseIntArray();
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.rv_gift, 1);
}
 @Override
protected void executeBindings(){
  synchronized(this) {
        mDirtyFlags = 0;
    }
     }
 @Override
public void invalidateAll(){
  synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
 }
 @Override
public boolean hasPendingBindings() {
  synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
 }
public ActivityGiftBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Two slots: 0 for the root and 1 for R.id.rv_gift, the only entry in sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    // rvGift is read from slot 1 and must be an XRecyclerView, or the cast fails.
    this.rvGift = (com.example.xrecyclerview.XRecyclerView) bindings[1];
    setRootTag(root);
    invalidateAll();
}
private long mDirtyFlags = 0xffffffffffffffffL;
    private final android.widget.RelativeLayout rootLayout;
    public final com.example.xrecyclerview.XRecyclerView rvGift;
  public static ActivityGiftBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // A view inflated from any other layout, for example one tagged "layout/activity_guide_0", is
    // rejected here with its tag in the message.
    if (!"layout/activity_gift_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
    return new ActivityGiftBinding(component, view);
  }
}
