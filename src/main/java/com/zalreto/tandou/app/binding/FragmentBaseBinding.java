/*
 * Binds the fragment_base layout's container and its empty, error and progress panels to typed
 * fields. The flow matches the other bindings: a static id-to-slot table, a 10-slot array cast
 * into fields, and a lock-guarded dirty flag that invalidateAll sets and executeBindings clears.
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

public class FragmentBaseBinding extends android.databinding.h {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Nine ids take slots 1 to 9; slot 0 is the root, a LinearLayout here.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    public final RelativeLayout containerLayout;
    public final ImageView imgEmpty;
    public final ImageView imgErr;
    public final ImageView imgProgress;
    public final LinearLayout llEmptyRefresh;
    public final LinearLayout llErrorRefresh;
    public final LinearLayout rootLayout;
    public final RelativeLayout rlProgressBar;
    public final TextView tvEmpty;
    public final TextView tvErr;

    static {
        sViewsWithIds.put(R.id.container, 1);
        sViewsWithIds.put(R.id.ll_empty_refresh, 2);
        sViewsWithIds.put(R.id.img_empty, 3);
        sViewsWithIds.put(R.id.tv_empty, 4);
        sViewsWithIds.put(R.id.ll_error_refresh, 5);
        sViewsWithIds.put(R.id.img_err, 6);
        sViewsWithIds.put(R.id.tv_err, 7);
        sViewsWithIds.put(R.id.rl_progress_bar, 8);
        sViewsWithIds.put(R.id.img_progress, 9);
    }

    public FragmentBaseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // There are 10 slots, one per mapped id plus the root. R.id.img_progress maps to 9, the
        // highest index, which fills imgProgress.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.containerLayout = (RelativeLayout) bindings[1];
        this.imgEmpty = (ImageView) bindings[3];
        this.imgErr = (ImageView) bindings[6];
        this.imgProgress = (ImageView) bindings[9];
        this.llEmptyRefresh = (LinearLayout) bindings[2];
        this.llErrorRefresh = (LinearLayout) bindings[5];
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag of the slot-0 view is cleared once it is held in rootLayout.
        this.rootLayout.setTag(null);
        this.rlProgressBar = (RelativeLayout) bindings[8];
        this.tvEmpty = (TextView) bindings[4];
        this.tvErr = (TextView) bindings[7];
        setRootTag(root);
        // Kept after all field assignments, so the first rebind request comes only once every
        // field is set.
        invalidateAll();
    }

    /**
     * The flag is written inside the lock and requestRebind is called after the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Reports a pending rebind while the flag is nonzero; the check is made under the same lock
     * that guards writes.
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
     * Zeroing the flag under the lock is the only work done here; no view is changed.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Throws RuntimeException unless the view's tag equals this layout's name; an untagged view
     * fails the same way.
     */
    public static FragmentBaseBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_base_0".equals(view.getTag())) {
            return new FragmentBaseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
