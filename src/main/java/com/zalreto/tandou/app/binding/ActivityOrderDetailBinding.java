/*
 * Wraps an inflated activity_order_detail view tree in an object whose 44 final fields each hold
 * one view, typed to match the layout. bind() first checks the root view's layout tag. The
 * constructor then has mapBindings fill a 44-slot array, using the static table that maps each
 * view id to a slot, and casts every slot into its field. Dirty state is a single long guarded by
 * the instance lock: it starts at -1, h() sets it to 1 and calls e(), c() reports whether it is
 * nonzero, and b() resets it to 0.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.view.CircleImageView;
import com.zalreto.tandou.app.view.SuperTextView;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconTextView;

/**
 * Holds no bound variables; apart from the lock-guarded flag, everything it keeps is fixed once
 * the constructor finishes.
 */
public class ActivityOrderDetailBinding extends android.databinding.h {
    public ActivityOrderDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The slot count of 44 is one more than the highest index in sViewsWithIds (43), because
        // slot 0 holds the root; adding a view to the table without raising this count would put
        // its index outside the array.
        Object[] bindings = mapBindings(bindingComponent, root, 44, sIncludes, sViewsWithIds);
        // Each cast assumes the layout has that view type at that slot; if the layout changes a
        // view's class, construction fails here with a ClassCastException.
        btAccept = (TextView) bindings[3];
        btRefuse = (TextView) bindings[4];
        divider = (View) bindings[11];
        editComment = (EmojiconEditText) bindings[42];
        flEmoji = (FrameLayout) bindings[43];
        ivEmoji = (ImageView) bindings[41];
        ivHeader = (CircleImageView) bindings[6];
        ivRect = (View) bindings[31];
        ivRect2 = (View) bindings[37];
        ivRedPacket = (ImageView) bindings[15];
        llComments = (LinearLayout) bindings[29];
        llEval = (LinearLayout) bindings[30];
        llReply = (LinearLayout) bindings[36];
        llStar = (LinearLayout) bindings[32];
        refund = (TextView) bindings[27];
        remark = (TextView) bindings[21];
        rlBottom = (RelativeLayout) bindings[39];
        rlContact = (RelativeLayout) bindings[13];
        // Slot 0 is the root itself: a root tag ending in _0, which bind() requires, places it
        // there.
        rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout-name tag, so a second bind() call on the same root throws, because a
        // null tag does not equal the expected string.
        rootLayout.setTag(null);
        rlEdit = (RelativeLayout) bindings[40];
        rlHead = (RelativeLayout) bindings[5];
        rlName = (RelativeLayout) bindings[7];
        rlRefund = (RelativeLayout) bindings[26];
        rlTools = (RelativeLayout) bindings[1];
        stvCount = (SuperTextView) bindings[19];
        stvCoupon = (SuperTextView) bindings[20];
        stvEndtime = (SuperTextView) bindings[25];
        stvOrder = (SuperTextView) bindings[23];
        stvPay = (SuperTextView) bindings[24];
        stvPrice = (SuperTextView) bindings[17];
        stvRefund = (EmojiconTextView) bindings[28];
        stvRemark = (EmojiconTextView) bindings[22];
        stvSkill = (SuperTextView) bindings[16];
        stvTime = (SuperTextView) bindings[18];
        tvComment = (TextView) bindings[35];
        tvContact = (TextView) bindings[14];
        tvCredit = (TextView) bindings[9];
        tvLocation = (TextView) bindings[10];
        tvName = (EmojiconTextView) bindings[8];
        tvReply = (TextView) bindings[38];
        tvRest = (TextView) bindings[2];
        tvStars = (TextView) bindings[33];
        tvStatus = (TextView) bindings[12];
        tvTags = (TextView) bindings[34];
        setRootTag(root);
        // Runs last, so the flag is set to 1 and e() is called only after every field is assigned.
        h();
    }
    //Targeted by android:id/bt_accept
    public final TextView btAccept;
    //Targeted by android:id/bt_refuse
    public final TextView btRefuse;
    //Targeted by android:id/divider
    public final View divider;
    //Targeted by android:id/edit_comment
    public final EmojiconEditText editComment;
    //Targeted by android:id/fl_emoji
    public final FrameLayout flEmoji;
    //Targeted by android:id/iv_emoj
    public final ImageView ivEmoji;
    //Targeted by android:id/iv_header
    public final CircleImageView ivHeader;
    //Targeted by android:id/iv_rect
    public final View ivRect;
    //Targeted by android:id/iv_rect2
    public final View ivRect2;
    //Targeted by android:id/iv_red_packet
    public final ImageView ivRedPacket;
    //Targeted by android:id/ll_comments
    public final LinearLayout llComments;
    //Targeted by android:id/ll_eval
    public final LinearLayout llEval;
    //Targeted by android:id/ll_reply
    public final LinearLayout llReply;
    //Targeted by android:id/ll_star
    public final LinearLayout llStar;
    //Targeted by android:id/refund
    public final TextView refund;
    //Targeted by android:id/remark
    public final TextView remark;
    //Targeted by android:id/rl_bottom
    public final RelativeLayout rlBottom;
    //Targeted by android:id/rl_contact
    public final RelativeLayout rlContact;
    //Root view of the layout
    public final RelativeLayout rootLayout;
    //Targeted by android:id/rl_edit
    public final RelativeLayout rlEdit;
    //Targeted by android:id/rl_head
    public final RelativeLayout rlHead;
    //Targeted by android:id/rl_name
    public final RelativeLayout rlName;
    //Targeted by android:id/rl_refund
    public final RelativeLayout rlRefund;
    //Targeted by android:id/rl_tools
    public final RelativeLayout rlTools;
    //Targeted by android:id/stv_count
    public final SuperTextView stvCount;
    //Targeted by android:id/stv_coupon
    public final SuperTextView stvCoupon;
    //Targeted by android:id/stv_endtimne
    public final SuperTextView stvEndtime;
    //Targeted by android:id/stv_order
    public final SuperTextView stvOrder;
    //Targeted by android:id/stv_pay
    public final SuperTextView stvPay;
    //Targeted by android:id/stv_price
    public final SuperTextView stvPrice;
    //Targeted by android:id/stv_refund
    public final EmojiconTextView stvRefund;
    //Targeted by android:id/stv_remark
    public final EmojiconTextView stvRemark;
    //Targeted by android:id/stv_skill
    public final SuperTextView stvSkill;
    //Targeted by android:id/stv_time
    public final SuperTextView stvTime;
    //Targeted by android:id/tv_comment
    public final TextView tvComment;
    //Targeted by android:id/tv_contact
    public final TextView tvContact;
    //Targeted by android:id/tv_credit
    public final TextView tvCredit;
    //Targeted by android:id/tv_location
    public final TextView tvLocation;
    //Targeted by android:id/tv_name
    public final EmojiconTextView tvName;
    //Targeted by android:id/tv_reply
    public final TextView tvReply;
    //Targeted by android:id/tv_rest
    public final TextView tvRest;
    //Targeted by android:id/tv_stars
    public final TextView tvStars;
    //Targeted by android:id/tv_status
    public final TextView tvStatus;
    //Targeted by android:id/tv_tags
    public final TextView tvTags;
    /**
     * Starts at -1 rather than 0 so that c() returns true from construction; h() replaces it with
     * 1, and b() is the only place that sets it to 0.
     */
    private long mDirtyFlags = -1;
    /**
     * Null tells mapBindings that this layout has no included sub-layouts to bind.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the array that mapBindings returns; the constructor reads
     * the same slot numbers, so the two must change together.
     */
    private static final SparseIntArray sViewsWithIds;
    static{
        sViewsWithIds = new SparseIntArray();
        // For example, rl_tools maps to 1, so bindings[1] becomes rlTools; the slots run from 1 to
        // 43 with no gaps or repeats.
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_tools, 1);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_rest, 2);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.bt_accept, 3);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.bt_refuse, 4);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_head, 5);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_header, 6);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_name, 7);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_name, 8);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_credit, 9);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_location, 10);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.divider, 11);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_status, 12);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_contact, 13);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_contact, 14);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_red_packet, 15);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.stv_skill, 16);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.stv_price, 17);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.stv_time, 18);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.stv_count, 19);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.stv_coupon, 20);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.remark, 21);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.stv_remark, 22);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.stv_order, 23);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.stv_pay, 24);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.stv_endtimne, 25);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_refund, 26);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.refund, 27);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.stv_refund, 28);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_comments, 29);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_eval, 30);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_rect, 31);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_star, 32);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_stars, 33);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_tags, 34);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_comment, 35);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_reply, 36);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_rect2, 37);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_reply, 38);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_bottom, 39);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_edit, 40);
        // iv_emoj is the id as the layout declares it; its slot 41 is read into ivEmoji.
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_emoj, 41);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.edit_comment, 42);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.fl_emoji, 43);
    }

    // Marks the bindings dirty and requests a rebind
    public void h()
    {
        // Locks on the binding itself, the same monitor that c() and b() use, so this write cannot
        // interleave with b()'s read-and-reset.
        synchronized (this)
        {
            // Assigns 1 outright, replacing any earlier value, including the initial -1.
            mDirtyFlags = 1;
        }
        // e() is called after the lock is released, so whatever it triggers does not run while
        // this binding's monitor is held.
        e();
    }

    // Whether any binding is still dirty
    @Override public boolean c()
    {
        synchronized (this)
        {
            // Any nonzero value counts as dirty, so both the initial -1 and the 1 set by h()
            // return true until b() runs.
            return mDirtyFlags != 0;
        }
    }

    // Clears the dirty flags; this layout has no bound expressions
    @Override
    protected void b()
    {
        long dirtyFlags = 0;
        synchronized(this){
            // Reads and resets the flag in one locked step, so an h() call racing with this one is
            // either cleared here or sets the flag again afterwards, and is never lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * Entry point for an already inflated root; bindingComponent is passed to the constructor
     * unchanged.
     */
    public static ActivityOrderDetailBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // The tag must exactly equal the layout name with suffix _0; a null tag or a tag from
        // another layout fails, since equals is called on the literal.
        if (!"layout/activity_order_detail_0".equals(view.getTag())) {
            // The message shows the tag actually found, and prints null when the root has none.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityOrderDetailBinding(bindingComponent, view);
    }
}
