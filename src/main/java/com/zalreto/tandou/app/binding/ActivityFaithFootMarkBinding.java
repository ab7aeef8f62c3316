/*
 * Gives typed access to a layout with a count TextView and an XRecyclerView under a root
 * LinearLayout. Ids are given slots in the static block and read back by index in the constructor,
 * and one dirty value records a pending rebind until executeBindings clears it.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;

public class ActivityFaithFootMarkBinding extends android.databinding.h {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final XRecyclerView rvFaith;
    public final TextView tvCount;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        // The text view gets slot 1 and the list gets slot 2. The constructor therefore reads
        // rvFaith from bindings[2] and tvCount from bindings[1], not in field order.
        sViewsWithIds.put(R.id.tv_count, 1);
        sViewsWithIds.put(R.id.rv_faith, 2);
    }

    public ActivityFaithFootMarkBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots in all: the root at 0, tv_count at 1, rv_faith at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.rvFaith = (XRecyclerView)bindings[2];
        this.tvCount = (TextView)bindings[1];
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
            // Only the reset to 0 matters for callers; it is what makes hasPendingBindings report
            // no pending work afterwards.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }


    /**
     * Throws unless the tag equals "layout/activity_faith_foot_mark_0", so a view inflated from
     * another layout never reaches the constructor's casts.
     */
    public static ActivityFaithFootMarkBinding bind( View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_faith_foot_mark_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityFaithFootMarkBinding(bindingComponent, view);
        }
    }

}
