/*
 * Wraps an inflated activity_rule view tree, exposing a CircleImageView and an ImageView as fields
 * once bind() has checked the root's layout tag. mapBindings fills three slots: the root at 0,
 * iv_head at 1 and iv_rule at 2. A single long under the instance lock tracks dirty state: -1 at
 * the start, 1 after h(), 0 after b().
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zalreto.tandou.app.view.CircleImageView;

public class ActivityRuleBinding extends android.databinding.h {
    public ActivityRuleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // The count of 3 must stay one above the highest index in sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        ivHead = (CircleImageView) bindings[1];
        ivRule = (ImageView) bindings[2];
        rootLayout = (RelativeLayout) bindings[0];
        // Clearing the root's tag means a repeat bind() on this view fails the tag check.
        rootLayout.setTag(null);
        setRootTag(root);
        h();
    }
    //Targeted by android:id/iv_head
    public final CircleImageView ivHead;
    //Targeted by android:id/iv_rule
    public final ImageView ivRule;
    //Root view of the layout
    private final RelativeLayout rootLayout;
    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static{
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_head, 1);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_rule, 2);
    }

    // Marks the bindings dirty and requests a rebind
    public void h()
    {
        synchronized (this)
        {
            // Assigning 1 under the lock makes c() return true until the next b().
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

    public static ActivityRuleBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only the exact tag layout/activity_rule_0 passes; a null tag or any other tag throws.
        if (!"layout/activity_rule_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRuleBinding(bindingComponent, view);
    }
}
