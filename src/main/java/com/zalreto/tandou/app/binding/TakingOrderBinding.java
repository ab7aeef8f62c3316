/*
 * Gives typed access to the order screen's MagicIndicator and ViewPager inside a LinearLayout
 * root. bind verifies the root's layout tag before calling the constructor. The constructor then
 * takes the root from slot 0 and the two views from slots 1 and 2 of the array that mapBindings
 * returns, as numbered in sViewsWithIds, and ends with invalidateAll. invalidateAll,
 * hasPendingBindings and executeBindings coordinate only through dirtyFlags under the instance
 * lock, and no values are bound to views.
 */
package com.zalreto.tandou.app.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zalreto.tandou.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class TakingOrderBinding extends android.databinding.h {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These numbers are array slots, not view ids: magic_order takes 1 and vp_order takes 2.
        sViewsWithIds.put(R.id.magic_order, 1);
        sViewsWithIds.put(R.id.vp_order, 2);
    }

    // views
    @NonNull
    public final MagicIndicator magicOrder;
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final ViewPager vpOrder;

    /**
     * The initial -1 is replaced by 1 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    public TakingOrderBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots are requested. R.id.magic_order lands in 1 and R.id.vp_order in 2, which is
        // why magicOrder reads bindings[1] and vpOrder reads bindings[2].
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.magicOrder = (MagicIndicator) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.vpOrder = (ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // The rebind is requested outside the lock, after the flag is already set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero flag counts as pending, including the 1 set by invalidateAll.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are taken and zeroed in one locked step, and no view is touched.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static TakingOrderBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag. A null or different tag makes equals false and
        // raises a RuntimeException that shows the tag found.
        if (!"layout/activity_takingorder_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new TakingOrderBinding(bindingComponent, view);
    }
}
