/*
 * Binds the views of a booking form: a header row with an avatar and name, several SuperTextView
 * rows, an emoji-capable description field and a pay button. The static block fills an id-to-slot
 * table for seventeen views. The constructor asks mapBindings for eighteen slots and casts each
 * slot into a public final field, keeping the RelativeLayout root private. bind builds a binding
 * only for a root tagged "layout/activity_order_booking_0". A dirty flag shared under this
 * object's lock links markDirty, hasPendingBindings and executeBindings.
 */
package com.zalreto.tandou.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.view.CircleImageView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.view.SuperTextView;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconTextView;

public class ActivityOrderBookingBinding extends android.databinding.h {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Declared without an initializer, so the static block must create it before any put; being
     * final, it is assigned exactly once there.
     */
    private static final SparseIntArray sViewsWithIds;
    public final TextView btPay;
    /**
     * Typed as a plain View, filled from the view with id divider, so any view type at that id
     * passes the cast.
     */
    public final View dividerView;
    public final EmojiconEditText etDesc;
    public final CircleImageView ivHeader;
    public final RelativeLayout rlHead;
    public final RelativeLayout rlName;
    public final SuperTextView stvCount;
    public final SuperTextView stvCoupon;
    public final SuperTextView stvPay;
    public final SuperTextView stvPrice;
    public final SuperTextView stvSkill;
    public final SuperTextView stvTime;
    public final TextView tvCount;
    public final TextView tvCredit;
    public final TextView tvLocation;
    public final EmojiconTextView tvName;
    public final TextView tvStatus;
    private final RelativeLayout rootLayout;

    static {
        // Slots run 1 to 17 in the order listed: rl_head is 1 and bt_pay is 17. Each number must
        // match a bindings[...] cast in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_head, 1);
        sViewsWithIds.put(R.id.iv_header, 2);
        sViewsWithIds.put(R.id.rl_name, 3);
        sViewsWithIds.put(R.id.tv_name, 4);
        sViewsWithIds.put(R.id.tv_credit, 5);
        sViewsWithIds.put(R.id.tv_location, 6);
        // The divider id fills slot 7, which the constructor stores in dividerView.
        sViewsWithIds.put(R.id.divider, 7);
        sViewsWithIds.put(R.id.tv_status, 8);
        sViewsWithIds.put(R.id.stv_skill, 9);
        sViewsWithIds.put(R.id.stv_price, 10);
        sViewsWithIds.put(R.id.stv_time, 11);
        sViewsWithIds.put(R.id.stv_count, 12);
        sViewsWithIds.put(R.id.stv_coupon, 13);
        sViewsWithIds.put(R.id.et_desc, 14);
        sViewsWithIds.put(R.id.tv_count, 15);
        sViewsWithIds.put(R.id.stv_pay, 16);
        sViewsWithIds.put(R.id.bt_pay, 17);
    }

    /**
     * Starts at -1 so hasPendingBindings is true before the first executeBindings.
     */
    private long dirtyFlags = -1;

    public ActivityOrderBookingBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eighteen slots: the root at 0 plus seventeen mapped ids, so 17 is the highest index that
        // can be read.
        final Object[] bindings = mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds);
        this.btPay = (TextView) bindings[17];
        this.dividerView = (View) bindings[7];
        this.etDesc = (EmojiconEditText) bindings[14];
        this.ivHeader = (CircleImageView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the plain tag on slot 0. If that is the root given to bind, binding it again
        // fails the tag check.
        this.rootLayout.setTag(null);
        this.rlHead = (RelativeLayout) bindings[1];
        this.rlName = (RelativeLayout) bindings[3];
        this.stvCount = (SuperTextView) bindings[12];
        this.stvCoupon = (SuperTextView) bindings[13];
        this.stvPay = (SuperTextView) bindings[16];
        this.stvPrice = (SuperTextView) bindings[10];
        this.stvSkill = (SuperTextView) bindings[9];
        this.stvTime = (SuperTextView) bindings[11];
        this.tvCount = (TextView) bindings[15];
        this.tvCredit = (TextView) bindings[5];
        this.tvLocation = (TextView) bindings[6];
        this.tvName = (EmojiconTextView) bindings[4];
        this.tvStatus = (TextView) bindings[8];
        setRootTag(root);
        markDirty();
    }

    public static ActivityOrderBookingBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this exact string, including null, goes to the throw. The message
        // then shows the tag's string form, such as "view:null".
        if ("layout/activity_order_booking_0".equals(root.getTag())) {
            return new ActivityOrderBookingBinding(bindingComponent, root);
        }
        throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    }

    public void markDirty() {
        synchronized (this) {
            // Writes 1, the same value other bindings here write as 0x1L.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means pending: -1 before the first executeBindings, 1 after markDirty.
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears the flag in one locked block so a concurrent markDirty is not
            // dropped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
