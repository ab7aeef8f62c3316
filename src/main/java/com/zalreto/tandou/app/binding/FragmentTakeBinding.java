/*
 * Wraps the fragment_take layout, whose only referenced view is its FrameLayout root, together
 * with a locked dirty flag. bind checks the tag first.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public class FragmentTakeBinding extends android.databinding.h {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Null because no child has an id slot. The array holds only the root.
   */
  private static final SparseIntArray sViewsWithIds = null;
  public final FrameLayout rootLayout;

  private long mDirtyFlags = -1L;

  public FragmentTakeBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Size 1 is slot 0, the root.
    final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
    this.rootLayout = (FrameLayout) bindings[0];
    // The tag bind checked is removed before setRootTag.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // 1 is the only nonzero value used, and it marks a full rebind as pending.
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

  @Override
  protected void executeBindings(){
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // the layout binds no expressions, so only the dirty flags are reset
  }

  public static FragmentTakeBinding bind(View view, DataBindingComponent bindingComponent) {
    // A mismatched or missing tag throws rather than binding the wrong layout.
    if (!"layout/fragment_take_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentTakeBinding(bindingComponent, view);
  }
}
