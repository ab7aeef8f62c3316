/*
 * Exposes the fragment_datum rows as typed fields: identity authentication, credit level and
 * number, user level and number. Their ids are mapped to 11 slots through a static table. A dirty
 * flag, changed only under the instance lock after construction, tracks whether a rebind is
 * pending.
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
import com.zalreto.tandou.app.view.SuperTextView;

public class FragmentDatumBinding extends android.databinding.h {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Ten ids take slots 1 to 10; slot 0 is reserved for the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    public final ImageView ivGo;
    public final ImageView ivGo1;
    public final LinearLayout rootLayout;
    public final RelativeLayout rlFaith;
    public final RelativeLayout rlLevel;
    public final SuperTextView stvIdentityAuthentication;
    public final TextView tvCreditLevel;
    public final TextView tvCreditNum;
    public final TextView tvLevel;
    public final TextView tvZalreTo;
    public final TextView tvUserNum;

    static {
        sViewsWithIds.put(R.id.stv_identity_authentication, 1);
        sViewsWithIds.put(R.id.rl_faith, 2);
        // This id feeds the field tvZalreTo through slot 3, so the field name and id name differ;
        // renaming either one needs this mapping and the cast at slot 3 kept in step.
        sViewsWithIds.put(R.id.tv_touch_bean, 3);
        sViewsWithIds.put(R.id.tv_credit_level, 4);
        sViewsWithIds.put(R.id.iv_go, 5);
        sViewsWithIds.put(R.id.tv_credit_num, 6);
        sViewsWithIds.put(R.id.rl_level, 7);
        sViewsWithIds.put(R.id.tv_level, 8);
        sViewsWithIds.put(R.id.iv_go_1, 9);
        sViewsWithIds.put(R.id.tv_user_num, 10);
    }

    public FragmentDatumBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The 11 slots are the 10 mapped ids plus the root. For example, R.id.iv_go_1 maps to 9,
        // which becomes ivGo1.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.ivGo = (ImageView) bindings[5];
        this.ivGo1 = (ImageView) bindings[9];
        this.rootLayout = (LinearLayout) bindings[0];
        // The tag on the slot-0 view is cleared after the cast.
        this.rootLayout.setTag(null);
        this.rlFaith = (RelativeLayout) bindings[2];
        this.rlLevel = (RelativeLayout) bindings[7];
        this.stvIdentityAuthentication = (SuperTextView) bindings[1];
        this.tvCreditLevel = (TextView) bindings[4];
        this.tvCreditNum = (TextView) bindings[6];
        this.tvLevel = (TextView) bindings[8];
        this.tvZalreTo = (TextView) bindings[3];
        this.tvUserNum = (TextView) bindings[10];
        setRootTag(root);
        // Comes after every field is set, so the first rebind request sees a complete binding.
        invalidateAll();
    }

    /**
     * Sets the pending flag under the lock and asks for a rebind with the lock released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Nonzero flag means pending; both the constructor's value and invalidateAll's value are
     * nonzero.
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
     * Only zeroes the flag under the lock; no view is updated here.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * The view's tag must equal this layout's name, or RuntimeException is thrown with the actual
     * tag, possibly null, in its message.
     */
    public static FragmentDatumBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_datum_0".equals(view.getTag())) {
            return new FragmentDatumBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
