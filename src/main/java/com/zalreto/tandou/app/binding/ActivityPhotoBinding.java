/*
 * Wraps an inflated activity_photo view tree in a binding that exposes a ViewPager and a
 * MagicIndicator as fields, once bind() has checked the root's layout tag. The constructor has
 * mapBindings fill three slots, with the root at 0. A single lock-guarded long tracks dirty state:
 * -1 at the start, 1 after h(), 0 after b().
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivityPhotoBinding extends android.databinding.h {
    public ActivityPhotoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, plus view_pager at 1 and magic_indicator at 2 from
        // sViewsWithIds; the count must stay one above the highest index.
        Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        magicIndicator = (MagicIndicator) bindings[2];
        rootLayout = (RelativeLayout) bindings[0];
        // Clearing the root's tag means a repeat bind() on this view fails the tag check.
        rootLayout.setTag(null);
        viewPager = (ViewPager) bindings[1];
        setRootTag(root);
        h();
    }
    //Targeted by android:id/magic_indicator
    public final MagicIndicator magicIndicator;
    //Root view of the layout
    private final RelativeLayout rootLayout;
    //Targeted by android:id/view_pager
    public final ViewPager viewPager;
    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static{
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.view_pager, 1);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.magic_indicator, 2);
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

    public static ActivityPhotoBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only the exact tag layout/activity_photo_0 passes; a null tag or any other tag throws.
        if (!"layout/activity_photo_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPhotoBinding(bindingComponent, view);
    }
}
