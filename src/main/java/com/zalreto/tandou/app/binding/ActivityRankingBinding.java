/*
 * Wraps an inflated activity_ranking view tree, exposing its XRecyclerView as a field once bind()
 * has checked the root's layout tag. mapBindings fills two slots, the root at 0 and rv_rank at 1.
 * A lock-guarded long records dirty state: -1 at the start, 1 after h(), 0 after b().
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.xrecyclerview.XRecyclerView;

public class ActivityRankingBinding extends android.databinding.h {
    public ActivityRankingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // A count of 2 covers slot 0 for the root and slot 1 for rv_rank; adding an id to the
        // table needs a larger count.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        rootLayout = (RelativeLayout) bindings[0];
        // Clearing the root's tag means a repeat bind() on this view fails the tag check.
        rootLayout.setTag(null);
        rvRank = (XRecyclerView) bindings[1];
        setRootTag(root);
        h();
    }
    //Root view of the layout
    private final RelativeLayout rootLayout;
    //Targeted by android:id/rv_rank
    public final XRecyclerView rvRank;
    /**
     * -1 keeps c() returning true until b() first runs.
     */
    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static{
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rv_rank, 1);
    }

    // Marks the bindings dirty and requests a rebind
    public void h()
    {
        synchronized (this)
        {
            mDirtyFlags = 1;
        }
        e();
    }

    // Whether any binding is still dirty
    @Override public boolean c()
    {
        synchronized (this)
        {
            return mDirtyFlags != 0;
        }
    }

    // Clears the dirty flags; this layout has no bound expressions
    @Override
    protected void b()
    {
        long dirtyFlags = 0;
        synchronized(this){
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static ActivityRankingBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only the exact tag layout/activity_ranking_0 passes; anything else throws.
        if (!"layout/activity_ranking_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRankingBinding(bindingComponent, view);
    }
}
