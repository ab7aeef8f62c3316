/*
 * Wraps the layout tagged "layout/activity_invite_0", and exposes only its private root. No ids
 * are mapped and no data is bound. The dirty flag is set by invalidateAll, cleared by
 * executeBindings and read by hasPendingBindings.
 */
package com.zalreto.tandou.app.binding;

import android.view.View;

public class ActivityInviteBinding extends android.databinding.h {
 private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
 private static final android.util.SparseIntArray sViewsWithIds;
  static {
  // No child view gets a slot, so the table is left null.
  sViewsWithIds = null;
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
public ActivityInviteBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // The single slot is 0, which the next line casts to the root layout.
    final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
}
private long mDirtyFlags = 0xffffffffffffffffL;
    private final android.widget.RelativeLayout rootLayout;
  public static ActivityInviteBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // A tag from another layout, or a missing tag, leads to this RuntimeException.
    if (!"layout/activity_invite_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
    return new ActivityInviteBinding(component, view);
  }
}
