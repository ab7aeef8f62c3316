/*
 * Gives code typed handles to the views of the screen whose tag is
 * "layout/activity_allocating_random_0". A static table pairs 35 view ids with slot numbers 1 to
 * 35. The constructor passes that table to mapBindings, gets back an array of 36 objects, and
 * casts slot 0 to the FrameLayout root and each other slot into its public final field. The static
 * bind method checks the view's tag before it constructs anything. The long mDirtyFlags, read and
 * written only under synchronized(this), is the state that invalidateAll, hasPendingBindings and
 * executeBindings share.
 */
package com.zalreto.tandou.app.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.util.gift.GiftView;
import com.zalreto.tandou.app.view.ChangeColorView;
import com.zalreto.tandou.app.view.CircleImageView;
import com.zalreto.tandou.app.view.WaveView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class AllocatingRandomBinding extends android.databinding.h {

    /**
     * No included-layout data is supplied; this null goes straight to mapBindings as its fourth
     * argument.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to an index in the array that mapBindings returns. Slot 0 is not in the
     * table because the constructor always reads it as the root.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        // Filled once in the static initializer, before any instance exists, and then read by
        // every constructor call.
        sViewsWithIds = new SparseIntArray();
        // Each value is the array index read by the matching cast in the constructor. For example,
        // iv_vague_big maps to 2 and bindings[2] becomes vagueBigImage, so renumbering an entry
        // without changing its cast puts a different view into the field.
        sViewsWithIds.put(R.id.fl_preview_layout, 1);
        sViewsWithIds.put(R.id.iv_vague_big, 2);
        sViewsWithIds.put(R.id.view_show, 3);
        sViewsWithIds.put(R.id.rl_head, 4);
        sViewsWithIds.put(R.id.civ_head_avatar, 5);
        sViewsWithIds.put(R.id.ll_head, 6);
        sViewsWithIds.put(R.id.tv_head_name, 7);
        sViewsWithIds.put(R.id.tv_head_city, 8);
        sViewsWithIds.put(R.id.tv_head_follow, 9);
        sViewsWithIds.put(R.id.rl_allocating, 10);
        sViewsWithIds.put(R.id.wv_show, 11);
        sViewsWithIds.put(R.id.fl_head, 12);
        sViewsWithIds.put(R.id.iv_avatar, 13);
        sViewsWithIds.put(R.id.iv_load, 14);
        sViewsWithIds.put(R.id.tv_name, 15);
        sViewsWithIds.put(R.id.tv_ing, 16);
        sViewsWithIds.put(R.id.tv_desc, 17);
        sViewsWithIds.put(R.id.ll_small, 18);
        sViewsWithIds.put(R.id.small_size_preview_layout, 19);
        sViewsWithIds.put(R.id.iv_vague_small, 20);
        sViewsWithIds.put(R.id.tv_add_animation, 21);
        sViewsWithIds.put(R.id.tv_time, 22);
        sViewsWithIds.put(R.id.tv_add_time, 23);
        sViewsWithIds.put(R.id.ll_menu, 24);
        sViewsWithIds.put(R.id.iv_skill, 25);
        sViewsWithIds.put(R.id.iv_beauty, 26);
        sViewsWithIds.put(R.id.iv_face, 27);
        sViewsWithIds.put(R.id.iv_gift, 28);
        sViewsWithIds.put(R.id.iv_exit, 29);
        sViewsWithIds.put(R.id.rv_skills, 30);
        sViewsWithIds.put(R.id.giftView, 31);
        sViewsWithIds.put(R.id.iv_centre, 32);
        sViewsWithIds.put(R.id.tv_center_gift, 33);
        sViewsWithIds.put(R.id.gift_img, 34);
        sViewsWithIds.put(R.id.tv_big_gift, 35);
    }

    public AllocatingRandomBinding(android.databinding.DataBindingComponent bindingComponent, View rootView) {
        super(bindingComponent, rootView, 0);

        // The size 36 is the highest table value, 35, plus slot 0 for the root. Every index read
        // below, 0 through 35, therefore lies inside the array.
        final Object[] bindings = mapBindings(bindingComponent, rootView, 36, sIncludes, sViewsWithIds);

        // Each cast throws ClassCastException if the layout holds a different view class under
        // that id. A null slot casts without error and leaves the field null.
        this.headAvatar = (CircleImageView) bindings[5];

        this.root = (FrameLayout) bindings[0];
        // The slot-0 view's tag is set to null here. This is why bind must compare the tag before
        // calling this constructor, not after.
        this.root.setTag(null);

        this.headLayout = (FrameLayout) bindings[12];
        // The casts follow no index order; only the number inside the brackets ties a field to its
        // id in the table.
        this.previewLayout = (FrameLayout) bindings[1];
        this.giftImage = (SimpleDraweeView) bindings[34];
        this.giftView = (GiftView) bindings[31];
        this.avatar = (CircleImageView) bindings[13];
        this.beautyIcon = (ChangeColorView) bindings[26];
        this.centreIcon = (ImageView) bindings[32];
        this.exitIcon = (ChangeColorView) bindings[29];
        this.faceIcon = (ChangeColorView) bindings[27];
        this.giftIcon = (ImageView) bindings[28];
        this.loadIcon = (ImageView) bindings[14];
        this.skillIcon = (ChangeColorView) bindings[25];
        this.vagueBigImage = (ImageView) bindings[2];
        this.vagueSmallImage = (ImageView) bindings[20];
        this.headContainer = (LinearLayout) bindings[6];
        this.menuLayout = (LinearLayout) bindings[24];
        this.smallLayout = (LinearLayout) bindings[18];
        this.allocatingLayout = (RelativeLayout) bindings[10];
        this.headBar = (RelativeLayout) bindings[4];
        this.skillsList = (RecyclerView) bindings[30];
        this.smallPreviewLayout = (FrameLayout) bindings[19];
        this.addAnimationText = (TextView) bindings[21];
        this.addTimeText = (TextView) bindings[23];
        this.bigGiftText = (TextView) bindings[35];
        this.centerGiftText = (TextView) bindings[33];
        this.descText = (TextView) bindings[17];
        this.headCityText = (TextView) bindings[8];
        this.headFollowText = (TextView) bindings[9];
        // Slots 7 and 15 must be EmojiconTextView, while the other text slots only need to be
        // TextView or a subclass of it.
        this.headNameText = (EmojiconTextView) bindings[7];
        this.ingText = (TextView) bindings[16];
        this.nameText = (EmojiconTextView) bindings[15];
        this.timeText = (TextView) bindings[22];
        this.showView = (View) bindings[3];
        this.showWave = (WaveView) bindings[11];

        // Runs after every field is assigned and before invalidateAll, so raising the dirty flag
        // is the constructor's last step.
        setRootTag(rootView);
        // By this point the field initializer has already set mDirtyFlags to all ones, because
        // instance initializers run right after super(...) returns. invalidateAll narrows it to
        // 0x1, so a new binding reports pending bindings.
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x1 rather than adding to them, then calls requestRebind after the
     * lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
                    mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending. Both the initial all-ones value and 0x1 return
            // true, and only 0 returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flag inside one lock. An invalidateAll that runs at the same time
        // is either taken by this pass or leaves 0x1 for the next one. After this call,
        // hasPendingBindings returns false until invalidateAll runs again.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static AllocatingRandomBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // equals is called on the literal, so a null tag fails the test instead of throwing
        // NullPointerException. In that case the message ends in "null".
        if (!"layout/activity_allocating_random_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new AllocatingRandomBinding(bindingComponent, view);
    }

    /**
     * All 64 bits are set (the long value -1). The constructor then overwrites this with 0x1
     * through invalidateAll before it returns.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /** The head avatar */
    public final CircleImageView headAvatar;
    /** The root */
    public final FrameLayout root;
    /** The head layout */
    public final FrameLayout headLayout;
    /** The preview layout */
    public final FrameLayout previewLayout;
    /** The gift image */
    public final SimpleDraweeView giftImage;
    /** The gift view */
    public final GiftView giftView;
    /** The avatar */
    public final CircleImageView avatar;
    /** The beauty icon */
    public final ChangeColorView beautyIcon;
    /** The centre icon */
    public final ImageView centreIcon;
    /** The exit icon */
    public final ChangeColorView exitIcon;
    /** The face icon */
    public final ChangeColorView faceIcon;
    /** The gift icon */
    public final ImageView giftIcon;
    /** The load icon */
    public final ImageView loadIcon;
    /** The skill icon */
    public final ChangeColorView skillIcon;
    /** The vague big image */
    public final ImageView vagueBigImage;
    /** The vague small image */
    public final ImageView vagueSmallImage;
    /** The head layout */
    public final LinearLayout headContainer;
    /** The menu layout */
    public final LinearLayout menuLayout;
    /** The small layout */
    public final LinearLayout smallLayout;
    /** The allocating layout */
    public final RelativeLayout allocatingLayout;
    /** The head layout */
    public final RelativeLayout headBar;
    /** The skills list */
    public final RecyclerView skillsList;
    /** The small size preview layout */
    public final FrameLayout smallPreviewLayout;
    /** The add animation text */
    public final TextView addAnimationText;
    /** The add time text */
    public final TextView addTimeText;
    /** The big gift text */
    public final TextView bigGiftText;
    /** The center gift text */
    public final TextView centerGiftText;
    /** The desc text */
    public final TextView descText;
    /** The head city text */
    public final TextView headCityText;
    /** The head follow text */
    public final TextView headFollowText;
    /** The head name text */
    public final EmojiconTextView headNameText;
    /** The ing text */
    public final TextView ingText;
    /** The name text */
    public final EmojiconTextView nameText;
    /** The time text */
    public final TextView timeText;
    /** The show view */
    public final View showView;
    /** The show wave */
    public final WaveView showWave;
}
