/*
 * Maps a layout with a plain View, a back ImageView, a MagicIndicator and a ViewPager to typed
 * fields. Slots 1 to 4 come from the static table and slot 0 holds the root LinearLayout. A
 * lock-guarded dirty value reports a pending rebind until executeBindings sets it to 0.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zalreto.tandou.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class ActivityFollowAndFansBinding extends android.databinding.h {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivBack;
    public final MagicIndicator magicIndicator;
    /**
     * Declared as plain View, so the cast from slot 1 succeeds whatever view type status_bar_fix
     * has in the layout.
     */
    public final View statusBarFix;
    public final ViewPager viewPager;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.status_bar_fix, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.magic_indicator, 3);
        sViewsWithIds.put(R.id.view_pager, 4);
    }

    public ActivityFollowAndFansBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Five slots: the root at 0 and the four ids numbered 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.ivBack = (ImageView)bindings[2];
        this.magicIndicator = (MagicIndicator)bindings[3];
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.statusBarFix = (View)bindings[1];
        this.viewPager = (ViewPager)bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Each call forces the value to 1 and asks for a rebind; hasPendingBindings then stays true
     * until executeBindings runs.
     */
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
    }

    public static ActivityFollowAndFansBinding bind( View view, DataBindingComponent bindingComponent) {
        // The expected tag is spelled activity_followandfans, with no underscores between the
        // words. A view carrying any other text, or no tag, makes bind throw.
        if (!"layout/activity_followandfans_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityFollowAndFansBinding(bindingComponent, view);
        }
    }
}
