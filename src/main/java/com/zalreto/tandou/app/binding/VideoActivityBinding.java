/*
 * Binds the activity_video layout's root RelativeLayout and its single ViewPager to public fields,
 * using a two-slot mapBindings array and a lock-guarded dirty mask with no bound variables behind
 * it.
 */
package com.zalreto.tandou.app.binding;

import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalreto.tandou.app.R;

public class VideoActivityBinding extends android.databinding.h {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.vPager, 1);
    }

    public final RelativeLayout rootLayout;
    public final ViewPager viewPager;
    /**
     * Starts at -1 so c() is true even before the constructor's invalidateAll runs.
     */
    private long mDirtyFlags = -1;
    public VideoActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 for the root and 1 for R.id.vPager, as put in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the layout tag that bind() matched, so rebinding this view through bind() fails.
        this.rootLayout.setTag(null);
        this.viewPager = (ViewPager) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                    mDirtyFlags = 0x1L;
        }
        e();
    }

    @Override
    public boolean c() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static VideoActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a view tagged "layout/activity_video_0" is accepted; anything else, null included,
        // raises RuntimeException.
        if (!"layout/activity_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoActivityBinding(bindingComponent, view);
    }
}
