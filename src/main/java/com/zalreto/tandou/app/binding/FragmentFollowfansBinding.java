/*
 * Binds the fragment_followfans search bar and its XRecyclerView list to typed fields. Six ids map
 * to slots 1 to 6 beside the root slot. A dirty flag guarded by the instance lock tracks pending
 * rebinds, set by invalidateAll and cleared by executeBindings.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;

public class FragmentFollowfansBinding extends android.databinding.h {
    private static final IncludedLayouts sIncludes = null;
    /**
     * The id R.id.keyWord maps to slot 3, which fills etKeyword, so the id and field names differ.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    public final AutoCompleteTextView etKeyword;
    public final LinearLayout llInSearch;
    /**
     * Private, so only the search views and the list are reachable through fields.
     */
    private final RelativeLayout rootLayout;
    public final RelativeLayout rlOutSearch;
    public final RelativeLayout rlSearch;
    public final TextView tvCancel;
    public final XRecyclerView xrAll;

    static {
        sViewsWithIds.put(R.id.rl_search, 1);
        sViewsWithIds.put(R.id.ll_in_search, 2);
        sViewsWithIds.put(R.id.keyWord, 3);
        sViewsWithIds.put(R.id.tv_cancel, 4);
        sViewsWithIds.put(R.id.rl_out_search, 5);
        sViewsWithIds.put(R.id.xr_all, 6);
    }

    public FragmentFollowfansBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Seven slots: six mapped ids plus the root. R.id.xr_all at 6 must be an XRecyclerView, or
        // the cast throws.
        Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.etKeyword = (AutoCompleteTextView) bindings[3];
        this.llInSearch = (LinearLayout) bindings[2];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rlOutSearch = (RelativeLayout) bindings[5];
        this.rlSearch = (RelativeLayout) bindings[1];
        this.tvCancel = (TextView) bindings[4];
        this.xrAll = (XRecyclerView) bindings[6];
        setRootTag(root);
        // Placed last, so the flag is set and the rebind requested only after every field is
        // assigned.
        invalidateAll();
    }

    /**
     * The lock covers only the flag write; requestRebind runs after it.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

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
     * The flags are zeroed under the lock and no view is touched.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Any view whose tag is not this layout's name, including an untagged one, causes a
     * RuntimeException.
     */
    public static FragmentFollowfansBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_followfans_0".equals(view.getTag())) {
            return new FragmentFollowfansBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
