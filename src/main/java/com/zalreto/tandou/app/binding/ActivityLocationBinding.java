/*
 * Gives typed access to the views of the layout tagged "layout/activity_location_0": two list
 * views, a text-completion input, a text view and their containers. A static table maps seven ids
 * to slots 1 to 7. The constructor casts each slot of the eight-slot array from mapBindings into a
 * public final field. No expression is bound; the dirty flag only tracks whether a pass is
 * pending.
 */
package com.zalreto.tandou.app.binding;

import android.view.View;

public class ActivityLocationBinding extends android.databinding.h {
 private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
 private static final android.util.SparseIntArray sViewsWithIds;
  static {
  sViewsWithIds = new android.util.SparseIntArray();
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.lv_in_search, 1);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_search, 2);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_out_search, 3);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_in_search, 4);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.keyWord, 5);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_cancel, 6);
  sViewsWithIds.put(com.zalreto.tandou.app.R.id.listview, 7);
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
        // Any nonzero flag value counts as pending, including the all-ones start value.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
 }
public ActivityLocationBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Eight slots: slot 0 for the root and slots 1 to 7 for the ids in sViewsWithIds.
    final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
    this.rootLayout = (android.widget.RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    // keyWord is slot 5, registered for R.id.keyWord, and must be an AutoCompleteTextView.
    this.keyWord = (android.widget.AutoCompleteTextView) bindings[5];
    // listView is slot 7, the slot for R.id.listview, while lvInSearch below uses slot 1 for
    // R.id.lv_in_search; the two list views are told apart only by these indexes.
    this.listView = (android.widget.ListView) bindings[7];
    this.llInSearch = (android.widget.LinearLayout) bindings[4];
    this.lvInSearch = (android.widget.ListView) bindings[1];
    this.rlOutSearch = (android.widget.RelativeLayout) bindings[3];
    this.rlSearch = (android.widget.RelativeLayout) bindings[2];
    this.tvCancel = (android.widget.TextView) bindings[6];
    setRootTag(root);
    invalidateAll();
}
private long mDirtyFlags = 0xffffffffffffffffL;
    public final android.widget.AutoCompleteTextView keyWord;
    public final android.widget.ListView listView;
    public final android.widget.LinearLayout llInSearch;
    public final android.widget.ListView lvInSearch;
    public final android.widget.RelativeLayout rlOutSearch;
    public final android.widget.RelativeLayout rlSearch;
    /**
     * Unlike the other wrappers for a single root layout, this root field is public, so callers
     * can reach the root through the binding.
     */
    public final android.widget.RelativeLayout rootLayout;
    public final android.widget.TextView tvCancel;
  public static ActivityLocationBinding bind(android.view.View view, android.databinding.DataBindingComponent component) {
    if (!"layout/activity_location_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
    return new ActivityLocationBinding(component, view);
  }
}
