/*
 * Wraps an inflated activity_photoedit view tree, exposing twelve views as typed fields, among
 * them a photo ImageView and a description EditText. bind() checks the root's layout tag, and the
 * constructor lets mapBindings fill 13 slots from the id-to-slot table, then casts each slot into
 * its field. A lock-guarded long tracks dirty state: h() sets it to 1, c() reads it and b() resets
 * it to 0.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ActivityPhotoeditBinding extends android.databinding.h {
    public ActivityPhotoeditBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 13 slots: the root at 0 and twelve ids at 1 to 12; growing the table without raising
        // this count would leave a slot outside the array.
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        // Slot numbers here must match sViewsWithIds; for example, et_desc is 5 there and
        // bindings[5] here.
        etDesc = (EditText) bindings[5];
        ivBack = (ImageView) bindings[2];
        ivFansOnly = (ImageView) bindings[8];
        ivLocation = (ImageView) bindings[11];
        ivPhoto = (ImageView) bindings[1];
        // The root lands in slot 0 because bind() requires its tag to end in _0; this field is
        // private, unlike the twelve view fields.
        rootLayout = (RelativeLayout) bindings[0];
        // Clearing the root's tag means a repeat bind() on this view fails the tag check.
        rootLayout.setTag(null);
        rlDesc = (RelativeLayout) bindings[4];
        rlFansOnly = (RelativeLayout) bindings[7];
        rlLocation = (RelativeLayout) bindings[10];
        tvDescSize = (TextView) bindings[6];
        tvFansOnly = (TextView) bindings[9];
        tvLocation = (TextView) bindings[12];
        tvPublish = (TextView) bindings[3];
        setRootTag(root);
        // h() runs after all fields are set, so when construction returns the flag is 1 and e()
        // has been called once.
        h();
    }
    //Targeted by android:id/et_desc
    public final EditText etDesc;
    //Targeted by android:id/iv_back
    public final ImageView ivBack;
    //Targeted by android:id/iv_fans_only
    public final ImageView ivFansOnly;
    //Targeted by android:id/iv_location
    public final ImageView ivLocation;
    //Targeted by android:id/iv_photo
    public final ImageView ivPhoto;
    //Root view of the layout
    private final RelativeLayout rootLayout;
    //Targeted by android:id/rl_desc
    public final RelativeLayout rlDesc;
    //Targeted by android:id/rl_fans_only
    public final RelativeLayout rlFansOnly;
    //Targeted by android:id/rl_location
    public final RelativeLayout rlLocation;
    //Targeted by android:id/tv_desc_size
    public final TextView tvDescSize;
    //Targeted by android:id/tv_fans_only
    public final TextView tvFansOnly;
    //Targeted by android:id/tv_location
    public final TextView tvLocation;
    //Targeted by android:id/tv_publish
    public final TextView tvPublish;
    /**
     * -1 makes c() return true before h() or b() has ever run.
     */
    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static{
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_photo, 1);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_back, 2);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_publish, 3);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_desc, 4);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.et_desc, 5);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_desc_size, 6);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_fans_only, 7);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_fans_only, 8);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_fans_only, 9);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_location, 10);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_location, 11);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_location, 12);
    }

    // Marks the bindings dirty and requests a rebind
    public void h()
    {
        synchronized (this)
        {
            mDirtyFlags = 1;
        }
        e();
    }

    // Whether any binding is still dirty
    @Override public boolean c()
    {
        synchronized (this)
        {
            return mDirtyFlags != 0;
        }
    }

    // Clears the dirty flags; this layout has no bound expressions
    @Override
    protected void b()
    {
        long dirtyFlags = 0;
        synchronized(this){
            dirtyFlags = mDirtyFlags;
            // The reset happens under the same lock that h() writes under, so a concurrent h() is
            // never lost between the read and the reset.
            mDirtyFlags = 0;
        }
    }

    public static ActivityPhotoeditBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only the exact tag layout/activity_photoedit_0 passes; a null tag or any other tag
        // throws.
        if (!"layout/activity_photoedit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPhotoeditBinding(bindingComponent, view);
    }
}
