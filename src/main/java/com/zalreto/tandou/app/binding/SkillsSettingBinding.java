/*
 * Keeps typed references to the 24 id-carrying views of the skills-setting screen under a
 * RelativeLayout root: a seek bar, price and info editors, labels, and three lists, one of them a
 * SwipeMenuRecyclerView. bind checks the root's layout tag and then calls the constructor. The
 * constructor takes each view from the array mapBindings fills, with slot 0 for the root and slots
 * 1 to 24 following sViewsWithIds, and then marks the binding dirty. invalidateAll,
 * hasPendingBindings and executeBindings share only the dirtyFlags field, and a bind pass just
 * clears it.
 */
package com.zalreto.tandou.app.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class SkillsSettingBinding extends android.databinding.h {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Each id's number is the slot that mapBindings fills for it. The numbers run from 1 to 24
     * without gaps, and slot 0 is kept for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.sb_progress, 1);
        sViewsWithIds.put(R.id.ll_content, 2);
        sViewsWithIds.put(R.id.tv_header, 3);
        sViewsWithIds.put(R.id.service_price, 4);
        sViewsWithIds.put(R.id.tv_price, 5);
        sViewsWithIds.put(R.id.edit_price, 6);
        sViewsWithIds.put(R.id.tv_unit, 7);
        sViewsWithIds.put(R.id.tv_price_low, 8);
        sViewsWithIds.put(R.id.tv_unit1, 9);
        sViewsWithIds.put(R.id.tv_price_average, 10);
        sViewsWithIds.put(R.id.tv_unit2, 11);
        sViewsWithIds.put(R.id.service_info, 12);
        sViewsWithIds.put(R.id.tv_count, 13);
        sViewsWithIds.put(R.id.et_info, 14);
        sViewsWithIds.put(R.id.tv_upload, 15);
        sViewsWithIds.put(R.id.upload_tip, 16);
        sViewsWithIds.put(R.id.rv_upload, 17);
        sViewsWithIds.put(R.id.rl_rate, 18);
        sViewsWithIds.put(R.id.tv_rate, 19);
        sViewsWithIds.put(R.id.rv_rate, 20);
        sViewsWithIds.put(R.id.rl_position, 21);
        sViewsWithIds.put(R.id.tv_position, 22);
        sViewsWithIds.put(R.id.rv_position, 23);
        sViewsWithIds.put(R.id.tv_publish, 24);
    }

    // views
    @NonNull
    public final EditText editPrice;
    @NonNull
    public final EmojiconEditText etInfo;
    @NonNull
    public final LinearLayout llContent;
    @NonNull
    private final RelativeLayout rootLayout;
    @NonNull
    public final LinearLayout rlPosition;
    @NonNull
    public final LinearLayout rlRate;
    @NonNull
    public final RecyclerView rvPosition;
    @NonNull
    public final RecyclerView rvRate;
    /**
     * This is slot 17, R.id.rv_upload. The cast requires the layout to use SwipeMenuRecyclerView
     * for that id.
     */
    @NonNull
    public final SwipeMenuRecyclerView rvUpload;
    @NonNull
    public final SeekBar sbProgress;
    @NonNull
    public final TextView serviceInfo;
    @NonNull
    public final TextView servicePrice;
    @NonNull
    public final TextView tvCount;
    @NonNull
    public final TextView tvHeader;
    @NonNull
    public final TextView tvPosition;
    /**
     * This field is typed as a RelativeLayout, matching the cast from slot 5 (R.id.tv_price), so
     * it offers no setText of its own.
     */
    @NonNull
    public final RelativeLayout tvPrice;
    @NonNull
    public final TextView tvPriceAverage;
    @NonNull
    public final TextView tvPriceLow;
    @NonNull
    public final TextView tvPublish;
    @NonNull
    public final TextView tvRate;
    @NonNull
    public final TextView tvUnit;
    @NonNull
    public final TextView tvUnit1;
    @NonNull
    public final TextView tvUnit2;
    @NonNull
    public final TextView tvUpload;
    @NonNull
    public final TextView uploadTip;

    /**
     * The field starts at -1 (all bits set). The constructor's invalidateAll overwrites it with 1,
     * and executeBindings sets it back to 0.
     */
    private long dirtyFlags = -1L;

    public SkillsSettingBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 25 slots are requested: the 24 ids plus the root. For example, R.id.edit_price was put
        // at 6, so bindings[6] is cast to EditText and stored as editPrice. If the layout gave
        // that id to a widget of another type, the cast would throw ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds);
        this.editPrice = (EditText) bindings[6];
        this.etInfo = (EmojiconEditText) bindings[14];
        this.llContent = (LinearLayout) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlPosition = (LinearLayout) bindings[21];
        this.rlRate = (LinearLayout) bindings[18];
        this.rvPosition = (RecyclerView) bindings[23];
        this.rvRate = (RecyclerView) bindings[20];
        this.rvUpload = (SwipeMenuRecyclerView) bindings[17];
        this.sbProgress = (SeekBar) bindings[1];
        this.serviceInfo = (TextView) bindings[12];
        this.servicePrice = (TextView) bindings[4];
        this.tvCount = (TextView) bindings[13];
        this.tvHeader = (TextView) bindings[3];
        this.tvPosition = (TextView) bindings[22];
        this.tvPrice = (RelativeLayout) bindings[5];
        this.tvPriceAverage = (TextView) bindings[10];
        this.tvPriceLow = (TextView) bindings[8];
        this.tvPublish = (TextView) bindings[24];
        this.tvRate = (TextView) bindings[19];
        this.tvUnit = (TextView) bindings[7];
        this.tvUnit1 = (TextView) bindings[9];
        this.tvUnit2 = (TextView) bindings[11];
        this.tvUpload = (TextView) bindings[15];
        this.uploadTip = (TextView) bindings[16];
        setRootTag(root);
        // This sets dirtyFlags to 1 and requests a rebind, so a new binding reports
        // hasPendingBindings as true until its first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Any nonzero value means a bind is pending, and 1 is the only bit this class ever
            // sets.
            dirtyFlags = 0x1L;
        }
        // requestRebind is called after the synchronized block ends, so the lock is not held while
        // it runs.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // The flags are read under the same lock that executeBindings uses to clear them, so
            // the answer reflects the latest write from any thread.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing happen in one locked step. An invalidateAll that lands just
            // after this block sets the flag again and is handled on the next pass. No view is
            // updated here.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static SkillsSettingBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws a RuntimeException when the root's tag is not exactly this string, including when
        // the tag is null. The message shows the tag that was found.
        if (!"layout/activity_skills_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SkillsSettingBinding(bindingComponent, view);
    }
}
