/*
 * Wraps a layout with an EmojiconEditText input and a ChangeColorView, mapping their ids to slots
 * 1 and 2. It keeps one dirty value that shows whether a rebind is pending.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.view.ChangeColorView;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class ActivityEditNickNameBinding extends android.databinding.h {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final EmojiconEditText etInput;
    public final ChangeColorView ivDelete;
    private final LinearLayout rootLayout;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.et_input, 1);
        sViewsWithIds.put(R.id.iv_delete, 2);
    }

    public ActivityEditNickNameBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three slots: root LinearLayout at 0, et_input at 1, iv_delete at 2, matching the static
        // block.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.etInput = (EmojiconEditText)bindings[1];
        this.ivDelete = (ChangeColorView)bindings[2];
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Called last, once every final field is assigned. The pending state therefore never
        // exists while a field is still unset.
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
        // Reads under the same lock that invalidateAll and executeBindings use to write. A check
        // made on another thread sees either 1 or 0, never a half-done update.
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
     * Rejects any view not tagged "layout/activity_edit_nick_name_0" by throwing, so the casts in
     * the constructor only run on the expected layout.
     */
    public static ActivityEditNickNameBinding bind( View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_edit_nick_name_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityEditNickNameBinding(bindingComponent, view);
        }
    }
}
