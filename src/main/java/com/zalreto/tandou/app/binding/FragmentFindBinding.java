/*
 * Binds the fragment_find screen: a search and video header, a tab indicator over a ViewPager, an
 * upload progress bar and a share panel with five share icons. Nineteen ids map to slots 1 to 19
 * and the root takes slot 0. The constructor casts each slot into a final field, clears the root's
 * tag and marks the binding dirty. The dirty flag is changed under the instance lock by
 * invalidateAll and executeBindings.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.view.CircleImageView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class FragmentFindBinding extends android.databinding.h {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the order of the entries, from status_bar_fix at 1 to iv_weibo at 19.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    public final ImageView ivQq;
    public final ImageView ivQqZone;
    public final ImageView ivSearch;
    public final CircleImageView ivSelf;
    public final ImageView ivVideo;
    public final ImageView ivWeibo;
    public final ImageView ivWx;
    public final ImageView ivWxMoments;
    public final LinearLayout llLogin;
    public final MagicIndicator magicIndicator;
    /**
     * The root is private, unlike the other views, so callers reach only the child views through
     * fields.
     */
    private final LinearLayout rootLayout;
    public final ProgressBar pbUploading;
    public final RelativeLayout rlMid;
    public final RelativeLayout rlProgress;
    public final RelativeLayout rlShare;
    public final View statusBarFix;
    public final TextView tvProgress;
    public final TextView tvShare;
    public final TextView tvShareSuccess;
    public final ViewPager viewPager;

    static {
        sViewsWithIds.put(R.id.status_bar_fix, 1);
        sViewsWithIds.put(R.id.iv_search, 2);
        sViewsWithIds.put(R.id.iv_video, 3);
        sViewsWithIds.put(R.id.magic_indicator, 4);
        sViewsWithIds.put(R.id.view_pager, 5);
        sViewsWithIds.put(R.id.rl_progress, 6);
        sViewsWithIds.put(R.id.pb_uploading, 7);
        sViewsWithIds.put(R.id.tv_progress, 8);
        sViewsWithIds.put(R.id.rl_share, 9);
        sViewsWithIds.put(R.id.iv_self, 10);
        sViewsWithIds.put(R.id.rl_mid, 11);
        sViewsWithIds.put(R.id.tv_share_success, 12);
        sViewsWithIds.put(R.id.tv_share, 13);
        sViewsWithIds.put(R.id.ll_login, 14);
        sViewsWithIds.put(R.id.iv_wx_moments, 15);
        sViewsWithIds.put(R.id.iv_qq, 16);
        sViewsWithIds.put(R.id.iv_wx, 17);
        sViewsWithIds.put(R.id.iv_qq_zone, 18);
        sViewsWithIds.put(R.id.iv_weibo, 19);
    }

    public FragmentFindBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The size 20 is the 19 mapped ids plus the root. For example, R.id.view_pager maps to 5,
        // so bindings[5] must be a ViewPager or the cast throws ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds);
        this.ivQq = (ImageView) bindings[16];
        this.ivQqZone = (ImageView) bindings[18];
        this.ivSearch = (ImageView) bindings[2];
        this.ivSelf = (CircleImageView) bindings[10];
        this.ivVideo = (ImageView) bindings[3];
        this.ivWeibo = (ImageView) bindings[19];
        this.ivWx = (ImageView) bindings[17];
        this.ivWxMoments = (ImageView) bindings[15];
        this.llLogin = (LinearLayout) bindings[14];
        this.magicIndicator = (MagicIndicator) bindings[4];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the slot-0 view's tag after it is stored.
        this.rootLayout.setTag(null);
        this.pbUploading = (ProgressBar) bindings[7];
        this.rlMid = (RelativeLayout) bindings[11];
        this.rlProgress = (RelativeLayout) bindings[6];
        this.rlShare = (RelativeLayout) bindings[9];
        this.statusBarFix = (View) bindings[1];
        this.tvProgress = (TextView) bindings[8];
        this.tvShare = (TextView) bindings[13];
        this.tvShareSuccess = (TextView) bindings[12];
        this.viewPager = (ViewPager) bindings[5];
        setRootTag(root);
        // Runs after all twenty fields are assigned, so the first rebind is requested only once
        // the binding is complete.
        invalidateAll();
    }

    /**
     * The flag write happens under the lock; requestRebind is called after the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Returns true for any nonzero flag, read under the lock.
     */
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
     * Clears the flag under the lock and does nothing else, so no view changes here.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Only a view whose tag equals this layout's name is accepted; any other tag, or none, leads
     * to a RuntimeException that shows the tag.
     */
    public static FragmentFindBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_find_0".equals(view.getTag())) {
            return new FragmentFindBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
