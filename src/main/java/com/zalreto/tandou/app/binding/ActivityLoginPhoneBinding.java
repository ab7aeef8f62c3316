/*
 * Gives typed access to the two inputs and two buttons of the layout tagged
 * "layout/activity_login_phone_0", and binds no data. Ids map to slots 1 to 4 and the root is at
 * 0. The constructor casts each slot into a field and then marks a pass as pending. invalidateAll,
 * executeBindings and hasPendingBindings share mDirtyFlags under the instance lock.
 */
package com.zalreto.tandou.app.binding;

import android.view.View;

public class ActivityLoginPhoneBinding extends android.databinding.h {
 private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
 private static final android.util.SparseIntArray sViewsWithIds;
  static {
  sViewsWithIds = new android.util.SparseIntArray();
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.et_phone, 1);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.et_code, 2);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.btn_send_code, 3);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.btn_next, 4);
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
    // requestRebind is called outside the synchronized block, after the flag is already set to 1.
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
public ActivityLoginPhoneBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Five slots: the root at 0 plus R.id.et_phone, et_code, btn_send_code and btn_next at 1 to 4.
    final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
    // btnNext and btnSendCode read slots 4 and 3, so both ids must hold Button views.
    this.btnNext = (android.widget.Button) bindings[4];
    this.btnSendCode = (android.widget.Button) bindings[3];
    this.etCode = (android.widget.EditText) bindings[2];
    this.etPhone = (android.widget.EditText) bindings[1];
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
}
private long mDirtyFlags = 0xffffffffffffffffL;
    public final android.widget.Button btnNext;
    public final android.widget.Button btnSendCode;
    public final android.widget.EditText etCode;
    public final android.widget.EditText etPhone;
    private final android.widget.LinearLayout rootLayout;
  public static ActivityLoginPhoneBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // The tag is checked before any construction, so a mismatched view is never mapped or cast.
    if (!"layout/activity_login_phone_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
    return new ActivityLoginPhoneBinding(component, view);
  }
}
