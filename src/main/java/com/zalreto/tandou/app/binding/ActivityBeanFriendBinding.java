/*
 * Holds typed references to the views of the activity_bean_friend layout: a search row, two
 * recycler lists, an index bar and its hint text. The static table gives each view id a slot
 * number, and the constructor casts the matching slots of the array from mapBindings into final
 * fields. A dirty flag, guarded by the instance lock, is set by invalidateAll, tested by
 * hasPendingBindings and cleared by executeBindings. bind builds an instance only for a view whose
 * tag names this layout.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.widget.IndexBar;
import com.zalreto.tandou.app.R;

public class ActivityBeanFriendBinding extends android.databinding.h {
    private static final IncludedLayouts sIncludes = null;

    /**
     * Keys are view ids and values are slots in the bindings array. Slot 0 is the root, so the
     * eight ids use slots 1 to 8.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_search, 1);
        sViewsWithIds.put(R.id.tv_search, 2);
        sViewsWithIds.put(R.id.et_search, 3);
        sViewsWithIds.put(R.id.tv_cancel, 4);
        sViewsWithIds.put(R.id.rv, 5);
        sViewsWithIds.put(R.id.rv_search, 6);
        sViewsWithIds.put(R.id.indexBar, 7);
        sViewsWithIds.put(R.id.tvSideBarHint, 8);
    }

    public final EditText etSearch;

    public final IndexBar indexBar;

    private final LinearLayout rootLayout;

    public final RelativeLayout rlSearch;

    public final RecyclerView rv;

    public final RecyclerView rvSearch;

    public final TextView tvCancel;

    public final TextView tvSearch;

    public final TextView tvSideBarHint;

    /**
     * Starts at -1, but invalidateAll at the end of the constructor sets it to 1. Any nonzero
     * value counts as a pending rebind.
     */
    private long mDirtyFlags = -1L;

    public ActivityBeanFriendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings =
                mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.etSearch = (EditText) bindings[3];
        this.indexBar = (IndexBar) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        // Removes the layout tag that bind matched from the root view before setRootTag runs.
        this.rootLayout.setTag(null);
        this.rlSearch = (RelativeLayout) bindings[1];
        this.rv = (RecyclerView) bindings[5];
        this.rvSearch = (RecyclerView) bindings[6];
        this.tvCancel = (TextView) bindings[4];
        this.tvSearch = (TextView) bindings[2];
        this.tvSideBarHint = (TextView) bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and clears the flags in one locked step, so a concurrent invalidateAll is either
        // cleared here or left set for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the layout binds no expressions, so only the dirty flags are reset
    }

    public static ActivityBeanFriendBinding bind(View view, DataBindingComponent bindingComponent) {
        // equals is called on the literal, so an untagged view yields false and the
        // RuntimeException, not a NullPointerException.
        if (!"layout/activity_bean_friend_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBeanFriendBinding(bindingComponent, view);
    }
}
