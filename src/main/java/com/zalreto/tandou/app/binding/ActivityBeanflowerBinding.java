/*
 * Holds typed references to the views of the activity_beanflower layout: a bean row, a number view
 * and two action texts. View ids map to array slots, the constructor casts those slots into final
 * fields, and a locked dirty flag tracks whether a rebind is pending. bind accepts only a view
 * tagged "layout/activity_beanflower_0".
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.view.AutoNumber;

public class ActivityBeanflowerBinding extends android.databinding.h {
    private static final IncludedLayouts sIncludes = null;

    /**
     * Four ids map to slots 1 to 4, with slot 0 for the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rl_bean, 1);
        sViewsWithIds.put(R.id.tv_mybean, 2);
        sViewsWithIds.put(R.id.bt_exchange, 3);
        sViewsWithIds.put(R.id.bt_withdraw, 4);
    }

    /**
     * Typed as TextView, so the cast in the constructor throws ClassCastException if the view at
     * bt_exchange is not a TextView.
     */
    public final TextView btExchange;

    public final TextView btWithdraw;

    private final LinearLayout rootLayout;

    /**
     * Despite the rl prefix, this is a LinearLayout, cast from slot 1.
     */
    public final LinearLayout rlBean;

    public final AutoNumber tvMybean;

    private long mDirtyFlags = -1L;

    public ActivityBeanflowerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings =
                mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.btExchange = (TextView) bindings[3];
        this.btWithdraw = (TextView) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlBean = (LinearLayout) bindings[1];
        this.tvMybean = (AutoNumber) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // requestRebind runs after the lock is released, so the monitor is held only for the flag
        // write.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the layout binds no expressions, so only the dirty flags are reset
    }

    public static ActivityBeanflowerBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with any other tag, or none, throws instead of being bound.
        if (!"layout/activity_beanflower_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBeanflowerBinding(bindingComponent, view);
    }
}
