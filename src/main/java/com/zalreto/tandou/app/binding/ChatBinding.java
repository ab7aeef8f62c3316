/*
 * Resolves the chat screen's views, from the message list and input box to the media buttons,
 * photo picker and voice-recording controls, into typed fields in one pass. mapBindings returns a
 * slot array sized by the constructor, filled from the static id table for slots 2 to 21 and with
 * slot 0 for the root. Slot 1 has no table entry and becomes containerLayout. Dirty state is a
 * single bit in mDirtyFlags, written by invalidateAll and executeBindings and read by
 * hasPendingBindings, each under the instance lock.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

public class ChatBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Ids begin at slot 2 rather than 1 because slot 1 belongs to containerLayout, which the table
     * does not list; rv_msg is therefore slot 2 and iv_move the last, slot 21.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rv_msg, 2);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_menu, 3);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.et_msg, 4);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_send, 5);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_seven, 6);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_voice, 7);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_photo, 8);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_phone, 9);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_facetime, 10);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_face, 11);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_fire, 12);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_gift, 13);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.fl_photo, 14);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rv_photo, 15);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_sounds, 16);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_time_info, 17);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_time, 18);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rpb_sounds, 19);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_sounds, 20);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_move, 21);
    }

    public final io.github.rockerhieu.emojicon.EmojiconEditText etMsg;
    public final android.widget.FrameLayout flPhoto;
    public final com.zalreto.tandou.app.view.ChangeColorView ivFace;
    public final com.zalreto.tandou.app.view.ChangeColorView ivFacetime;
    public final com.zalreto.tandou.app.view.ChangeColorView ivFire;
    public final com.zalreto.tandou.app.view.ChangeColorView ivGift;
    public final android.widget.ImageView ivMove;
    public final com.zalreto.tandou.app.view.ChangeColorView ivPhone;
    public final com.zalreto.tandou.app.view.ChangeColorView ivPhoto;
    public final android.widget.ImageView ivSounds;
    public final com.zalreto.tandou.app.view.ChangeColorView ivVoice;
    // views
    public final android.widget.LinearLayout llMenu;
    public final android.widget.LinearLayout llSeven;
    public final android.widget.RelativeLayout rlSounds;
    public final com.zalreto.tandou.app.view.RoundProgressBar rpbSounds;
    public final android.widget.RelativeLayout rootLayout;
    /**
     * The message list is cast from slot 2, so its layout element must be an instance of this type
     * or the constructor fails with a ClassCastException.
     */
    public final cn.jiguang.imui.messages.MessageList rvMsg;
    public final com.zalreto.tandou.app.view.CustomRecycleView rvPhoto;
    public final android.widget.TextView tvSend;
    public final android.widget.TextView tvTime;
    public final android.widget.TextView tvTimeInfo;
    public final android.widget.LinearLayout containerLayout;
    // runtime
    private long mDirtyFlags = -1;

    public ChatBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 22 covers slots 0 to 21: root, containerLayout and the twenty id entries.
        final Object[] bindings = mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds);
        this.etMsg = (io.github.rockerhieu.emojicon.EmojiconEditText) bindings[4];
        this.flPhoto = (android.widget.FrameLayout) bindings[14];
        this.ivFace = (com.zalreto.tandou.app.view.ChangeColorView) bindings[11];
        this.ivFacetime = (com.zalreto.tandou.app.view.ChangeColorView) bindings[10];
        this.ivFire = (com.zalreto.tandou.app.view.ChangeColorView) bindings[12];
        this.ivGift = (com.zalreto.tandou.app.view.ChangeColorView) bindings[13];
        this.ivMove = (android.widget.ImageView) bindings[21];
        this.ivPhone = (com.zalreto.tandou.app.view.ChangeColorView) bindings[9];
        this.ivPhoto = (com.zalreto.tandou.app.view.ChangeColorView) bindings[8];
        this.ivSounds = (android.widget.ImageView) bindings[20];
        this.ivVoice = (com.zalreto.tandou.app.view.ChangeColorView) bindings[7];
        // Slot 1 is not filled through the id table, so it is reached by its tag instead; that tag
        // is cleared right after, the same way as the root's.
        this.containerLayout = (android.widget.LinearLayout) bindings[1];
        this.containerLayout.setTag(null);
        this.llMenu = (android.widget.LinearLayout) bindings[3];
        this.llSeven = (android.widget.LinearLayout) bindings[6];
        this.rootLayout = (android.widget.RelativeLayout) bindings[0];
        // The root here is a RelativeLayout, so the layout's top element must match that type for
        // the cast to succeed.
        this.rootLayout.setTag(null);
        this.rlSounds = (android.widget.RelativeLayout) bindings[16];
        this.rpbSounds = (com.zalreto.tandou.app.view.RoundProgressBar) bindings[19];
        this.rvMsg = (cn.jiguang.imui.messages.MessageList) bindings[2];
        this.rvPhoto = (com.zalreto.tandou.app.view.CustomRecycleView) bindings[15];
        this.tvSend = (android.widget.TextView) bindings[5];
        this.tvTime = (android.widget.TextView) bindings[18];
        this.tvTimeInfo = (android.widget.TextView) bindings[17];
        setRootTag(root);
        // Marks the new binding dirty and asks for a rebind as soon as all twenty-two slots are
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the one tracked bit; a second call before a rebind leaves the value unchanged
            // at 0x1.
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

    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing here is observed, so field notifications are always ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and reset happen in one locked block so a concurrent invalidateAll either
            // lands before the reset and is cleared, or after it and stays pending.
            mDirtyFlags = 0;
        }
    }

    public static ChatBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only views inflated from this layout carry the expected tag.
        if (!"layout/activity_chat_0".equals(view.getTag())) {
            // Fails fast with the tag actually found, so a view inflated from another layout, or
            // untagged, is never cast piece by piece.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ChatBinding(bindingComponent, view);
    }
}
