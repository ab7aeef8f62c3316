/*
 * Gives typed access to the seven mapped views of the layout tagged
 * "layout/activity_identity_authentication_0": two text inputs, an image, a text view and their
 * containers. A ScrollView is the root. The constructor has mapBindings fill an eight-slot array
 * using the static id-to-slot table and casts each slot into a final field. No data is bound, and
 * mDirtyFlags, under the instance lock, only marks whether a pass is pending.
 */
package com.zalreto.tandou.app.binding;

import android.view.View;

public class ActivityIdentityAuthenticationBinding extends android.databinding.h {
 private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
 private static final android.util.SparseIntArray sViewsWithIds;
  static {
  sViewsWithIds = new android.util.SparseIntArray();
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_all, 1);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.et_name, 2);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_sex, 3);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_sex, 4);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.et_id_crad, 5);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_photo, 6);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_card, 7);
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
public ActivityIdentityAuthenticationBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Eight slots: the root at 0 plus the seven ids numbered 1 to 7 in sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    // etIdCard comes from slot 5, the slot registered for R.id.et_id_crad, so the field name and
    // the id spelling differ.
    this.etIdCard = (android.widget.EditText) bindings[5];
    this.etName = (android.widget.EditText) bindings[2];
    this.ivCard = (android.widget.ImageView) bindings[7];
    this.llAll = (android.widget.LinearLayout) bindings[1];
    // The root here is a ScrollView, not a layout group, and it stays private because no public
    // field exposes it.
    this.rootScroll = (android.widget.ScrollView) bindings[0];
    this.rootScroll.setTag(null);
    this.rlPhoto = (android.widget.RelativeLayout) bindings[6];
    this.rlSex = (android.widget.RelativeLayout) bindings[3];
    this.tvSex = (android.widget.TextView) bindings[4];
    setRootTag(root);
    invalidateAll();
}
/**
 * The all-ones start value is nonzero; field initializers run after super returns, and the
 * constructor's invalidateAll then replaces it with 1.
 */
private long mDirtyFlags = 0xffffffffffffffffL;
    public final android.widget.EditText etIdCard;
    public final android.widget.EditText etName;
    public final android.widget.ImageView ivCard;
    public final android.widget.LinearLayout llAll;
    private final android.widget.ScrollView rootScroll;
    public final android.widget.RelativeLayout rlPhoto;
    public final android.widget.RelativeLayout rlSex;
    public final android.widget.TextView tvSex;
  public static ActivityIdentityAuthenticationBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    if (!"layout/activity_identity_authentication_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
    return new ActivityIdentityAuthenticationBinding(component, view);
  }
}
