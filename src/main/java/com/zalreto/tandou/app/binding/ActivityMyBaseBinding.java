/*
 * Binds a layout with a RelativeLayout root holding a GLSurfaceView and a ViewPager, both kept as
 * public final fields, as is the root. The constructor asks mapBindings for three slots and casts
 * each by its index from the static table. bind accepts only a root tagged
 * "layout/activity_my_base_0". A dirty flag shared under this object's lock links markDirty,
 * hasPendingBindings and executeBindings.
 */
package com.zalreto.tandou.app.binding;

import android.opengl.GLSurfaceView;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalreto.tandou.app.R;

public class ActivityMyBaseBinding extends android.databinding.h {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final RelativeLayout rootLayout;
    /**
     * Filled from the view with id glsv, so this field's name and its id differ.
     */
    public final GLSurfaceView glSurfaceView;
    public final ViewPager vpAll;

    static {
        // glsv takes slot 1 and vp_all slot 2; these must match the casts in the constructor.
        sViewsWithIds.put(R.id.glsv, 1);
        sViewsWithIds.put(R.id.vp_all, 2);
    }

    /**
     * Starts with every bit set, so a pending rebind is reported before the first executeBindings.
     */
    private long dirtyFlags = -1;

    public ActivityMyBaseBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: the root at 0, then the two mapped views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (RelativeLayout) bindings[0];
        // Clears the plain tag on slot 0. If that is the root given to bind, a later bind on the
        // same view throws.
        this.rootLayout.setTag(null);
        this.glSurfaceView = (GLSurfaceView) bindings[1];
        this.vpAll = (ViewPager) bindings[2];
        setRootTag(root);
        markDirty();
    }

    public static ActivityMyBaseBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // A null tag fails equals and reaches the throw, whose message then ends in "null".
        if ("layout/activity_my_base_0".equals(root.getTag())) {
            return new ActivityMyBaseBinding(bindingComponent, root);
        }
        throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    }

    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reads and zeroes the flag in one locked block, so a markDirty arriving later sets it to
        // 1 again.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
