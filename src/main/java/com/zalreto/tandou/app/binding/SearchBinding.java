/*
 * Gives typed handles to the views of the screen tagged "layout/activity_search_0", whose root is
 * a ScrollView. The static table gives 12 ids the slots 1 to 12. The constructor has mapBindings
 * fill a 13-slot array, casts each slot into a public final field, and then marks the binding
 * dirty. bind is the entry point that checks the tag, and mDirtyFlags, guarded by
 * synchronized(this), links invalidateAll, hasPendingBindings and executeBindings.
 */
package com.zalreto.tandou.app.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.view.SuperTextView;

public class SearchBinding extends android.databinding.h {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Indexes are fixed by this table. For example, keyWord maps to 4, so bindings[4] becomes
     * keyWordInput and must be an AutoCompleteTextView.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_search, 1);
        sViewsWithIds.put(R.id.rl_out_search, 2);
        sViewsWithIds.put(R.id.ll_in_search, 3);
        sViewsWithIds.put(R.id.keyWord, 4);
        sViewsWithIds.put(R.id.tv_cancel, 5);
        sViewsWithIds.put(R.id.stv_mobile, 6);
        sViewsWithIds.put(R.id.tv_tip, 7);
        sViewsWithIds.put(R.id.rv_groom, 8);
        sViewsWithIds.put(R.id.rv_search, 9);
        sViewsWithIds.put(R.id.rv_history, 10);
        sViewsWithIds.put(R.id.rl_nosearch, 11);
        sViewsWithIds.put(R.id.iv_nosearch, 12);
    }

    public SearchBinding(android.databinding.DataBindingComponent bindingComponent, View rootView) {
        super(bindingComponent, rootView, 0);

        // 13 is the 12 table entries plus slot 0 for the root, which covers every index from 0 to
        // 12 read below.
        final Object[] bindings = mapBindings(bindingComponent, rootView, 13, sIncludes, sViewsWithIds);

        this.noSearchIcon = (ImageView) bindings[12];
        this.keyWordInput = (AutoCompleteTextView) bindings[4];
        this.inSearchLayout = (LinearLayout) bindings[3];
        this.noSearchLayout = (RelativeLayout) bindings[11];
        this.outSearchLayout = (RelativeLayout) bindings[2];
        this.searchLayout = (RelativeLayout) bindings[1];
        // Slots 8 and 9 must hold an XRecyclerView, while slot 10 only needs a RecyclerView. A
        // view of another class makes the cast throw ClassCastException.
        this.groomList = (XRecyclerView) bindings[8];
        this.historyList = (RecyclerView) bindings[10];
        this.searchList = (XRecyclerView) bindings[9];

        // Slot 0 is cast to ScrollView, so the layout's top view must be one. Its tag is cleared
        // only after bind has already checked it.
        this.root = (ScrollView) bindings[0];
        this.root.setTag(null);

        this.mobileText = (SuperTextView) bindings[6];
        this.cancelText = (TextView) bindings[5];
        this.tipText = (TextView) bindings[7];

        setRootTag(rootView);
        // Runs last so the flag is 0x1 when the constructor returns, which makes
        // hasPendingBindings true right away.
        invalidateAll();
    }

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
        // Taking and clearing the flag under one lock means each invalidateAll is seen by exactly
        // one pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static SearchBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // An exact string match is required. A view inflated from a different layout, or one with
        // no tag, ends in RuntimeException.
        if (!"layout/activity_search_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SearchBinding(bindingComponent, view);
    }

    /**
     * Starts at -1 (all bits set) until invalidateAll in the constructor sets it to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /** The no search icon */
    public final ImageView noSearchIcon;
    /** The key word input */
    public final AutoCompleteTextView keyWordInput;
    /** The in search layout */
    public final LinearLayout inSearchLayout;
    /** The no search layout */
    public final RelativeLayout noSearchLayout;
    /** The out search layout */
    public final RelativeLayout outSearchLayout;
    /** The search layout */
    public final RelativeLayout searchLayout;
    /** The groom list */
    public final XRecyclerView groomList;
    /** The history list */
    public final RecyclerView historyList;
    /** The search list */
    public final XRecyclerView searchList;
    /** The root */
    public final ScrollView root;
    /** The mobile text */
    public final SuperTextView mobileText;
    /** The cancel text */
    public final TextView cancelText;
    /** The tip text */
    public final TextView tipText;
}
