/*
 * Holds typed references to the skills-publish layout: a LinearLayout root and two RecyclerViews.
 * bind checks the root's layout tag and then calls the constructor. The constructor reads each
 * view from the array that mapBindings fills, with the root in slot 0 and the lists in the slots
 * set in sViewsWithIds, then queues a first bind. dirtyFlags is the only state that invalidateAll,
 * hasPendingBindings and executeBindings share, and a bind pass only clears it.
 */
package com.zalreto.tandou.app.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zalreto.tandou.app.R;

public class SkillsPublishBinding extends android.databinding.h {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Maps each view id to its slot in the bindings array. Slot 0 is kept for the root, so the
     * numbers start at 1.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rv_online, 1);
        sViewsWithIds.put(R.id.rv_offline, 2);
    }

    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final RecyclerView rvOffline;
    @NonNull
    public final RecyclerView rvOnline;

    /**
     * The field starts with every bit set, but the constructor's call to invalidateAll replaces
     * that with 1 before the constructor returns.
     */
    private long dirtyFlags = -1L;

    public SkillsPublishBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Three slots are requested, one more than the highest number in sViewsWithIds. For
        // example, R.id.rv_offline was put at 2, so that RecyclerView is returned in bindings[2]
        // and stored as rvOffline.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rvOffline = (RecyclerView) bindings[2];
        this.rvOnline = (RecyclerView) bindings[1];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // The flags are copied and zeroed under the lock, so an invalidateAll from another thread
        // is either seen here or left for the next pass. No view is written, so hasPendingBindings
        // stays false until invalidateAll runs again.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static SkillsPublishBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry exactly this tag string. A null tag or any other tag fails equals,
        // and the RuntimeException message shows the tag that was found.
        if (!"layout/activity_skills_publish_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SkillsPublishBinding(bindingComponent, view);
    }
}
