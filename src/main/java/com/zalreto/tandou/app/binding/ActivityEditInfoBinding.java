/*
 * Gives typed access to a layout with a header row, made of a circular image and an icon, plus six
 * SuperTextView rows. The static table numbers nine view ids from 1 to 9, the constructor casts
 * each slot of the mapped array to its field, and one dirty value guarded by the instance lock
 * stays non-zero until executeBindings clears it. executeBindings writes nothing to any view.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.view.CircleImageView;
import com.zalreto.tandou.app.view.SuperTextView;

public class ActivityEditInfoBinding extends android.databinding.h {
    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final ImageView ivGo;
    public final CircleImageView ivHead;
    public final LinearLayout llRoot;
    public final RelativeLayout rlHead;
    public final SuperTextView stvAge;
    public final SuperTextView stvId;
    public final SuperTextView stvNickName;
    public final SuperTextView stvPhone;
    public final SuperTextView stvSex;
    public final SuperTextView stvSign;
    private long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(R.id.rl_head, 1);
        sViewsWithIds.put(R.id.iv_head, 2);
        sViewsWithIds.put(R.id.iv_go, 3);
        sViewsWithIds.put(R.id.stv_id, 4);
        sViewsWithIds.put(R.id.stv_sex, 5);
        sViewsWithIds.put(R.id.stv_nick_name, 6);
        sViewsWithIds.put(R.id.stv_age, 7);
        sViewsWithIds.put(R.id.stv_phone, 8);
        sViewsWithIds.put(R.id.stv_sign, 9);
    }

    public ActivityEditInfoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Size 10 covers slots 0 to 9: the root LinearLayout at 0 and the nine ids from the static
        // table.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        // Each index must match the static table. For example, iv_go was put at 3, so bindings[3]
        // is cast to ImageView; a view of another type in that slot would throw
        // ClassCastException.
        this.ivGo = (ImageView)bindings[3];
        this.ivHead = (CircleImageView)bindings[2];
        this.llRoot = (LinearLayout)bindings[0];
        this.llRoot.setTag(null);
        this.rlHead = (RelativeLayout)bindings[1];
        this.stvAge = (SuperTextView)bindings[7];
        this.stvId = (SuperTextView)bindings[4];
        this.stvNickName = (SuperTextView)bindings[6];
        this.stvPhone = (SuperTextView)bindings[8];
        this.stvSex = (SuperTextView)bindings[5];
        this.stvSign = (SuperTextView)bindings[9];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Setting the value to 1 marks the binding dirty, then requestRebind is called after the lock
     * has been released.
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



    /**
     * Throws unless the view's tag equals "layout/activity_edit_info_0". An untagged view also
     * throws, because equals on a null argument returns false, and the message then ends in
     * "null".
     */
    public static ActivityEditInfoBinding bind(View view, DataBindingComponent bindingComponent) {
        if (!"layout/activity_edit_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ActivityEditInfoBinding(bindingComponent, view);
        }
    }
}
