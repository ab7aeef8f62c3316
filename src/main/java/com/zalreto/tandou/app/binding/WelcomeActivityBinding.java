/*
 * Binds the activity_welcome layout's root RelativeLayout, a ViewPager and a TextView to fields
 * via a three-slot mapBindings array, then registers and invalidates itself. Its dirty mask has no
 * variables behind it.
 */
package com.zalreto.tandou.app.binding;

import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;

public class WelcomeActivityBinding extends android.databinding.h {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // vp_sp takes slot 1 and tv_jump slot 2; slot 0 is the root.
        sViewsWithIds.put(R.id.vp_sp, 1);
        sViewsWithIds.put(R.id.tv_jump, 2);
    }

    public final TextView jumpText;
    private final RelativeLayout rootLayout;
    public final ViewPager viewPager;
    /**
     * -1 marks every bit pending until invalidateAll narrows it and b() clears it.
     */
    private long mDirtyFlags = -1;
    public WelcomeActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        // tv_jump in slot 2 becomes jumpText; swapping indices with the ViewPager line would throw
        // ClassCastException.
        this.jumpText = (TextView) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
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

    /**
     * True until b() runs; the lock keeps the long read whole.
     */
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

    public static WelcomeActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view not tagged "layout/activity_welcome_0", null included.
        if (!"layout/activity_welcome_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new WelcomeActivityBinding(bindingComponent, view);
    }
}
