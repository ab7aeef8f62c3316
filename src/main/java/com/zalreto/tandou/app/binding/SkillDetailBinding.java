/*
 * Gives typed handles to the views of the screen tagged "layout/activity_skill_detail_0". The
 * static table assigns 28 ids the slots 1 to 28. The constructor takes a 29-slot array from
 * mapBindings, casts slot 0 to the private RelativeLayout root and every other slot into a public
 * final field, then marks the binding dirty. bind checks the tag before construction. mDirtyFlags,
 * guarded by synchronized(this), is the one piece of state invalidateAll, hasPendingBindings and
 * executeBindings share.
 */
package com.zalreto.tandou.app.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.donkingliang.labels.LabelsView;
import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.view.banner.Banner;

public class SkillDetailBinding extends android.databinding.h {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps ids to array slots. The constructor indexes bindings with these values, so a value and
     * its cast must change together.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // sb_progress takes slot 1 and is cast to SeekBar for progressBar.
        sViewsWithIds.put(R.id.sb_progress, 1);
        sViewsWithIds.put(R.id.iv_skill, 2);
        // banner maps to 3, so bindings[3] must be a Banner from the app's own view package.
        sViewsWithIds.put(R.id.banner, 3);
        sViewsWithIds.put(R.id.rl_skill_name, 4);
        sViewsWithIds.put(R.id.tv_skill_name, 5);
        sViewsWithIds.put(R.id.tv_price, 6);
        sViewsWithIds.put(R.id.iv_edit, 7);
        sViewsWithIds.put(R.id.rv_tag, 8);
        sViewsWithIds.put(R.id.rl_comments, 9);
        sViewsWithIds.put(R.id.ll_star, 10);
        sViewsWithIds.put(R.id.tv_stars, 11);
        sViewsWithIds.put(R.id.tv_record, 12);
        sViewsWithIds.put(R.id.rl_leave, 13);
        sViewsWithIds.put(R.id.rl_voice, 14);
        sViewsWithIds.put(R.id.iv_voice, 15);
        sViewsWithIds.put(R.id.tv_voice, 16);
        sViewsWithIds.put(R.id.tv_intro, 17);
        sViewsWithIds.put(R.id.ll_comment, 18);
        sViewsWithIds.put(R.id.tv_comment, 19);
        // Slot 20 must be a LabelsView and slot 21 an XRecyclerView. Both come from outside
        // libraries, and their casts fail if the layout uses another class.
        sViewsWithIds.put(R.id.labels_appraise, 20);
        sViewsWithIds.put(R.id.rv_comments, 21);
        sViewsWithIds.put(R.id.rl_order, 22);
        sViewsWithIds.put(R.id.tv_chat, 23);
        sViewsWithIds.put(R.id.tv_skill, 24);
        sViewsWithIds.put(R.id.rl_modify, 25);
        sViewsWithIds.put(R.id.tv_rest, 26);
        sViewsWithIds.put(R.id.tv_modify, 27);
        sViewsWithIds.put(R.id.tv_open, 28);
    }

    public SkillDetailBinding(android.databinding.DataBindingComponent bindingComponent, View rootView) {
        super(bindingComponent, rootView, 0);

        // 29 is the 28 table entries plus slot 0, which covers the highest index read, 28.
        final Object[] bindings = mapBindings(bindingComponent, rootView, 29, sIncludes, sViewsWithIds);

        // Casts are written in no index order; each field is tied to its id only through the
        // number in brackets.
        this.banner = (Banner) bindings[3];
        this.editIcon = (ImageView) bindings[7];
        this.skillIcon = (ImageView) bindings[2];
        this.voiceIcon = (ImageView) bindings[15];
        this.appraiseLabels = (LabelsView) bindings[20];
        this.commentLayout = (LinearLayout) bindings[18];
        this.starLayout = (LinearLayout) bindings[10];

        // root is private and, after this, has a null tag. Outside code reaches the top view only
        // through the view it passed in.
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);

        this.commentsLayout = (RelativeLayout) bindings[9];
        this.leaveLayout = (RelativeLayout) bindings[13];
        this.modifyLayout = (RelativeLayout) bindings[25];
        this.orderLayout = (RelativeLayout) bindings[22];
        this.skillNameLayout = (RelativeLayout) bindings[4];
        this.voiceLayout = (RelativeLayout) bindings[14];
        // Slot 21 needs an XRecyclerView, while slot 8 (tagList) only needs a plain RecyclerView.
        this.commentsList = (XRecyclerView) bindings[21];
        this.tagList = (RecyclerView) bindings[8];
        // A SeekBar is also a ProgressBar, which is why a SeekBar view can sit behind the field
        // named progressBar.
        this.progressBar = (SeekBar) bindings[1];
        this.chatText = (TextView) bindings[23];
        this.commentText = (TextView) bindings[19];
        this.introText = (TextView) bindings[17];
        this.modifyText = (TextView) bindings[27];
        this.openText = (TextView) bindings[28];
        this.priceText = (TextView) bindings[6];
        this.recordText = (TextView) bindings[12];
        this.restText = (TextView) bindings[26];
        this.skillText = (TextView) bindings[24];
        this.skillNameText = (TextView) bindings[5];
        this.starsText = (TextView) bindings[11];
        this.voiceText = (TextView) bindings[16];

        setRootTag(rootView);
        // The field initializer has already run, so this replaces the all-ones value with 0x1.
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
            // Any nonzero flag counts as pending; only 0 returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The copy and the reset share one lock, so no concurrent invalidateAll falls between
            // them.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static SkillDetailBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag fails the equals test and ends in RuntimeException rather than
        // NullPointerException.
        if (!"layout/activity_skill_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SkillDetailBinding(bindingComponent, view);
    }

    /**
     * -1 as a long (all bits set) until the constructor calls invalidateAll.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /** The banner */
    public final Banner banner;
    /** The edit icon */
    public final ImageView editIcon;
    /** The skill icon */
    public final ImageView skillIcon;
    /** The voice icon */
    public final ImageView voiceIcon;
    /** The appraise labels */
    public final LabelsView appraiseLabels;
    /** The comment layout */
    public final LinearLayout commentLayout;
    /** The star layout */
    public final LinearLayout starLayout;
    /** The root */
    private final RelativeLayout root;
    /** The comments layout */
    public final RelativeLayout commentsLayout;
    /** The leave layout */
    public final RelativeLayout leaveLayout;
    /** The modify layout */
    public final RelativeLayout modifyLayout;
    /** The order layout */
    public final RelativeLayout orderLayout;
    /** The skill name layout */
    public final RelativeLayout skillNameLayout;
    /** The voice layout */
    public final RelativeLayout voiceLayout;
    /** The comments list */
    public final XRecyclerView commentsList;
    /** The tag list */
    public final RecyclerView tagList;
    /** The progress bar */
    public final SeekBar progressBar;
    /** The chat text */
    public final TextView chatText;
    /** The comment text */
    public final TextView commentText;
    /** The intro text */
    public final TextView introText;
    /** The modify text */
    public final TextView modifyText;
    /** The open text */
    public final TextView openText;
    /** The price text */
    public final TextView priceText;
    /** The record text */
    public final TextView recordText;
    /** The rest text */
    public final TextView restText;
    /** The skill text */
    public final TextView skillText;
    /** The skill name text */
    public final TextView skillNameText;
    /** The stars text */
    public final TextView starsText;
    /** The voice text */
    public final TextView voiceText;
}
