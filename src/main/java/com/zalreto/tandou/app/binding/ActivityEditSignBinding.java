/*
 * Maps a layout with an EmojiconEditText and a count TextView to typed fields. Slots 1 and 2 come
 * from the static table, slot 0 is the root LinearLayout, and a lock-guarded dirty value tracks
 * pending rebinds.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class ActivityEditSignBinding extends android.databinding.h {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final EmojiconEditText etSignature;
    private final LinearLayout rootLayout;
    public final TextView tvCount;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.et_signature, 1);
        sViewsWithIds.put(R.id.tv_count, 2);
    }

    public ActivityEditSignBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 3 is slot 0 for the root plus the two ids numbered in the static block.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.etSignature = (EmojiconEditText)bindings[1];
        this.rootLayout = (LinearLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.tvCount = (TextView)bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Can be called again at any time. Each call sets the value back to 1 and requests another
     * rebind, so several calls before executeBindings still leave it at just 1.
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
            // After this reset, hasPendingBindings returns false until invalidateAll runs again.
            this.mDirtyFlags = 0L;
        }
    }

    /**
     * The tag must read exactly "layout/activity_edit_sign_0"; any other value, including none,
     * ends in a RuntimeException.
     */
    public static ActivityEditSignBinding bind( View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_edit_sign_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityEditSignBinding(bindingComponent, view);
        }
    }
}
