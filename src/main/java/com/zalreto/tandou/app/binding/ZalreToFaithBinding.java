/*
 * Binds the layout tagged activity_touch_bean_faith to typed fields: a ColorArcProgressBar, two
 * RelativeLayouts, six TextViews and two ImageViews under a public LinearLayout root. bind checks
 * the tag before calling the constructor. The constructor casts each entry of the mapBindings
 * array, with the root at slot 0 and slots 1 to 11 following sViewsWithIds, then calls
 * invalidateAll. dirtyFlags, guarded by the instance lock, is the only state linking
 * invalidateAll, hasPendingBindings and executeBindings.
 */
package com.zalreto.tandou.app.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.view.progress.ColorArcProgressBar;

public class ZalreToFaithBinding extends android.databinding.h {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 1 to 11 are given out in order, and slot 0 is kept for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.bar, 1);
        sViewsWithIds.put(R.id.tv_show, 2);
        sViewsWithIds.put(R.id.rl_auth, 3);
        sViewsWithIds.put(R.id.tv_1, 4);
        sViewsWithIds.put(R.id.tv_auth, 5);
        sViewsWithIds.put(R.id.iv_go, 6);
        sViewsWithIds.put(R.id.rl_phone_auth, 7);
        sViewsWithIds.put(R.id.tv_2, 8);
        sViewsWithIds.put(R.id.tv_phone, 9);
        sViewsWithIds.put(R.id.iv_go_2, 10);
        sViewsWithIds.put(R.id.tv_rule, 11);
    }

    // views
    @NonNull
    public final ColorArcProgressBar progressBar;
    @NonNull
    public final ImageView ivGo;
    @NonNull
    public final ImageView ivGo2;
    /**
     * This root field is public, so callers can use the LinearLayout directly. Its tag is cleared
     * once it has been read.
     */
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final RelativeLayout rlAuth;
    @NonNull
    public final RelativeLayout rlPhoneAuth;
    @NonNull
    public final TextView tv1;
    @NonNull
    public final TextView tv2;
    @NonNull
    public final TextView tvAuth;
    @NonNull
    public final TextView tvPhone;
    @NonNull
    public final TextView tvRule;
    @NonNull
    public final TextView tvShow;

    /**
     * The field starts at -1 and is set to 1 by the constructor's invalidateAll.
     */
    private long dirtyFlags = -1L;

    public ZalreToFaithBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 12 slots are requested: the root and 11 ids. For example, R.id.iv_go_2 was put at 10, so
        // bindings[10] is cast to ImageView and stored as ivGo2.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        // The view with id R.id.bar, in slot 1, is stored under the field name progressBar. The
        // cast requires a ColorArcProgressBar there.
        this.progressBar = (ColorArcProgressBar) bindings[1];
        this.ivGo = (ImageView) bindings[6];
        this.ivGo2 = (ImageView) bindings[10];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlAuth = (RelativeLayout) bindings[3];
        this.rlPhoneAuth = (RelativeLayout) bindings[7];
        this.tv1 = (TextView) bindings[4];
        this.tv2 = (TextView) bindings[8];
        this.tvAuth = (TextView) bindings[5];
        this.tvPhone = (TextView) bindings[9];
        this.tvRule = (TextView) bindings[11];
        this.tvShow = (TextView) bindings[2];
        setRootTag(root);
        // After this call dirtyFlags is 1, so hasPendingBindings is true until the first bind
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // requestRebind is called outside the lock, after the flag is set.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending, and the value is read under the same lock that
            // executeBindings uses.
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
            // The flags are taken and zeroed in one locked step, and no view is changed.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static ZalreToFaithBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root's tag must be exactly this string. A null or other tag raises a
        // RuntimeException naming it.
        if (!"layout/activity_touch_bean_faith_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ZalreToFaithBinding(bindingComponent, view);
    }
}
