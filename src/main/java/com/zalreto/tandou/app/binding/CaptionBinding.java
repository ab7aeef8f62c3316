/*
 * Holds typed references to the twenty id-bearing views of the caption-editing screen plus its
 * root, resolved once in the constructor. mapBindings fills an array by slot, the constructor
 * casts each slot into a final field, and mDirtyFlags records whether a rebind is pending.
 * invalidateAll, hasPendingBindings and executeBindings all read or write that flag inside a lock
 * on the instance, so a clear in executeBindings cannot interleave with a set in invalidateAll.
 * The static bind method checks the view's layout tag first and only then builds the binding.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class CaptionBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots run from 1 to 20 with no gaps; the field names do not always echo the id, for example
     * linearlayout_in_scroolview_FrameLayout fills slot 17, which becomes scrollContent, and
     * sequence_scrool_view fills slot 16, which becomes sequenceScrollView.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_title, 1);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_cancel, 2);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_title, 3);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_save, 4);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.live_window_layout, 5);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.nvs_surface, 6);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.draw_rect_view, 7);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.seekBar, 8);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_caption, 9);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_tools, 10);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.btn_caption, 11);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.btn_style, 12);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.btn_small, 13);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.btn_big, 14);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.sequence_view, 15);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.sequence_scrool_view, 16);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.linearlayout_in_scroolview_FrameLayout, 17);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.edit_play, 18);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.sequence_cursor, 19);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.edit_caption_tab, 20);
    }

    public final android.widget.ImageView btnBig;
    public final android.widget.ImageView btnCaption;
    public final android.widget.ImageView btnSmall;
    public final android.widget.ImageView btnStyle;
    public final com.zalreto.tandou.app.view.DrawRect drawRectView;
    public final com.zalreto.tandou.app.view.EditCaptionTab editCaptionTab;
    public final android.widget.ImageButton editPlay;
    public final android.widget.LinearLayout scrollContent;
    private final android.widget.LinearLayout rootLayout;
    public final android.widget.RelativeLayout liveWindowLayout;
    public final android.widget.LinearLayout llCaption;
    // views
    public final com.zalreto.tandou.app.view.LiveWindow nvsSurface;
    public final android.widget.RelativeLayout rlTitle;
    public final android.widget.RelativeLayout rlTools;
    public final android.widget.SeekBar seekBar;
    public final android.widget.ImageView sequenceCursor;
    public final com.zalreto.tandou.app.view.ScrollListenerHorizontalScrollView sequenceScrollView;
    public final android.widget.LinearLayout sequenceView;
    public final android.widget.TextView tvCancel;
    public final android.widget.TextView tvSave;
    public final android.widget.TextView tvTitle;
    // runtime
    private long mDirtyFlags = -1;

    public CaptionBinding(android.databinding.DataBindingComponent bindingComponent,
            View root) {
        super(bindingComponent, root, 0);
        // 21 is the root's slot 0 plus the twenty table entries; each index used in the casts
        // below must be smaller than this size.
        final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
        this.btnBig = (android.widget.ImageView) bindings[14];
        this.btnCaption = (android.widget.ImageView) bindings[11];
        this.btnSmall = (android.widget.ImageView) bindings[13];
        this.btnStyle = (android.widget.ImageView) bindings[12];
        this.drawRectView = (com.zalreto.tandou.app.view.DrawRect) bindings[7];
        this.editCaptionTab = (com.zalreto.tandou.app.view.EditCaptionTab) bindings[20];
        this.editPlay = (android.widget.ImageButton) bindings[18];
        this.scrollContent = (android.widget.LinearLayout) bindings[17];
        this.liveWindowLayout = (android.widget.RelativeLayout) bindings[5];
        this.llCaption = (android.widget.LinearLayout) bindings[9];
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        // The root is the view bind checked, so this removes the layout tag from it before
        // setRootTag stores the binding there.
        this.rootLayout.setTag(null);
        this.nvsSurface = (com.zalreto.tandou.app.view.LiveWindow) bindings[6];
        this.rlTitle = (android.widget.RelativeLayout) bindings[1];
        this.rlTools = (android.widget.RelativeLayout) bindings[10];
        this.seekBar = (android.widget.SeekBar) bindings[8];
        this.sequenceCursor = (android.widget.ImageView) bindings[19];
        this.sequenceScrollView = (com.zalreto.tandou.app.view.ScrollListenerHorizontalScrollView) bindings[16];
        this.sequenceView = (android.widget.LinearLayout) bindings[15];
        this.tvCancel = (android.widget.TextView) bindings[2];
        this.tvSave = (android.widget.TextView) bindings[4];
        this.tvTitle = (android.widget.TextView) bindings[3];
        setRootTag(root);
        // Runs last, after every field is assigned, so any rebind it requests sees a fully built
        // object.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites rather than ORs, because 0x1 is the only flag this binding tracks.
            mDirtyFlags = 0x1L;
        }
        // Called after the lock is released, so the rebind request is not made while holding the
        // instance monitor.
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every field id, so a change on an observed object never marks this
        // binding dirty; only invalidateAll does.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Reading and zeroing in one locked block means that after this returns,
            // hasPendingBindings answers false until the next invalidateAll.
            mDirtyFlags = 0;
        }
    }

    public static CaptionBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only views inflated from this layout carry the expected tag.
        if (!"layout/activity_caption_0".equals(view.getTag())) {
            // A view with no tag at all fails the equals check and yields the message ending in
            // "null".
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new CaptionBinding(bindingComponent, view);
    }
}
