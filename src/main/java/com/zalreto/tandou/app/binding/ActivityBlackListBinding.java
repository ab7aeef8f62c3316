/*
 * Wraps the activity_black_list layout, whose root is itself the XRecyclerView, in a binding with
 * one field and a locked dirty flag. bind checks the layout tag first.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.example.xrecyclerview.XRecyclerView;

public class ActivityBlackListBinding extends android.databinding.h {
    private static final IncludedLayouts sIncludes = null;

    /**
     * Null because no child view needs a slot. Only slot 0, the root, is filled.
     */
    private static final SparseIntArray sViewsWithIds = null;

    public final XRecyclerView blackList;

    private long mDirtyFlags = -1L;

    public ActivityBlackListBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings =
                mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        // The root view and the list are the same object, so its tag is cleared here.
        this.blackList = (XRecyclerView) bindings[0];
        this.blackList.setTag(null);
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
        // Any nonzero flag, including the 1 set at the end of construction, reports pending work.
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

    public static ActivityBlackListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for any tag other than this layout's.
        if (!"layout/activity_black_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBlackListBinding(bindingComponent, view);
    }
}
