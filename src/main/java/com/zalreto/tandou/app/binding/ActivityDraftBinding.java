/*
 * Exposes the views of a layout that holds one SwipeMenuRecyclerView as typed fields. The static
 * block assigns that list's id a slot, the constructor reads each view back from the mapped array
 * by slot, and a dirty flag records whether a rebind is still pending.
 */
package com.zalreto.tandou.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalreto.tandou.app.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class ActivityDraftBinding extends android.databinding.h {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view resource id to its slot in the array that mapBindings returns; slot 0 is the
     * root, so with one entry here the size passed is 2.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final SwipeMenuRecyclerView recyclerView;
    private final RelativeLayout rootLayout;
    /**
     * Starts at -1, which is non-zero, so hasPendingBindings already reports true before the
     * constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.rv_draft, 1);
    }

    public ActivityDraftBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.recyclerView = (SwipeMenuRecyclerView)bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }



    public static ActivityDraftBinding bind( View view, android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/activity_draft_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityDraftBinding(bindingComponent, view);
        }
    }
}
