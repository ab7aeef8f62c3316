/*
 * Wraps an inflated activity_reason view tree, exposing as fields six SuperTextView reason rows, a
 * description EditText with a size TextView, and a commit TextView. bind() checks the root's tag,
 * and the constructor fills ten slots from the id table through mapBindings. A lock-guarded long
 * tracks dirty state through h(), c() and b().
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.view.SuperTextView;

public class ActivityReasonBinding extends android.databinding.h {
    public ActivityReasonBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Ten slots: the root at 0, reason1 to reason6 at 1 to 6, et_desc at 7, tv_desc_size at 8
        // and btn_commit at 9.
        Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        btnCommit = (TextView) bindings[9];
        etDesc = (EditText) bindings[7];
        rootLayout = (RelativeLayout) bindings[0];
        // Clearing the root's tag means a repeat bind() on this view fails the tag check.
        rootLayout.setTag(null);
        // reasonN reads slot N, so reason1 to reason6 line up in order with slots 1 to 6.
        reason1 = (SuperTextView) bindings[1];
        reason2 = (SuperTextView) bindings[2];
        reason3 = (SuperTextView) bindings[3];
        reason4 = (SuperTextView) bindings[4];
        reason5 = (SuperTextView) bindings[5];
        reason6 = (SuperTextView) bindings[6];
        tvDescSize = (TextView) bindings[8];
        setRootTag(root);
        // h() runs after all fields are set, so when construction returns the flag is 1 and e()
        // has been called once.
        h();
    }
    //Targeted by android:id/btn_commit
    public final TextView btnCommit;
    //Targeted by android:id/et_desc
    public final EditText etDesc;
    //Root view of the layout
    private final RelativeLayout rootLayout;
    //Targeted by android:id/reason1
    public final SuperTextView reason1;
    //Targeted by android:id/reason2
    public final SuperTextView reason2;
    //Targeted by android:id/reason3
    public final SuperTextView reason3;
    //Targeted by android:id/reason4
    public final SuperTextView reason4;
    //Targeted by android:id/reason5
    public final SuperTextView reason5;
    //Targeted by android:id/reason6
    public final SuperTextView reason6;
    //Targeted by android:id/tv_desc_size
    public final TextView tvDescSize;
    /**
     * -1 makes c() return true before h() or b() has ever run.
     */
    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static{
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.reason1, 1);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.reason2, 2);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.reason3, 3);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.reason4, 4);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.reason5, 5);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.reason6, 6);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.et_desc, 7);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_desc_size, 8);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.btn_commit, 9);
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
            // Reads and resets the flag in one locked step, so an h() call racing with b() is not
            // lost.
            mDirtyFlags = 0;
        }
    }

    public static ActivityReasonBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only the exact tag layout/activity_reason_0 passes; a null tag or any other tag throws.
        if (!"layout/activity_reason_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityReasonBinding(bindingComponent, view);
    }
}
