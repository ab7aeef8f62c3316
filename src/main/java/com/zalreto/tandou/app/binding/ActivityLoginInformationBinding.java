/*
 * Gives typed access to the six mapped views of the layout tagged
 * "layout/activity_login_information_0": an image, a text input, a radio group with two buttons,
 * and a button. The constructor casts each slot of the seven-slot array from mapBindings into a
 * final field. Some fields are named differently from their ids, so the slot number is what links
 * them. No data is bound; mDirtyFlags only records whether a pass is pending.
 */
package com.zalreto.tandou.app.binding;

import android.view.View;

public class ActivityLoginInformationBinding extends android.databinding.h {
 private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
 private static final android.util.SparseIntArray sViewsWithIds;
  static {
  sViewsWithIds = new android.util.SparseIntArray();
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.login_information_headpic, 1);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.login_information_nickname, 2);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.login_information_sexrg, 3);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.rb_man, 4);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.rb_woman, 5);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.btn_complete, 6);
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
public ActivityLoginInformationBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Seven slots: the root at 0 and the six ids numbered 1 to 6 in the static table.
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.btnComplete = (android.widget.Button) bindings[6];
    // headPic reads slot 1, the slot for R.id.login_information_headpic, and must be the app's
    // CircleImageView.
    this.headPic = (com.zalreto.tandou.app.view.CircleImageView) bindings[1];
    this.nickname = (android.widget.EditText) bindings[2];
    // sexRadioGroup reads slot 3, the slot for R.id.login_information_sexrg; rbMan and rbWoman at
    // slots 4 and 5 are bound as separate fields.
    this.sexRadioGroup = (android.widget.RadioGroup) bindings[3];
    this.rootLayout = (android.widget.LinearLayout) bindings[0];
    // The tag that bind checked is cleared on the slot-0 root.
    this.rootLayout.setTag(null);
    this.rbMan = (android.widget.RadioButton) bindings[4];
    this.rbWoman = (android.widget.RadioButton) bindings[5];
    setRootTag(root);
    invalidateAll();
}
private long mDirtyFlags = 0xffffffffffffffffL;
    public final android.widget.Button btnComplete;
    public final com.zalreto.tandou.app.view.CircleImageView headPic;
    public final android.widget.EditText nickname;
    public final android.widget.RadioGroup sexRadioGroup;
    /**
     * The root stays private, so callers reach only the six mapped child views.
     */
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.RadioButton rbMan;
    public final android.widget.RadioButton rbWoman;
  public static ActivityLoginInformationBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // For example, a view tagged "layout/activity_login_phone_0" would fail here even though it
    // comes from a related layout.
    if (!"layout/activity_login_information_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
    return new ActivityLoginInformationBinding(component, view);
  }
}
