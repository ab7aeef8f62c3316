/*
 * Binds twelve views of one layout to typed fields: a root LinearLayout, a background
 * RelativeLayout, a ShowColorArcProgressBar, an ImageView, a text group, a login row and five
 * ChangeColorView buttons. The static table gives eleven ids the slots 1 to 11, and the
 * constructor casts each slot to its field. A dirty value under the instance lock stays non-zero
 * from construction or invalidateAll until executeBindings resets it.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.view.ChangeColorView;
import com.zalreto.tandou.app.view.progress.ShowColorArcProgressBar;

public class ActivityFaithShowBinding extends android.databinding.h {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Filled from the view whose id is bar (slot 2), not an id named after this field.
     */
    public final ShowColorArcProgressBar shareBar;
    public final ChangeColorView ibQqShare;
    public final ChangeColorView ibQqkjShare;
    public final ChangeColorView ibWechatPyqShare;
    public final ChangeColorView ibWechatShare;
    public final ChangeColorView ibWeiboShare;
    public final ImageView ivShow;
    public final LinearLayout llRoot;
    public final LinearLayout llLogin;
    public final RelativeLayout rlBg;
    public final RelativeLayout rlLoginText;
    public final TextView shareText;

    /**
     * Begins at -1 so a pending rebind is reported from the start; invalidateAll later sets it to
     * 1.
     */
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.rl_bg, 1);
        sViewsWithIds.put(R.id.bar, 2);
        sViewsWithIds.put(R.id.iv_show, 3);
        sViewsWithIds.put(R.id.rl_login_text, 4);
        sViewsWithIds.put(R.id.share_text, 5);
        sViewsWithIds.put(R.id.ll_login, 6);
        sViewsWithIds.put(R.id.ib_wechat_share, 7);
        sViewsWithIds.put(R.id.ib_wechat_pyq_share, 8);
        sViewsWithIds.put(R.id.ib_qq_share, 9);
        sViewsWithIds.put(R.id.ib_qqkj_share, 10);
        sViewsWithIds.put(R.id.ib_weibo_share, 11);
    }

    public ActivityFaithShowBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: 0 for the root, 1 to 11 for the ids in the static table.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.shareBar = (ShowColorArcProgressBar)bindings[2];
        // The five buttons sit in slots 7 to 11 in table order: wechat, wechat_pyq, qq, qqkj,
        // weibo. For example, ib_qq_share was put at 9, so bindings[9] becomes ibQqShare.
        this.ibQqShare = (ChangeColorView)bindings[9];
        this.ibQqkjShare = (ChangeColorView)bindings[10];
        this.ibWechatPyqShare = (ChangeColorView)bindings[8];
        this.ibWechatShare = (ChangeColorView)bindings[7];
        this.ibWeiboShare = (ChangeColorView)bindings[11];
        this.ivShow = (ImageView)bindings[3];
        this.llRoot = (LinearLayout)bindings[0];
        // The root stays public as llRoot, but its tag is cleared once mapping is done.
        this.llRoot.setTag(null);
        this.llLogin = (LinearLayout)bindings[6];
        this.rlBg = (RelativeLayout)bindings[1];
        this.rlLoginText = (RelativeLayout)bindings[4];
        this.shareText = (TextView)bindings[5];
        setRootTag(root);
        invalidateAll();
    }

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



    /**
     * Only a view tagged "layout/activity_faith_show_0" is accepted; otherwise a RuntimeException
     * reports the tag that was found.
     */
    public static ActivityFaithShowBinding bind( View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_faith_show_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityFaithShowBinding(bindingComponent, view);
        }
    }

}
