/*
 * Gives typed handles to the screen tagged "layout/activity_skill_video_0": a private
 * RelativeLayout root holding a SampleCoverVideo at slot 1. mapBindings returns two slots, and the
 * constructor casts them, clears the root's tag and marks the binding dirty. invalidateAll,
 * hasPendingBindings and executeBindings share mDirtyFlags under synchronized(this).
 */
package com.zalreto.tandou.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.view.videoplay.SampleCoverVideo;

public class SkillVideoBinding extends android.databinding.h {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // jz_video is the only entry, so bindings[1] becomes video and must be a SampleCoverVideo.
        sViewsWithIds.put(R.id.jz_video, 1);
    }

    public SkillVideoBinding(android.databinding.DataBindingComponent bindingComponent, View rootView) {
        super(bindingComponent, rootView, 0);

        // 2 is one table entry plus the root slot.
        final Object[] bindings = mapBindings(bindingComponent, rootView, 2, sIncludes, sViewsWithIds);

        this.video = (SampleCoverVideo) bindings[1];

        // root is private, so only the video field is visible to callers.
        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);

        setRootTag(rootView);
        // Leaves the flag at 0x1, so the binding reports pending work until executeBindings runs.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                    mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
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
            // After this block, hasPendingBindings returns false until invalidateAll is called
            // again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static SkillVideoBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Rejects any view whose tag is not exactly this string, including a view with no tag.
        if (!"layout/activity_skill_video_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SkillVideoBinding(bindingComponent, view);
    }

    /**
     * All bits are set at first; the constructor then narrows the flag to 0x1.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /** The video */
    public final SampleCoverVideo video;
    /** The root */
    private final RelativeLayout root;
}
