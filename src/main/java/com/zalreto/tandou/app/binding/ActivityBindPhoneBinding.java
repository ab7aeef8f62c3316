/*
 * Holds typed references to the views of the activity_bind_phone layout: phone and code inputs
 * plus send and finish texts. Each view id maps to a slot, and the constructor casts those slots
 * into final fields. A locked dirty flag is raised by invalidateAll and cleared by
 * executeBindings, and bind refuses views not tagged for this layout.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;

public class ActivityBindPhoneBinding extends android.databinding.h {
    private static final IncludedLayouts sIncludes = null;

    /**
     * et_phone is slot 1 and et_code is slot 2. The fields below are assigned in name order, not
     * slot order, so each cast must keep its own index.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_phone, 1);
        sViewsWithIds.put(R.id.et_code, 2);
        sViewsWithIds.put(R.id.tv_send, 3);
        sViewsWithIds.put(R.id.tv_accomplish, 4);
    }

    public final EditText etCode;

    public final EditText etPhone;

    /**
     * Public here, so callers can reach the root LinearLayout directly.
     */
    public final LinearLayout rootLayout;

    public final TextView tvAccomplish;

    public final TextView tvSend;

    private long mDirtyFlags = -1L;

    public ActivityBindPhoneBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings =
                mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.etCode = (EditText) bindings[2];
        this.etPhone = (EditText) bindings[1];
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.tvAccomplish = (TextView) bindings[4];
        this.tvSend = (TextView) bindings[3];
        setRootTag(root);
        // Runs last, so the flag becomes 1 and the rebind is requested only after every field is
        // assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from invalidateAll until the next executeBindings clears the flags.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // the layout binds no expressions, so only the dirty flags are reset
    }

    public static ActivityBindPhoneBinding bind(View view, DataBindingComponent bindingComponent) {
        // For example, a view tagged "layout/activity_bind_phone_0" passes, while a view with no
        // tag throws.
        if (!"layout/activity_bind_phone_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityBindPhoneBinding(bindingComponent, view);
    }
}
