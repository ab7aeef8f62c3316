/*
 * Gives typed access to the 22 mapped views of the layout tagged "layout/activity_main_0", along
 * with its root, and binds no data to them. The static table assigns slots 1 to 22 in put order.
 * The constructor has mapBindings fill a 23-slot array, casts each slot into a public final field,
 * clears the root's tag and marks a pass as pending. mDirtyFlags, read and written only under the
 * instance lock, records whether a pass is pending; executeBindings evaluates nothing and only
 * clears it.
 */
package com.zalreto.tandou.app.binding;

import android.view.View;

public class ActivityMainBinding extends android.databinding.h {
 private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
 private static final android.util.SparseIntArray sViewsWithIds;
  static {
  // Values run from 1 for R.id.rl_head to 22 for R.id.iv_take_beauty; slot 0 is never assigned
  // here because the root occupies it.
  sViewsWithIds = new android.util.SparseIntArray();
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_head, 1);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_left, 2);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_msg, 3);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_right, 4);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_filter, 5);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_rank, 6);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.fl_bottom, 7);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_menu, 8);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.view_bottom_bg, 9);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_msg_white1, 10);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_msg_white, 11);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_my_white1, 12);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_my_white, 13);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.fl_home_anim, 14);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.home_1, 15);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.home_2, 16);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.home_3, 17);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.home_4, 18);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.cb_circle, 19);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_beauty, 20);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_take_improve, 21);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_take_beauty, 22);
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
  // The check is done under the same lock as the writes in executeBindings and invalidateAll, so
  // it sees a complete update of the flag.
  synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
 }
public ActivityMainBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // 23 is the 22 mapped ids plus the root at slot 0; the count must stay above the highest value
    // in sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
    // cbCircle reads slot 19 and must be the app's CircleBar.
    this.cbCircle = (com.zalreto.tandou.app.view.home.CircleBar) bindings[19];
    this.flBottom = (android.widget.FrameLayout) bindings[7];
    this.flHomeAnim = (android.widget.FrameLayout) bindings[14];
    // home1 to home4 read slots 15 to 18, matching R.id.home_1 to home_4 in order.
    this.home1 = (android.widget.ImageView) bindings[15];
    this.home2 = (android.widget.ImageView) bindings[16];
    this.home3 = (android.widget.ImageView) bindings[17];
    this.home4 = (android.widget.ImageView) bindings[18];
    // Five fields are cast to ChangeColorView: ivFilter at 5, ivMsg at 3, ivRank at 6,
    // ivTakeImprove at 21 and ivTakeBeauty at 22. Each of those ids must hold that type.
    this.ivFilter = (com.zalreto.tandou.app.view.ChangeColorView) bindings[5];
    this.ivMsg = (com.zalreto.tandou.app.view.ChangeColorView) bindings[3];
    // The white-icon pairs are crossed in slot order: ivMsgWhite1 is slot 10 and ivMsgWhite is
    // slot 11, and likewise ivMyWhite1 is 12 and ivMyWhite is 13.
    this.ivMsgWhite = (android.widget.ImageView) bindings[11];
    this.ivMsgWhite1 = (android.widget.ImageView) bindings[10];
    this.ivMyWhite = (android.widget.ImageView) bindings[13];
    this.ivMyWhite1 = (android.widget.ImageView) bindings[12];
    this.ivRank = (com.zalreto.tandou.app.view.ChangeColorView) bindings[6];
    this.ivTakeBeauty = (com.zalreto.tandou.app.view.ChangeColorView) bindings[22];
    this.ivTakeImprove = (com.zalreto.tandou.app.view.ChangeColorView) bindings[21];
    this.llBeauty = (android.widget.LinearLayout) bindings[20];
    this.llLeft = (android.widget.LinearLayout) bindings[2];
    this.llRight = (android.widget.LinearLayout) bindings[4];
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // Clears the tag on the slot-0 root, the tag that bind compared, before setRootTag runs.
    this.rootLayout.setTag(null);
    this.rlHead = (android.widget.RelativeLayout) bindings[1];
    this.rlMenu = (android.widget.RelativeLayout) bindings[8];
    this.viewBottomBg = (android.view.View) bindings[9];
    setRootTag(root);
    invalidateAll();
}
/**
 * Starts at -1, then is replaced by 1 through the constructor's invalidateAll, and drops to 0
 * after executeBindings.
 */
private long mDirtyFlags = 0xffffffffffffffffL;
    public final com.zalreto.tandou.app.view.home.CircleBar cbCircle;
    public final android.widget.FrameLayout flBottom;
    public final android.widget.FrameLayout flHomeAnim;
    public final android.widget.ImageView home1;
    public final android.widget.ImageView home2;
    public final android.widget.ImageView home3;
    public final android.widget.ImageView home4;
    public final com.zalreto.tandou.app.view.ChangeColorView ivFilter;
    public final com.zalreto.tandou.app.view.ChangeColorView ivMsg;
    public final android.widget.ImageView ivMsgWhite;
    public final android.widget.ImageView ivMsgWhite1;
    public final android.widget.ImageView ivMyWhite;
    public final android.widget.ImageView ivMyWhite1;
    public final com.zalreto.tandou.app.view.ChangeColorView ivRank;
    public final com.zalreto.tandou.app.view.ChangeColorView ivTakeBeauty;
    public final com.zalreto.tandou.app.view.ChangeColorView ivTakeImprove;
    public final android.widget.LinearLayout llBeauty;
    public final android.widget.LinearLayout llLeft;
    public final android.widget.LinearLayout llRight;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.RelativeLayout rlHead;
    public final android.widget.RelativeLayout rlMenu;
    public final android.view.View viewBottomBg;
  public static ActivityMainBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // The comparison is literal-first, so a view with no tag produces the RuntimeException, with
    // "null" in the message, rather than a NullPointerException.
    if (!"layout/activity_main_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
    return new ActivityMainBinding(component, view);
  }
}
