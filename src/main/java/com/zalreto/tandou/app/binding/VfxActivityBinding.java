/*
 * Gives callers typed fields for the id-bearing views of the activity_vfx layout, including an
 * NvsLiveWindow, an NvsThumbnailSequenceView and a RecyclerView. The constructor runs the whole
 * flow in order: mapBindings fills a 17-slot array from the id-to-slot table in the static block,
 * and each slot is cast into its field. Then setRootTag registers the binding on the root, and
 * invalidateAll marks it dirty. With no bound variables, the dirty mask is only set, tested and
 * cleared under a lock on this instance.
 */
package com.zalreto.tandou.app.binding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsThumbnailSequenceView;
import com.zalreto.tandou.app.R;

public class VfxActivityBinding extends android.databinding.h {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table for mapBindings. Slot 0 is kept for the root, so the 16 ids fill slots 1 to
     * 16. A new view needs an entry here plus a larger count in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.rl_title, 1);
        sViewsWithIds.put(R.id.tv_cancel, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_save, 4);
        sViewsWithIds.put(R.id.live_window, 5);
        sViewsWithIds.put(R.id.play_image, 6);
        sViewsWithIds.put(R.id.replay_image, 7);
        sViewsWithIds.put(R.id.Time, 8);
        sViewsWithIds.put(R.id.in_time, 9);
        sViewsWithIds.put(R.id.out_time, 10);
        sViewsWithIds.put(R.id.sequence_view, 11);
        sViewsWithIds.put(R.id.range_bar, 12);
        sViewsWithIds.put(R.id.tv_tip, 13);
        sViewsWithIds.put(R.id.tv_remove, 14);
        sViewsWithIds.put(R.id.rv_fx, 15);
        sViewsWithIds.put(R.id.tv_vfx, 16);
    }

    public final LinearLayout timeLayout;
    public final TextView inTimeText;
    public final NvsLiveWindow liveWindow;
    private final LinearLayout rootLayout;
    public final TextView outTimeText;
    public final ImageView playImage;
    public final LinearLayout rangeBarLayout;
    public final ImageView replayImage;
    public final RelativeLayout titleLayout;
    public final RecyclerView fxRecyclerView;
    public final NvsThumbnailSequenceView sequenceView;
    public final TextView cancelText;
    public final TextView removeText;
    public final TextView saveText;
    public final TextView tipText;
    public final TextView titleText;
    public final TextView vfxText;
    /**
     * All bits are set at first, so c() already reports pending work before invalidateAll narrows
     * the mask to 0x1.
     */
    private long mDirtyFlags = -1;
    public VfxActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 17 is the 16 ids plus the root slot; R.id.Time was put at 8, so bindings[8] becomes
        // timeLayout. A view whose class does not match its cast throws ClassCastException here.
        final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
        this.timeLayout = (LinearLayout) bindings[8];
        this.inTimeText = (TextView) bindings[9];
        this.liveWindow = (NvsLiveWindow) bindings[5];
        // Slot 0 is the view whose tag ends in _0, the one bind() checks; clearing that tag makes
        // a second bind() on the same view throw.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.outTimeText = (TextView) bindings[10];
        this.playImage = (ImageView) bindings[6];
        this.rangeBarLayout = (LinearLayout) bindings[12];
        this.replayImage = (ImageView) bindings[7];
        this.titleLayout = (RelativeLayout) bindings[1];
        this.fxRecyclerView = (RecyclerView) bindings[15];
        this.sequenceView = (NvsThumbnailSequenceView) bindings[11];
        this.cancelText = (TextView) bindings[2];
        this.removeText = (TextView) bindings[14];
        this.saveText = (TextView) bindings[4];
        this.tipText = (TextView) bindings[13];
        this.titleText = (TextView) bindings[3];
        this.vfxText = (TextView) bindings[16];
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces the mask with bit 0 instead of OR-ing into it, under the same lock c() and b()
     * take, and only then calls e().
     */
    public void invalidateAll() {
        synchronized (this) {
                    mDirtyFlags = 0x1L;
        }
        e();
    }

    /**
     * Any set bit counts as pending; taking the lock keeps the 64-bit read atomic.
     */
    @Override
    public boolean c() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Reads and zeroes the mask in one locked step, so a concurrent invalidateAll is either
     * consumed here or left pending for c(). No views are updated because nothing is bound.
     */
    @Override
    protected void b() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // batch finished
    }

    public static VfxActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // A missing or foreign tag fails here. equals is called on the literal, so a null tag
        // gives the RuntimeException rather than a NullPointerException.
        if (!"layout/activity_vfx_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VfxActivityBinding(bindingComponent, view);
    }
}
