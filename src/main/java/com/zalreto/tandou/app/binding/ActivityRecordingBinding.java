/*
 * Wraps an inflated activity_recording view tree, exposing its controls as typed fields: a
 * SeekBar, a SteppingProgressBar, a Button, a pause TextView, a bottom FrameLayout, a menu
 * LinearLayout and twelve ImageViews. bind() checks the root's tag, then the constructor has
 * mapBindings fill 19 slots from the static id table and casts each slot into its field. Dirty
 * state is one long under the instance lock: h() sets it to 1, c() tests it and b() clears it.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalreto.tandou.app.view.SteppingProgressBar;

public class ActivityRecordingBinding extends android.databinding.h {
    public ActivityRecordingBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 19 slots: the root at 0 and eighteen ids at 1 to 18, with iv_loading at 18 the highest.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        // Assignments follow field-name order, not slot order; btnCountTimer reads slot 17 because
        // the table maps the id btnCountTimer there.
        btnCountTimer = (Button) bindings[17];
        ffBottom = (FrameLayout) bindings[6];
        ivClose = (ImageView) bindings[3];
        ivDelete = (ImageView) bindings[10];
        ivDone = (ImageView) bindings[9];
        ivLoading = (ImageView) bindings[18];
        ivRecording = (ImageView) bindings[7];
        ivTakeBeauty = (ImageView) bindings[13];
        ivTakeCamera = (ImageView) bindings[4];
        ivTakeFace = (ImageView) bindings[14];
        ivTakeFlash = (ImageView) bindings[5];
        ivTakeMusic = (ImageView) bindings[15];
        ivTakePicker = (ImageView) bindings[16];
        ivTime = (ImageView) bindings[12];
        llMenu = (LinearLayout) bindings[11];
        // rootLayout is public in this binding, so callers can reach the root RelativeLayout
        // directly; its slot is 0.
        rootLayout = (RelativeLayout) bindings[0];
        // Clearing the root's tag means a repeat bind() on this view fails the tag check.
        rootLayout.setTag(null);
        sbProgress = (SeekBar) bindings[1];
        // For this cast to hold, the layout must declare a SteppingProgressBar at spb_progress.
        spbProgress = (SteppingProgressBar) bindings[2];
        tvPause = (TextView) bindings[8];
        setRootTag(root);
        // h() runs after all fields are set, so when construction returns the flag is 1 and e()
        // has been called once.
        h();
    }
    //Targeted by android:id/btnCountTimer
    public final Button btnCountTimer;
    //Targeted by android:id/ff_bottom
    public final FrameLayout ffBottom;
    //Targeted by android:id/iv_close
    public final ImageView ivClose;
    //Targeted by android:id/iv_delete
    public final ImageView ivDelete;
    //Targeted by android:id/iv_done
    public final ImageView ivDone;
    //Targeted by android:id/iv_loading
    public final ImageView ivLoading;
    //Targeted by android:id/iv_recording
    public final ImageView ivRecording;
    //Targeted by android:id/iv_take_beauty
    public final ImageView ivTakeBeauty;
    //Targeted by android:id/iv_take_camera
    public final ImageView ivTakeCamera;
    //Targeted by android:id/iv_take_face
    public final ImageView ivTakeFace;
    //Targeted by android:id/iv_take_flash
    public final ImageView ivTakeFlash;
    //Targeted by android:id/iv_take_music
    public final ImageView ivTakeMusic;
    //Targeted by android:id/iv_take_picker
    public final ImageView ivTakePicker;
    //Targeted by android:id/iv_time
    public final ImageView ivTime;
    //Targeted by android:id/ll_menu
    public final LinearLayout llMenu;
    //Root view of the layout
    public final RelativeLayout rootLayout;
    //Targeted by android:id/sb_progress
    public final SeekBar sbProgress;
    //Targeted by android:id/spb_progress
    public final SteppingProgressBar spbProgress;
    //Targeted by android:id/tv_pause
    public final TextView tvPause;
    /**
     * -1 makes c() return true before h() or b() has ever run.
     */
    private long mDirtyFlags = -1;
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static{
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.sb_progress, 1);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.spb_progress, 2);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_close, 3);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_take_camera, 4);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_take_flash, 5);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.ff_bottom, 6);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_recording, 7);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_pause, 8);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_done, 9);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_delete, 10);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_menu, 11);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_time, 12);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_take_beauty, 13);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_take_face, 14);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_take_music, 15);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_take_picker, 16);
        // btnCountTimer is the id exactly as the layout declares it, in camel case; it maps to
        // slot 17.
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.btnCountTimer, 17);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_loading, 18);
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
            // Any nonzero value, the initial -1 included, counts as dirty.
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

    public static ActivityRecordingBinding bind(final View view, final DataBindingComponent bindingComponent) {
        // Only the exact tag layout/activity_recording_0 passes; a null tag or any other tag
        // throws.
        if (!"layout/activity_recording_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityRecordingBinding(bindingComponent, view);
    }
}
