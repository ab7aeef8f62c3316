/*
 * Holds typed references to the 42 views of one screen layout, looked up once in the constructor
 * and kept in final fields. The static table pairs each view id with a slot index. The constructor
 * passes that table and a slot count to mapBindings, then casts each slot back to the view type
 * its field declares. bind is the checked way in: it builds a binding only when the root's tag
 * names this layout. markDirty, hasPendingBindings and executeBindings share one dirty flag under
 * this object's lock: it starts with every bit set, markDirty sets it to 1, and executeBindings
 * clears it.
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

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class ActivityMateBinding extends android.databinding.h {
    /**
     * This layout has no included sub-layouts, so null is what the constructor hands to
     * mapBindings as the includes argument.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to the index its view takes in the array the constructor reads. Indices 1
     * to 41 are used here; index 0 has no entry and is read as rootLayout.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final FrameLayout rootLayout;
    public final FrameLayout flPreviewLayout;
    public final SimpleDraweeView ivGiftImg;
    public final GiftView giftView;
    public final CircleImageView ivAvatar;
    public final CircleImageView ivAvatarVoice;
    public final ChangeColorView ivBeauty;
    public final ImageView ivCentre;
    public final ImageView ivClose;
    public final ChangeColorView ivExit;
    public final ChangeColorView ivFace;
    public final ImageView ivGift;
    public final ImageView ivGiftVoice;
    public final ChangeColorView ivHandsFree;
    public final ImageView ivHello;
    public final ChangeColorView ivMute;
    public final ChangeColorView ivSkill;
    public final ChangeColorView ivSkillVoice;
    public final ImageView ivVague;
    public final ImageView ivVagueBig;
    public final ImageView ivVagueSmall;
    public final LinearLayout llBye;
    public final LinearLayout llCall;
    public final LinearLayout llHandsFree;
    public final LinearLayout llHello;
    public final LinearLayout llMenu;
    public final LinearLayout llMenuVoice;
    public final LinearLayout llMute;
    public final LinearLayout llVoice;
    public final RelativeLayout rlVideo;
    public final RecyclerView rvSkills;
    public final FrameLayout smallSizePreviewLayout;
    public final TextView tvAlter;
    public final TextView tvAlterVoice;
    public final TextView tvBigGift;
    public final TextView tvCancel;
    public final TextView tvCenterGift;
    public final EmojiconTextView tvName;
    public final EmojiconTextView tvNameVoice;
    public final TextView tvPauseMsg;
    public final TextView tvTime;
    public final TextView tvTimeVoice;

    static {
        // Each index here must match the one the constructor casts from, and the highest index
        // plus one must fit the array size given to mapBindings: 41 + 1 = 42. Adding a view needs
        // a new id entry at the next free index, a field, a cast and a larger size.
        sViewsWithIds.put(R.id.fl_preview_layout, 1);
        sViewsWithIds.put(R.id.iv_vague_big, 2);
        sViewsWithIds.put(R.id.small_size_preview_layout, 3);
        sViewsWithIds.put(R.id.iv_vague_small, 4);
        sViewsWithIds.put(R.id.tv_time, 5);
        sViewsWithIds.put(R.id.ll_menu, 6);
        sViewsWithIds.put(R.id.iv_skill, 7);
        sViewsWithIds.put(R.id.iv_beauty, 8);
        sViewsWithIds.put(R.id.iv_face, 9);
        sViewsWithIds.put(R.id.iv_gift, 10);
        sViewsWithIds.put(R.id.iv_exit, 11);
        sViewsWithIds.put(R.id.iv_vague, 12);
        sViewsWithIds.put(R.id.rl_video, 13);
        sViewsWithIds.put(R.id.iv_avatar, 14);
        sViewsWithIds.put(R.id.tv_name, 15);
        sViewsWithIds.put(R.id.tv_alter, 16);
        sViewsWithIds.put(R.id.ll_voice, 17);
        sViewsWithIds.put(R.id.iv_avatar_voice, 18);
        sViewsWithIds.put(R.id.tv_name_voice, 19);
        sViewsWithIds.put(R.id.tv_alter_voice, 20);
        sViewsWithIds.put(R.id.ll_menu_voice, 21);
        sViewsWithIds.put(R.id.iv_skill_voice, 22);
        sViewsWithIds.put(R.id.iv_gift_voice, 23);
        sViewsWithIds.put(R.id.tv_pause_msg, 24);
        sViewsWithIds.put(R.id.ll_call, 25);
        sViewsWithIds.put(R.id.ll_mute, 26);
        sViewsWithIds.put(R.id.iv_mute, 27);
        sViewsWithIds.put(R.id.ll_bye, 28);
        sViewsWithIds.put(R.id.tv_time_voice, 29);
        sViewsWithIds.put(R.id.iv_close, 30);
        sViewsWithIds.put(R.id.tv_cancel, 31);
        sViewsWithIds.put(R.id.ll_hands_free, 32);
        sViewsWithIds.put(R.id.iv_hands_free, 33);
        sViewsWithIds.put(R.id.ll_hello, 34);
        sViewsWithIds.put(R.id.iv_hello, 35);
        sViewsWithIds.put(R.id.rv_skills, 36);
        sViewsWithIds.put(R.id.giftView, 37);
        sViewsWithIds.put(R.id.iv_centre, 38);
        sViewsWithIds.put(R.id.tv_center_gift, 39);
        // The gift_img id fills slot 40, which the constructor stores in ivGiftImg, so this
        // field's name does not follow its id.
        sViewsWithIds.put(R.id.gift_img, 40);
        sViewsWithIds.put(R.id.tv_big_gift, 41);
    }

    /**
     * Starts at -1, with all 64 bits set, so hasPendingBindings reports true until the first
     * executeBindings clears it. Every method here that touches it does so while holding this
     * object's monitor.
     */
    private long dirtyFlags = -1;

    /**
     * A view of the wrong type in any slot makes its cast throw ClassCastException. A null slot 0
     * makes the setTag call below throw NullPointerException.
     */
    public ActivityMateBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Asks for 42 slots, one per field. Each cast below reads the slot that sViewsWithIds gave
        // its id: R.id.iv_avatar was put at 14, so ivAvatar reads bindings[14].
        final Object[] bindings = mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds);
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the plain tag on the index-0 view. If that view is the root passed to bind, a
        // second bind on it would then fail the tag check and throw.
        this.rootLayout.setTag(null);
        this.flPreviewLayout = (FrameLayout) bindings[1];
        this.ivGiftImg = (SimpleDraweeView) bindings[40];
        this.giftView = (GiftView) bindings[37];
        this.ivAvatar = (CircleImageView) bindings[14];
        this.ivAvatarVoice = (CircleImageView) bindings[18];
        this.ivBeauty = (ChangeColorView) bindings[8];
        this.ivCentre = (ImageView) bindings[38];
        this.ivClose = (ImageView) bindings[30];
        this.ivExit = (ChangeColorView) bindings[11];
        this.ivFace = (ChangeColorView) bindings[9];
        this.ivGift = (ImageView) bindings[10];
        this.ivGiftVoice = (ImageView) bindings[23];
        this.ivHandsFree = (ChangeColorView) bindings[33];
        this.ivHello = (ImageView) bindings[35];
        this.ivMute = (ChangeColorView) bindings[27];
        this.ivSkill = (ChangeColorView) bindings[7];
        this.ivSkillVoice = (ChangeColorView) bindings[22];
        this.ivVague = (ImageView) bindings[12];
        this.ivVagueBig = (ImageView) bindings[2];
        this.ivVagueSmall = (ImageView) bindings[4];
        this.llBye = (LinearLayout) bindings[28];
        this.llCall = (LinearLayout) bindings[25];
        this.llHandsFree = (LinearLayout) bindings[32];
        this.llHello = (LinearLayout) bindings[34];
        this.llMenu = (LinearLayout) bindings[6];
        this.llMenuVoice = (LinearLayout) bindings[21];
        this.llMute = (LinearLayout) bindings[26];
        this.llVoice = (LinearLayout) bindings[17];
        this.rlVideo = (RelativeLayout) bindings[13];
        this.rvSkills = (RecyclerView) bindings[36];
        this.smallSizePreviewLayout = (FrameLayout) bindings[3];
        this.tvAlter = (TextView) bindings[16];
        this.tvAlterVoice = (TextView) bindings[20];
        this.tvBigGift = (TextView) bindings[41];
        this.tvCancel = (TextView) bindings[31];
        this.tvCenterGift = (TextView) bindings[39];
        this.tvName = (EmojiconTextView) bindings[15];
        this.tvNameVoice = (EmojiconTextView) bindings[19];
        this.tvPauseMsg = (TextView) bindings[24];
        this.tvTime = (TextView) bindings[5];
        this.tvTimeVoice = (TextView) bindings[29];
        // These two calls come only after every final field is set. markDirty sets the flag to 1
        // and calls requestRebind, so each new binding starts with a pending rebind.
        setRootTag(root);
        markDirty();
    }

    /**
     * Accepts only a root whose tag equals "layout/activity_mate_0". Any other tag, including null
     * (equals returns false for it), throws a RuntimeException whose message ends with the tag's
     * string form, for example "view:null".
     */
    public static ActivityMateBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        if ("layout/activity_mate_0".equals(root.getTag())) {
            return new ActivityMateBinding(bindingComponent, root);
        }
        throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    }

    /**
     * Overwrites the whole flag with 1 instead of OR-ing in a bit. requestRebind is called after
     * the lock is released, so the lock is not held during that call.
     */
    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero flag counts as pending: -1 before the first executeBindings, and 1 after
        // markDirty. It reads false only once executeBindings has reset the flag to 0.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies the flag and resets it to 0 in one locked step. A markDirty that runs afterwards
        // sets it back to 1, so that request is not lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
