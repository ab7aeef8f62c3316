/*
 * Exposes the views of the layout tagged "layout/activity_about_0" as typed final fields, and
 * binds no data to them. A static table gives eight view ids the slots 1 to 8. The constructor has
 * mapBindings fill a nine-slot array, with slot 0 holding the root, and then casts each slot into
 * its field. mDirtyFlags is guarded by the instance lock: invalidateAll sets it to 1,
 * executeBindings clears it, and hasPendingBindings reads it.
 */
package com.zalreto.tandou.app.binding;

import android.view.View;

public class ActivityAboutBinding extends android.databinding.h {
 private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
 /**
  * Keys are layout view ids and values are indexes into the constructor's bindings array, so each
  * put number must equal the index its field is cast from.
  */
 private static final android.util.SparseIntArray sViewsWithIds;
  static {
  sViewsWithIds = new android.util.SparseIntArray();
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_edition, 1);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_edition, 2);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_new, 3);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_edition_info, 4);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.stv_custom, 5);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.stv_micro_blog, 6);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.stv_we_chat, 7);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.stv_cooperate, 8);
}
 /**
  * No expression is evaluated here; clearing the flags is the whole pass, so hasPendingBindings
  * reports false until invalidateAll runs again.
  */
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
public ActivityAboutBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // The count 9 is one slot for each of the eight mapped ids plus slot 0 for the root, so it
    // must exceed the largest index in sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
    // If the layout holds a different view type at this id, the cast throws ClassCastException.
    this.ivNew = (android.widget.ImageView) bindings[3];
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.rlEdition = (android.widget.RelativeLayout) bindings[1];
    this.stvCooperate = (com.zalreto.tandou.app.view.SuperTextView) bindings[8];
    this.stvCustom = (com.zalreto.tandou.app.view.SuperTextView) bindings[5];
    this.stvMicroBlog = (com.zalreto.tandou.app.view.SuperTextView) bindings[6];
    this.stvWeChat = (com.zalreto.tandou.app.view.SuperTextView) bindings[7];
    this.tvEdition = (android.widget.TextView) bindings[2];
    this.tvEditionInfo = (android.widget.TextView) bindings[4];
    setRootTag(root);
    invalidateAll();
}
private long mDirtyFlags = 0xffffffffffffffffL;
    public final android.widget.ImageView ivNew;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.RelativeLayout rlEdition;
    public final com.zalreto.tandou.app.view.SuperTextView stvCooperate;
    public final com.zalreto.tandou.app.view.SuperTextView stvCustom;
    public final com.zalreto.tandou.app.view.SuperTextView stvMicroBlog;
    public final com.zalreto.tandou.app.view.SuperTextView stvWeChat;
    public final android.widget.TextView tvEdition;
    public final android.widget.TextView tvEditionInfo;
  public static ActivityAboutBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // The literal is compared against the tag, so a null tag takes the throw path instead of
    // raising NullPointerException.
    if (!"layout/activity_about_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
    return new ActivityAboutBinding(component, view);
  }
}
