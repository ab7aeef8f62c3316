/*
 * Gives typed access to the 21 mapped views of the layout tagged "layout/activity_login_0",
 * together with its root, and binds no data. The static table assigns ids to slots 1 through 21.
 * The constructor has mapBindings fill a 22-slot array and casts each slot, in field order rather
 * than slot order, into a public final field. The root is cleared of its tag before setRootTag and
 * invalidateAll run. mDirtyFlags, guarded by the instance lock, is the only mutable state and only
 * records whether a pass is pending.
 */
package com.zalreto.tandou.app.binding;

import android.view.View;

public class ActivityLoginBinding extends android.databinding.h {
 private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
 private static final android.util.SparseIntArray sViewsWithIds;
  static {
  // Slot numbers follow the order of the put calls, from 1 for R.id.ll_logo to 21 for
  // R.id.bv_down, and each field below is read back by that same number.
  sViewsWithIds = new android.util.SparseIntArray();
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_logo, 1);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.fl_head, 2);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.signin_circle, 3);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.signin_ballon, 4);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.signin_text, 5);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_login_way, 6);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_login_text, 7);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.login_text, 8);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.view_1, 9);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.view_2, 10);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_protocol, 11);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_protocol_hint, 12);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_protocol, 13);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_login, 14);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.ib_wechat_login, 15);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.ib_weibo_login, 16);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.ib_qq_login, 17);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.ib_phone_login, 18);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_logo, 19);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.bv_up, 20);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.bv_down, 21);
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
public ActivityLoginBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // 22 is the 21 mapped ids plus slot 0 for the root; adding an id to sViewsWithIds needs both a
    // larger count and a new field cast from the new slot.
    final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
    // bvDown and bvUp come from slots 21 and 20 and must be the app's BezierDownView and
    // BezierUpView types, or the cast throws ClassCastException.
    this.bvDown = (com.zalreto.tandou.app.anim.BezierDownView) bindings[21];
    this.bvUp = (com.zalreto.tandou.app.anim.BezierUpView) bindings[20];
    this.flHead = (android.widget.FrameLayout) bindings[2];
    // The four image buttons come from slots 15 to 18, in the order wechat, weibo, qq and phone as
    // registered in the table.
    this.ibPhoneLogin = (android.widget.ImageButton) bindings[18];
    this.ibQqLogin = (android.widget.ImageButton) bindings[17];
    this.ibWechatLogin = (android.widget.ImageButton) bindings[15];
    this.ibWeiboLogin = (android.widget.ImageButton) bindings[16];
    this.ivLogo = (android.widget.ImageView) bindings[19];
    this.llLogin = (android.widget.LinearLayout) bindings[14];
    // llLogo is cast to RelativeLayout, so the view at R.id.ll_logo must be of that type whatever
    // its prefix suggests.
    this.llLogo = (android.widget.RelativeLayout) bindings[1];
    this.llProtocol = (android.widget.LinearLayout) bindings[11];
    this.loginText = (android.widget.TextView) bindings[8];
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    // The constructor clears the tag on the slot-0 view, which is the tag bind checked.
    this.rootLayout.setTag(null);
    this.rlLoginText = (android.widget.RelativeLayout) bindings[7];
    this.rlLoginWay = (android.widget.RelativeLayout) bindings[6];
    this.signinBallon = (android.widget.ImageView) bindings[4];
    this.signinCircle = (android.widget.ImageView) bindings[3];
    // signinText is cast to ImageView, like signinBallon and signinCircle, so all three ids must
    // hold image views.
    this.signinText = (android.widget.ImageView) bindings[5];
    this.tvProtocol = (android.widget.TextView) bindings[13];
    this.tvProtocolHint = (android.widget.TextView) bindings[12];
    // view1 and view2 are typed only as View, so any view type at slots 9 and 10 passes the cast.
    this.view1 = (android.view.View) bindings[9];
    this.view2 = (android.view.View) bindings[10];
    setRootTag(root);
    invalidateAll();
}
/**
 * The start value is -1, which is nonzero; invalidateAll in the constructor sets it to 1 before
 * any caller can see the instance.
 */
private long mDirtyFlags = 0xffffffffffffffffL;
    public final com.zalreto.tandou.app.anim.BezierDownView bvDown;
    public final com.zalreto.tandou.app.anim.BezierUpView bvUp;
    public final android.widget.FrameLayout flHead;
    public final android.widget.ImageButton ibPhoneLogin;
    public final android.widget.ImageButton ibQqLogin;
    public final android.widget.ImageButton ibWechatLogin;
    public final android.widget.ImageButton ibWeiboLogin;
    public final android.widget.ImageView ivLogo;
    public final android.widget.LinearLayout llLogin;
    public final android.widget.RelativeLayout llLogo;
    public final android.widget.LinearLayout llProtocol;
    public final android.widget.TextView loginText;
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.RelativeLayout rlLoginText;
    public final android.widget.RelativeLayout rlLoginWay;
    public final android.widget.ImageView signinBallon;
    public final android.widget.ImageView signinCircle;
    public final android.widget.ImageView signinText;
    public final android.widget.TextView tvProtocol;
    public final android.widget.TextView tvProtocolHint;
    public final android.view.View view1;
    public final android.view.View view2;
  public static ActivityLoginBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    // Only a view whose tag equals this exact string can be bound; any other tag, or none, ends in
    // the RuntimeException with that tag in the message.
    if (!"layout/activity_login_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
    return new ActivityLoginBinding(component, view);
  }
}
