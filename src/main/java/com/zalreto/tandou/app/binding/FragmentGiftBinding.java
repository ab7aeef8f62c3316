/*
 * Binds the fragment_gift layout's RecyclerView to a field, using a one-entry id table and a
 * 2-slot array. Slot 0 is the root and slot 1 is the list. A lock-guarded dirty flag tracks
 * pending rebinds.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zalreto.tandou.app.R;

public class FragmentGiftBinding extends android.databinding.h {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    /**
     * Private root, so callers reach only rvGift.
     */
    private final LinearLayout rootLayout;
    public final RecyclerView rvGift;

    static {
        sViewsWithIds.put(R.id.rv_gift, 1);
    }

    public FragmentGiftBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Two slots: the root and R.id.rv_gift at 1.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvGift = (RecyclerView) bindings[1];
        setRootTag(root);
        // Comes after both fields are set.
        invalidateAll();
    }

    /**
     * Writes the flag under the lock, then requests a rebind outside it.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Only clears the flag under the lock.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * The view's tag must equal this layout's name, or RuntimeException is thrown.
     */
    public static FragmentGiftBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_gift_0".equals(view.getTag())) {
            return new FragmentGiftBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
