/*
 * Holds the fragment_video layout's RelativeLayout root and its two XRecyclerViews. Ids map to
 * slots 1 and 2, the constructor casts slots 0 to 2 into fields, and a locked dirty flag is set by
 * invalidateAll and cleared by executeBindings. bind checks the view's tag before construction.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;

public class FragmentVideoBinding extends android.databinding.h {
    private static final IncludedLayouts sIncludes = null;

    /**
     * xr_all is slot 1 and xr_recommend is slot 2.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.xr_all, 1);
        sViewsWithIds.put(R.id.xr_recommend, 2);
    }

    /**
     * Private, so outside code cannot reach the root through this field.
     */
    private final RelativeLayout rootLayout;

    public final XRecyclerView xrAll;

    public final XRecyclerView xrRecommend;

    private long mDirtyFlags = -1L;

    public FragmentVideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 3 is the root plus two mapped ids, so slots 0 to 2 are the only valid reads.
        final Object[] bindings =
                mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Removes the tag bind matched from the root before setRootTag runs.
        this.rootLayout.setTag(null);
        this.xrAll = (XRecyclerView) bindings[1];
        this.xrRecommend = (XRecyclerView) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        // Requested after the lock is released.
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
            // Zeroed in the same lock as the read, so an invalidation racing with this call is not
            // lost.
            mDirtyFlags = 0;
        }
        // the layout binds no expressions, so only the dirty flags are reset
    }

    public static FragmentVideoBinding bind(View view, DataBindingComponent bindingComponent) {
        // A view with a null or different tag fails and throws.
        if (!"layout/fragment_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentVideoBinding(bindingComponent, view);
    }
}
