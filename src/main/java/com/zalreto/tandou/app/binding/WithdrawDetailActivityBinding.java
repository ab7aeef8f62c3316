/*
 * Gives typed access to the activity_withdrawdetail layout's title, withdraw and reason texts, a
 * line view, and its time, no, beanflower, ali, name and fail-reason rows. The constructor maps
 * the root into a 17-slot array using the static id table and casts each slot into a field. It
 * then clears the root's layout tag, registers the binding and marks it dirty. Afterwards the only
 * mutable state is the lock-guarded dirty mask.
 */
package com.zalreto.tandou.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;

public class WithdrawDetailActivityBinding extends android.databinding.h {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 16 follow declaration order, and each rl_ row is followed by its tv_ text, e.g.
     * rl_ali 11 then tv_ali 12.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.tv_withdraw, 2);
        // tv_reason at 3 becomes reasonText, separate from tv_fail_reason at 16, which becomes
        // failReasonText.
        sViewsWithIds.put(R.id.tv_reason, 3);
        sViewsWithIds.put(R.id.line, 4);
        sViewsWithIds.put(R.id.rl_time, 5);
        sViewsWithIds.put(R.id.tv_time, 6);
        sViewsWithIds.put(R.id.rl_no, 7);
        sViewsWithIds.put(R.id.tv_no, 8);
        sViewsWithIds.put(R.id.rl_beanflower, 9);
        sViewsWithIds.put(R.id.tv_beanflower, 10);
        sViewsWithIds.put(R.id.rl_ali, 11);
        sViewsWithIds.put(R.id.tv_ali, 12);
        sViewsWithIds.put(R.id.rl_name, 13);
        sViewsWithIds.put(R.id.tv_name, 14);
        sViewsWithIds.put(R.id.rl_reason, 15);
        sViewsWithIds.put(R.id.tv_fail_reason, 16);
    }

    /**
     * R.id.line at slot 4 is cast only to View, so any view class satisfies it.
     */
    public final View lineView;
    private final RelativeLayout rootLayout;
    public final RelativeLayout aliLayout;
    public final RelativeLayout beanflowerLayout;
    public final RelativeLayout nameLayout;
    public final RelativeLayout noLayout;
    public final RelativeLayout reasonLayout;
    public final RelativeLayout timeLayout;
    public final RelativeLayout titleLayout;
    public final TextView aliText;
    public final TextView beanflowerText;
    public final TextView failReasonText;
    public final TextView nameText;
    public final TextView noText;
    public final TextView reasonText;
    public final TextView timeText;
    public final TextView withdrawText;
    /**
     * -1 keeps every bit set until invalidateAll writes 0x1.
     */
    private long mDirtyFlags = -1;
    public WithdrawDetailActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 17 = 16 ids + root; R.id.tv_time was put at 6, so bindings[6] becomes timeText.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.lineView = (View) bindings[4];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the tag bind() matched, so this view fails any later bind() call.
        this.rootLayout.setTag(null);
        this.aliLayout = (RelativeLayout) bindings[11];
        this.beanflowerLayout = (RelativeLayout) bindings[9];
        this.nameLayout = (RelativeLayout) bindings[13];
        this.noLayout = (RelativeLayout) bindings[7];
        this.reasonLayout = (RelativeLayout) bindings[15];
        this.timeLayout = (RelativeLayout) bindings[5];
        this.titleLayout = (RelativeLayout) bindings[1];
        this.aliText = (TextView) bindings[12];
        this.beanflowerText = (TextView) bindings[10];
        this.failReasonText = (TextView) bindings[16];
        this.nameText = (TextView) bindings[14];
        this.noText = (TextView) bindings[8];
        this.reasonText = (TextView) bindings[3];
        this.timeText = (TextView) bindings[6];
        this.withdrawText = (TextView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Overwrites rather than merges the mask, then calls e() once the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
                    mDirtyFlags = 0x1L;
        }
        e();
    }

    /**
     * Returns true for any non-zero mask; the lock gives an atomic long read.
     */
    @Override
    public boolean c() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Snapshot and reset happen in one locked block, so a concurrent invalidateAll is never
     * half-applied; no view is written.
     */
    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static WithdrawDetailActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The expected tag is "layout/activity_withdrawdetail_0", with no underscore between
        // withdraw and detail; any other tag throws.
        if (!"layout/activity_withdrawdetail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WithdrawDetailActivityBinding(bindingComponent, view);
    }
}
