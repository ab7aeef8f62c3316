/*
 * Gives typed handles to the screen tagged "layout/activity_skills_0". The static table places six
 * ids at slots 1 to 6, mapBindings returns a 7-slot array, and the constructor casts slot 0 to the
 * private RelativeLayout root and the rest into public fields. It then marks the binding dirty.
 * The dirty flag is shared by invalidateAll, hasPendingBindings and executeBindings under
 * synchronized(this).
 */
package com.zalreto.tandou.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;

public class SkillsBinding extends android.databinding.h {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Values 1 to 6 are the indexes the constructor reads. rv_skills is 6 even though it is read
     * third.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // rl_content maps to 1, so bindings[1] becomes contentLayout and must be a RelativeLayout.
        sViewsWithIds.put(R.id.rl_content, 1);
        sViewsWithIds.put(R.id.rl_skills_null, 2);
        sViewsWithIds.put(R.id.skill_tip, 3);
        sViewsWithIds.put(R.id.tv_publish, 4);
        sViewsWithIds.put(R.id.tv_publish_under, 5);
        sViewsWithIds.put(R.id.rv_skills, 6);
    }

    public SkillsBinding(android.databinding.DataBindingComponent bindingComponent, View rootView) {
        super(bindingComponent, rootView, 0);

        // 7 is the six table entries plus slot 0 for the root.
        final Object[] bindings = mapBindings(bindingComponent, rootView, 7, sIncludes, sViewsWithIds);

        this.root = (RelativeLayout) bindings[0];
        this.root.setTag(null);

        this.contentLayout = (RelativeLayout) bindings[1];
        // emptyLayout takes slot 2, the view registered under rl_skills_null.
        this.emptyLayout = (RelativeLayout) bindings[2];
        this.skillsList = (XRecyclerView) bindings[6];
        this.tipText = (TextView) bindings[3];
        this.publishText = (TextView) bindings[4];
        // Slot 5 is cast to RelativeLayout, so the view with id tv_publish_under must be a
        // RelativeLayout or the cast throws.
        this.publishUnderText = (RelativeLayout) bindings[5];

        setRootTag(rootView);
        // Sets the flag to 0x1 as the constructor's final step, replacing the initial all-ones
        // value.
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
            // Clearing under the lock means a later invalidateAll is needed before
            // hasPendingBindings turns true again.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static SkillsBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The tag must equal this literal; otherwise a RuntimeException reports the tag found, or
        // "null" when there is none.
        if (!"layout/activity_skills_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SkillsBinding(bindingComponent, view);
    }

    /**
     * -1 as a long (all 64 bits set) until invalidateAll runs in the constructor.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /** The root */
    private final RelativeLayout root;
    /** The content layout */
    public final RelativeLayout contentLayout;
    /** The empty layout */
    public final RelativeLayout emptyLayout;
    /** The skills list */
    public final XRecyclerView skillsList;
    /** The tip text */
    public final TextView tipText;
    /** The publish text */
    public final TextView publishText;
    /** The publish under layout */
    public final RelativeLayout publishUnderText;
}
