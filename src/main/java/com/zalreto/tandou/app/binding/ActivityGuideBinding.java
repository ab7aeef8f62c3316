/*
 * Wraps the layout tagged "layout/activity_guide_0", and exposes only its root, privately. No
 * child views are mapped and no data is bound. The dirty flag exists only so that invalidateAll,
 * executeBindings and hasPendingBindings can report whether a pass is pending.
 */
package com.zalreto.tandou.app.binding;

import android.view.View;

public class ActivityGuideBinding extends android.databinding.h {
 private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
 private static final android.util.SparseIntArray sViewsWithIds;
  static {
  // Null rather than an empty table, because no child view is given a slot.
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
public ActivityGuideBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // A count of 1 leaves only slot 0, which holds the root cast below.
    final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    // Sets the flags to 1 and calls requestRebind, so a new instance starts with a pending pass.
    invalidateAll();
}
private long mDirtyFlags = 0xffffffffffffffffL;
    private final android.widget.RelativeLayout rootLayout;
  public static ActivityGuideBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    if (!"layout/activity_guide_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
    return new ActivityGuideBinding(component, view);
  }
}
