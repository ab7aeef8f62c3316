/*
 * Wraps an inflated activity_price_modify view tree, whose root is a LinearLayout, in a binding
 * with one typed field per view: a price EditText, one RelativeLayout and six TextViews. bind()
 * checks the root's tag, and the constructor fills nine slots through mapBindings and the static
 * id table. A lock-guarded long tracks dirty state through h(), c() and b().
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ActivityPriceModifyBinding extends android.databinding.h {
    public ActivityPriceModifyBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Nine slots: the root at 0 and ids at 1 to 8.
        Object[] bindings = mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds);
        editPrice = (EditText) bindings[4];
        // The root is a LinearLayout here; changing the layout's root type would make this cast
        // fail.
        rootLayout = (LinearLayout) bindings[0];
        // Clearing the root's tag means a repeat bind() on this view fails the tag check.
        rootLayout.setTag(null);
        servicePrice = (TextView) bindings[2];
        // priceLayout takes slot 3, which sViewsWithIds assigns to the id tv_price; that view is
        // cast to RelativeLayout.
        priceLayout = (RelativeLayout) bindings[3];
        tvPriceAverage = (TextView) bindings[7];
        tvPriceLow = (TextView) bindings[5];
        tvSkill = (TextView) bindings[1];
        tvUnit1 = (TextView) bindings[6];
        tvUnit2 = (TextView) bindings[8];
        setRootTag(root);
        h();
    }
    //Targeted by android:id/edit_price
    public final EditText editPrice;
    //Root view of the layout
    private final LinearLayout rootLayout;
    //Targeted by android:id/service_price
    public final TextView servicePrice;
    //Targeted by android:id/tv_price
    public final RelativeLayout priceLayout;
    //Targeted by android:id/tv_price_average
    public final TextView tvPriceAverage;
    //Targeted by android:id/tv_price_low
    public final TextView tvPriceLow;
    //Targeted by android:id/tv_skill
    public final TextView tvSkill;
    //Targeted by android:id/tv_unit1
    public final TextView tvUnit1;
    //Targeted by android:id/tv_unit2
    public final TextView tvUnit2;
    /**
     * -1 makes c() return true before h() or b() has ever run.
     */
    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static{
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_skill, 1);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.service_price, 2);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_price, 3);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.edit_price, 4);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_price_low, 5);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_unit1, 6);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_price_average, 7);
        // tv_unit2 at 8 is the highest slot, hence the count of nine passed to mapBindings.
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_unit2, 8);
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
            // Nonzero means dirty; only b() brings the flag back to 0.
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
            mDirtyFlags = 0;
        }
    }

    public static ActivityPriceModifyBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only the exact tag layout/activity_price_modify_0 passes; a null tag or any other tag
        // throws.
        if (!"layout/activity_price_modify_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityPriceModifyBinding(bindingComponent, view);
    }
}
