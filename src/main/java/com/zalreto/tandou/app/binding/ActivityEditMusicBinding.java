/*
 * Holds typed references to the eleven views of a screen with a search area, a SeekBar, a
 * MagicIndicator above a ViewPager, and an XRecyclerView. The static block numbers ten ids, and
 * the constructor reads them back by slot, with the root RelativeLayout at 0. A dirty value under
 * the instance lock tells hasPendingBindings whether executeBindings has run since the last
 * invalidateAll.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivityEditMusicBinding extends android.databinding.h {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Filled from slot 5. The layout's keyWord view has to be an AutoCompleteTextView or a
     * subclass, or the constructor's cast fails.
     */
    public final AutoCompleteTextView keyWord;
    public final LinearLayout llInSearch;
    public final MagicIndicator magicIndicator;
    public final RelativeLayout rlOutSearch;
    public final RelativeLayout rlSearch;
    public final XRecyclerView rvSearch;
    public final SeekBar sbProgress;
    public final TextView tvCancel;
    public final TextView tvConfirm;
    public final ViewPager viewPager;
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.rl_search, 1);
        sViewsWithIds.put(R.id.sb_progress, 2);
        sViewsWithIds.put(R.id.rl_out_search, 3);
        sViewsWithIds.put(R.id.ll_in_search, 4);
        sViewsWithIds.put(R.id.keyWord, 5);
        sViewsWithIds.put(R.id.tv_cancel, 6);
        sViewsWithIds.put(R.id.magic_indicator, 7);
        sViewsWithIds.put(R.id.view_pager, 8);
        sViewsWithIds.put(R.id.tv_confirm, 9);
        sViewsWithIds.put(R.id.rv_search, 10);
    }

    public ActivityEditMusicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eleven slots, 0 to 10, one for the root and one for each of the ten table entries.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.keyWord = (AutoCompleteTextView)bindings[5];
        this.llInSearch = (LinearLayout)bindings[4];
        this.magicIndicator = (MagicIndicator)bindings[7];
        // The root is kept private, and its tag is cleared right after mapping. If that view is
        // the one bind checked, a second bind on it would fail the tag test.
        this.rootLayout = (RelativeLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.rlOutSearch = (RelativeLayout)bindings[3];
        this.rlSearch = (RelativeLayout)bindings[1];
        this.rvSearch = (XRecyclerView)bindings[10];
        this.sbProgress = (SeekBar)bindings[2];
        this.tvCancel = (TextView)bindings[6];
        this.tvConfirm = (TextView)bindings[9];
        this.viewPager = (ViewPager)bindings[8];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            // Resetting to 0 inside the lock is what turns hasPendingBindings false after a pass.
            // The next invalidateAll turns it true again.
            this.mDirtyFlags = 0L;
        }
    }



    /**
     * Accepts only a view tagged "layout/activity_edit_music_0"; any other tag, or none, throws a
     * RuntimeException naming the tag found.
     */
    public static ActivityEditMusicBinding bind( View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_edit_music_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityEditMusicBinding(bindingComponent, view);
        }
    }
}
