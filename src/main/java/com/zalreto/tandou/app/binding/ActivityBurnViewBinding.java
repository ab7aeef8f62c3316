/*
 * Holds typed references to the views of the activity_burn_view layout: a shown image, a cover
 * layer with its image, and a BurnView. Ids map to slots 1 to 4, the constructor casts each slot
 * into a final field, and a locked dirty flag records whether a rebind is pending. bind accepts
 * only views tagged for this layout.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.view.home.BurnView;

public class ActivityBurnViewBinding extends android.databinding.h{
  private static final IncludedLayouts sIncludes = null;

   /**
    * iv_show is 1, rl_cover is 2, iv_cover is 3 and bv is 4. Slot 0 is the RelativeLayout root.
    */
   private static final SparseIntArray sViewsWithIds;
  static {
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.iv_show, 1);
      sViewsWithIds.put(R.id.rl_cover, 2);
      sViewsWithIds.put(R.id.iv_cover, 3);
      sViewsWithIds.put(R.id.bv, 4);
  }

  
  /**
   * Cast from slot 4, the id bv. The field name differs from the id.
   */
  public final BurnView burnView;

  public final ImageView ivCover;

  public final ImageView ivShow;

  public final RelativeLayout rlCover;

  public final RelativeLayout rootLayout;

  private long mDirtyFlags = -1L;

  public ActivityBurnViewBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Size 5 is the root plus four mapped ids, so no slot above 4 may be read.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    this.burnView = (BurnView) bindings[4];
    this.ivCover = (ImageView) bindings[3];
    this.ivShow = (ImageView) bindings[1];
    this.rlCover = (RelativeLayout) bindings[2];
    this.rootLayout = (RelativeLayout) bindings[0];
    // Clears the layout tag that bind checked before setRootTag is called.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    // Called outside the lock, so the monitor is not held while the rebind is requested.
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

  public static ActivityBurnViewBinding bind(View view, DataBindingComponent bindingComponent) {
    // equals on the literal means a null tag fails the check and throws.
    if (!"layout/activity_burn_view_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ActivityBurnViewBinding(bindingComponent, view);
  }
}
