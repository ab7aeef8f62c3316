/*
 * Exposes the activity_withdraw layout's rows, their text views and edit fields, and the view from
 * btn_withdraw as typed fields. The constructor fills a 14-slot array from the id table, casts
 * each slot, clears the root's layout tag, registers the binding and marks it dirty. The dirty
 * mask is guarded by this instance's lock and carries no variables.
 */
package com.zalreto.tandou.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;

public class WithdrawActivityBinding extends android.databinding.h {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Thirteen ids fill slots 1 to 13, and each row's layout, label and edit field sit in
        // consecutive slots, e.g. rl_account 7, tv_account 8, et_account 9.
        sViewsWithIds.put(R.id.rl_header, 1);
        sViewsWithIds.put(R.id.tv_gain, 2);
        sViewsWithIds.put(R.id.tv_money, 3);
        sViewsWithIds.put(R.id.rl_money, 4);
        sViewsWithIds.put(R.id.tv_withdraw, 5);
        sViewsWithIds.put(R.id.et_withdraw, 6);
        sViewsWithIds.put(R.id.rl_account, 7);
        sViewsWithIds.put(R.id.tv_account, 8);
        sViewsWithIds.put(R.id.et_account, 9);
        sViewsWithIds.put(R.id.rl_name, 10);
        sViewsWithIds.put(R.id.tv_name, 11);
        sViewsWithIds.put(R.id.et_name, 12);
        sViewsWithIds.put(R.id.btn_withdraw, 13);
    }

    /**
     * Comes from btn_withdraw at slot 13 but is typed as TextView; a Button there passes the cast
     * because Button extends TextView.
     */
    public final TextView withdrawButton;
    public final EditText accountEdit;
    public final EditText nameEdit;
    public final EditText withdrawEdit;
    private final LinearLayout rootLayout;
    public final RelativeLayout accountLayout;
    public final RelativeLayout headerLayout;
    public final RelativeLayout moneyLayout;
    public final RelativeLayout nameLayout;
    public final TextView accountText;
    public final TextView gainText;
    public final TextView moneyText;
    public final TextView nameText;
    public final TextView withdrawText;
    private long mDirtyFlags = -1;
    public WithdrawActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 14 = 13 ids + root. R.id.et_name was put at 12, so bindings[12] is cast to EditText for
        // nameEdit.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.withdrawButton = (TextView) bindings[13];
        this.accountEdit = (EditText) bindings[9];
        this.nameEdit = (EditText) bindings[12];
        this.withdrawEdit = (EditText) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Nulls the tag bind() checked, so calling bind() on this view a second time throws.
        this.rootLayout.setTag(null);
        this.accountLayout = (RelativeLayout) bindings[7];
        this.headerLayout = (RelativeLayout) bindings[1];
        this.moneyLayout = (RelativeLayout) bindings[4];
        this.nameLayout = (RelativeLayout) bindings[10];
        this.accountText = (TextView) bindings[8];
        this.gainText = (TextView) bindings[2];
        this.moneyText = (TextView) bindings[3];
        this.nameText = (TextView) bindings[11];
        this.withdrawText = (TextView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Forces the mask to 0x1 under the lock, then calls e() outside it.
     */
    public void invalidateAll() {
        synchronized (this) {
                    mDirtyFlags = 0x1L;
        }
        e();
    }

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
     * Clears the mask in the same locked step that reads it; no views change since nothing is
     * bound.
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

    public static WithdrawActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root tagged "layout/activity_withdraw_0" is accepted.
        if (!"layout/activity_withdraw_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WithdrawActivityBinding(bindingComponent, view);
    }
}
