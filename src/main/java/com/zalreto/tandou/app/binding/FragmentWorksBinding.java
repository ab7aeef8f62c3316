/*
 * Holds the fragment_works layout's root LinearLayout and its single XRecyclerView. The
 * constructor casts array slots 0 and 1 into those fields, and a dirty flag guarded by the
 * instance lock records a pending rebind. bind refuses any view not tagged for this layout.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;

public class FragmentWorksBinding extends android.databinding.h {
    private static final IncludedLayouts sIncludes = null;

    /**
     * Only xr_all is mapped, to slot 1. Slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.xr_all, 1);
    }

    public final XRecyclerView xrAll;
    public final LinearLayout rootLayout;

    /**
     * Starts at -1, and the constructor's invalidateAll replaces it with 1.
     */
    private long mDirtyFlags = -1L;

    public FragmentWorksBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 2 is the root plus the one mapped id.
        final Object[] bindings =
                mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        // The root's layout tag is cleared before setRootTag is called.
        this.rootLayout.setTag(null);
        this.xrAll = (XRecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Nonzero means invalidateAll ran since the last executeBindings.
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

    public static FragmentWorksBinding bind(View view, DataBindingComponent bindingComponent) {
        // Compares against this layout's tag literal, so an untagged view throws instead of
        // causing a NullPointerException.
        if (!"layout/fragment_works_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentWorksBinding(bindingComponent, view);
    }
}
