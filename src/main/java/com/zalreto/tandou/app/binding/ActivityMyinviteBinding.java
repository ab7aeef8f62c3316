/*
 * Binds a layout whose LinearLayout root holds a tag cloud, a tip area, rule views and three
 * TextViews; all but the root are public final fields. The static table gives the eight ids slots
 * 1 to 8, and the constructor asks mapBindings for nine slots and casts each by index. bind only
 * constructs for a root tagged "layout/activity_myinvite_0". A dirty flag shared under this
 * object's lock links markDirty, hasPendingBindings and executeBindings.
 */
package com.zalreto.tandou.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.moxun.tagcloudlib.view.TagCloudView;
import com.zalreto.tandou.app.R;

public class ActivityMyinviteBinding extends android.databinding.h {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Declared before rootLayout, but filled from slot 6, not slot 0; field order does not follow
     * slot order.
     */
    public final LinearLayout llRule;
    private final LinearLayout rootLayout;
    public final RelativeLayout rlTag;
    public final RelativeLayout rlTip;
    public final TagCloudView tagCloud;
    public final TextView tvAward;
    public final TextView tvInvite;
    public final TextView tvNum;
    public final TextView tvRule;

    static {
        // Slots follow the order listed here, not the field order: rl_tag is 1, tag_cloud 2, and
        // tv_invite, the last entry, is 8. Each number must match a cast in the constructor.
        sViewsWithIds.put(R.id.rl_tag, 1);
        sViewsWithIds.put(R.id.tag_cloud, 2);
        sViewsWithIds.put(R.id.rl_tip, 3);
        sViewsWithIds.put(R.id.tv_num, 4);
        sViewsWithIds.put(R.id.tv_award, 5);
        sViewsWithIds.put(R.id.ll_rule, 6);
        sViewsWithIds.put(R.id.tv_rule, 7);
        sViewsWithIds.put(R.id.tv_invite, 8);
    }

    /**
     * -1, every bit set, keeps hasPendingBindings true until the first executeBindings.
     */
    private long dirtyFlags = -1;

    public ActivityMyinviteBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root at 0 and the eight mapped ids at 1 to 8.
        final Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        this.llRule = (LinearLayout) bindings[6];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the plain tag on slot 0. If that view is the root given to bind, binding it again
        // fails the tag check.
        this.rootLayout.setTag(null);
        this.rlTag = (RelativeLayout) bindings[1];
        this.rlTip = (RelativeLayout) bindings[3];
        this.tagCloud = (TagCloudView) bindings[2];
        this.tvAward = (TextView) bindings[5];
        this.tvInvite = (TextView) bindings[8];
        this.tvNum = (TextView) bindings[4];
        this.tvRule = (TextView) bindings[7];
        setRootTag(root);
        markDirty();
    }

    public static ActivityMyinviteBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // Any tag but the exact layout string, null included, leads to the throw below.
        if ("layout/activity_myinvite_0".equals(root.getTag())) {
            return new ActivityMyinviteBinding(bindingComponent, root);
        }
        throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    }

    public void markDirty() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // Runs outside the lock, after the flag has been set to 1.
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
        synchronized (this) {
            // Reads and zeroes the flag under one lock, so hasPendingBindings turns false until
            // markDirty runs again.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
