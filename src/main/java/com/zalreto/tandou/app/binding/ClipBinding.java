/*
 * Binds the clip-trimming screen: title bar, preview surface with play control and seek bar, zoom
 * buttons, duration label, the scrollable sequence strip and its in and out labels. The
 * constructor turns the slot array from mapBindings into final fields, using the static table to
 * know which id lands in which slot. A one-bit dirty flag, shared by invalidateAll,
 * hasPendingBindings and executeBindings under the instance lock, tracks whether a rebind is still
 * owed. bind is the entry point that checks a view's layout tag before constructing.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class ClipBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Eighteen ids in slots 1 to 18; fl_squence feeds flSequence at slot 14 and
     * sequence_scrool_view feeds sequenceScrollView at slot 15, while
     * linearlayout_in_scroolview_FrameLayout at slot 16 becomes scrollContent.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_title, 1);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_cancel, 2);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_title, 3);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_save, 4);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.nvs_surface, 5);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_play, 6);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.seekBar, 7);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_caption, 8);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_tools, 9);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_duration, 10);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.btn_small, 11);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.btn_big, 12);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.sequence_view, 13);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.fl_squence, 14);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.sequence_scrool_view, 15);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.linearlayout_in_scroolview_FrameLayout, 16);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_clipin, 17);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_clipout, 18);
    }

    public final android.widget.ImageView btnBig;
    public final android.widget.ImageView btnSmall;
    public final android.widget.FrameLayout flSequence;
    public final android.widget.ImageView ivPlay;
    public final android.widget.LinearLayout scrollContent;
    public final android.widget.LinearLayout llCaption;
    private final android.widget.LinearLayout rootLayout;
    // views
    public final com.zalreto.tandou.app.view.LiveWindow nvsSurface;
    public final android.widget.RelativeLayout rlTitle;
    public final android.widget.RelativeLayout rlTools;
    public final android.widget.SeekBar seekBar;
    public final com.zalreto.tandou.app.view.ScrollListenerHorizontalScrollView sequenceScrollView;
    /**
     * Unlike the sequence strip on the caption screen, this one is a RelativeLayout, so slot 13's
     * element must be of that type.
     */
    public final android.widget.RelativeLayout sequenceView;
    public final android.widget.TextView tvCancel;
    public final android.widget.TextView tvClipIn;
    public final android.widget.TextView tvClipOut;
    public final android.widget.TextView tvDuration;
    public final android.widget.TextView tvSave;
    public final android.widget.TextView tvTitle;
    // runtime
    private long mDirtyFlags = -1;

    public ClipBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 19 is the root plus eighteen table entries; an index at or above this size in the casts
        // below would be out of bounds.
        final Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.btnBig = (android.widget.ImageView) bindings[12];
        this.btnSmall = (android.widget.ImageView) bindings[11];
        this.flSequence = (android.widget.FrameLayout) bindings[14];
        this.ivPlay = (android.widget.ImageView) bindings[6];
        this.scrollContent = (android.widget.LinearLayout) bindings[16];
        this.llCaption = (android.widget.LinearLayout) bindings[8];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // Removing the root's layout tag here matters because setRootTag next puts the binding on
        // that view.
        this.rootLayout.setTag(null);
        this.nvsSurface = (com.zalreto.tandou.app.view.LiveWindow) bindings[5];
        this.rlTitle = (android.widget.RelativeLayout) bindings[1];
        this.rlTools = (android.widget.RelativeLayout) bindings[9];
        this.seekBar = (android.widget.SeekBar) bindings[7];
        this.sequenceScrollView = (com.zalreto.tandou.app.view.ScrollListenerHorizontalScrollView) bindings[15];
        this.sequenceView = (android.widget.RelativeLayout) bindings[13];
        this.tvCancel = (android.widget.TextView) bindings[2];
        // The in and out labels take the last two slots, 17 and 18, matching the table's final
        // entries.
        this.tvClipIn = (android.widget.TextView) bindings[17];
        this.tvClipOut = (android.widget.TextView) bindings[18];
        this.tvDuration = (android.widget.TextView) bindings[10];
        this.tvSave = (android.widget.TextView) bindings[4];
        this.tvTitle = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Requested last so a rebind only ever sees a binding whose fields are all set.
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
                // True for any nonzero value, whether 0x1 after invalidateAll or the initial
                // all-bits value.
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Reports no field as relevant, leaving invalidateAll as the only thing that sets the
        // dirty bit.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Resetting under the lock is what lets hasPendingBindings answer false after a rebind
            // has run.
            mDirtyFlags = 0;
        }
    }

    public static ClipBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only views inflated from this layout carry the expected tag.
        if (!"layout/activity_clip_0".equals(view.getTag())) {
            // A mismatched or missing tag stops here, before any slot is cast.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ClipBinding(bindingComponent, view);
    }
}
