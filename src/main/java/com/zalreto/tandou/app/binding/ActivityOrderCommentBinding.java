/*
 * Binds a comment form: a rating control, a comments list, a description field with a size label,
 * an anonymity row and a commit button, all inside a ScrollView root. The static table gives nine
 * ids slots 1 to 9, and the constructor asks mapBindings for ten slots and casts each into a
 * public final field. The root stays private. bind constructs only for a root tagged
 * "layout/activity_order_comment_0". A dirty flag under this object's lock is shared by markDirty,
 * hasPendingBindings and executeBindings.
 */
package com.zalreto.tandou.app.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.view.RatingBar;

public class ActivityOrderCommentBinding extends android.databinding.h {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The root is a ScrollView, so slot 0 must be one or the cast in the constructor throws
     * ClassCastException.
     */
    private final ScrollView rootLayout;
    public final TextView btnCommit;
    public final EditText etDesc;
    public final ImageView ivIcon;
    /**
     * Typed as the app's own RatingBar from its view package, not the platform widget, so slot 1
     * must hold that class.
     */
    public final RatingBar rating;
    public final RelativeLayout rlAnnmonys;
    public final RecyclerView rvComments;
    public final TextView tvAnnmonys;
    public final TextView tvDescSize;
    public final TextView tvRating;

    static {
        // Slots follow this list: rating is 1 and btn_commit is 9. Each must match the cast that
        // reads it.
        sViewsWithIds.put(R.id.rating, 1);
        sViewsWithIds.put(R.id.tv_rating, 2);
        sViewsWithIds.put(R.id.rv_comments, 3);
        sViewsWithIds.put(R.id.et_desc, 4);
        sViewsWithIds.put(R.id.tv_desc_size, 5);
        sViewsWithIds.put(R.id.rl_annmonys, 6);
        sViewsWithIds.put(R.id.tv_annmonys, 7);
        sViewsWithIds.put(R.id.iv_icon, 8);
        sViewsWithIds.put(R.id.btn_commit, 9);
    }

    /**
     * -1, with all bits set, keeps a rebind pending until executeBindings first runs.
     */
    private long dirtyFlags = -1;

    public ActivityOrderCommentBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0 plus nine mapped ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.btnCommit = (TextView) bindings[9];
        this.etDesc = (EditText) bindings[4];
        this.ivIcon = (ImageView) bindings[8];
        this.rootLayout = (ScrollView) bindings[0];
        // Clears the plain tag on slot 0. If that view is the root given to bind, a second bind on
        // it fails the tag check.
        this.rootLayout.setTag(null);
        this.rating = (RatingBar) bindings[1];
        this.rlAnnmonys = (RelativeLayout) bindings[6];
        this.rvComments = (RecyclerView) bindings[3];
        this.tvAnnmonys = (TextView) bindings[7];
        this.tvDescSize = (TextView) bindings[5];
        this.tvRating = (TextView) bindings[2];
        setRootTag(root);
        markDirty();
    }

    public static ActivityOrderCommentBinding bind(View root, android.databinding.DataBindingComponent bindingComponent) {
        // A null or different tag fails equals and leads to the RuntimeException below.
        if ("layout/activity_order_comment_0".equals(root.getTag())) {
            return new ActivityOrderCommentBinding(bindingComponent, root);
        }
        throw new RuntimeException("view tag isn't correct on view:" + root.getTag());
    }

    public void markDirty() {
        synchronized (this) {
            // Set to 1 under the lock; requestRebind runs after release.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Reading and zeroing happen together, so hasPendingBindings reports false until the
            // next markDirty.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
}
