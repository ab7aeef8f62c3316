/*
 * Binds the fragment_music layout's XRecyclerView to a field, using a one-entry id table and a
 * 2-slot array. The root takes slot 0 and the list slot 1. A lock-guarded dirty flag tracks
 * pending rebinds.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;

public class FragmentMusicBinding extends android.databinding.h {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    /**
     * Private root, so only rvMusic is exposed.
     */
    private final LinearLayout rootLayout;
    public final XRecyclerView rvMusic;

    static {
        sViewsWithIds.put(R.id.rv_music, 1);
    }

    public FragmentMusicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Two slots: the root and R.id.rv_music at 1, which must be an XRecyclerView for the cast
        // to succeed.
        Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvMusic = (XRecyclerView) bindings[1];
        setRootTag(root);
        // Comes after both fields are assigned.
        invalidateAll();
    }

    /**
     * Sets the flag under the lock and requests a rebind once the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    /**
     * Clears the flag under the lock without touching any view.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Only a view tagged with this layout's name passes; other views cause a RuntimeException.
     */
    public static FragmentMusicBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_music_0".equals(view.getTag())) {
            return new FragmentMusicBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
