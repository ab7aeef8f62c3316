/*
 * Gives an activity typed access to the views of the activity_base layout: its header bar, content
 * container and empty, error and progress panels. A static table gives each view id a slot number.
 * The constructor fills a 19-slot array from the root and casts each slot to its field. One dirty
 * flag, guarded by the instance lock, records whether a rebind is pending.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.view.ChangeColorView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

public class ActivityBaseBinding extends android.databinding.h {
    /**
     * No included layouts are mapped, so null is passed for them.
     */
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to its slot in the bindings array; the root has no entry and takes slot 0,
     * so mapped slots run from 1 to 18.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Nonzero means a rebind is pending. After the constructor it is read and written only under
     * the instance lock.
     */
    private long mDirtyFlags;
    public final RelativeLayout containerLayout;
    public final ImageView imgEmpty;
    public final ImageView imgErr;
    public final ImageView imgProgress;
    public final ChangeColorView ivLeft;
    public final ChangeColorView ivRight;
    public final LinearLayout llEmptyRefresh;
    public final LinearLayout llErrorRefresh;
    public final LinearLayout llRoot;
    public final RelativeLayout rlHead;
    public final RelativeLayout rlProgressBar;
    public final FrameLayout rootLayout;
    public final View statusBarFix;
    public final TextView tvAssistant;
    public final TextView tvEmpty;
    public final TextView tvErr;
    public final TextView tvRight;
    public final EmojiconTextView tvTitle;
    public final View viewFont;

    static {
        sViewsWithIds.put(R.id.ll_root, 1);
        sViewsWithIds.put(R.id.status_bar_fix, 2);
        sViewsWithIds.put(R.id.rl_head, 3);
        sViewsWithIds.put(R.id.iv_left, 4);
        sViewsWithIds.put(R.id.tv_title, 5);
        sViewsWithIds.put(R.id.tv_assistant, 6);
        sViewsWithIds.put(R.id.iv_right, 7);
        sViewsWithIds.put(R.id.tv_right, 8);
        sViewsWithIds.put(R.id.view_font, 9);
        sViewsWithIds.put(R.id.container, 10);
        sViewsWithIds.put(R.id.ll_empty_refresh, 11);
        sViewsWithIds.put(R.id.img_empty, 12);
        sViewsWithIds.put(R.id.tv_empty, 13);
        sViewsWithIds.put(R.id.ll_error_refresh, 14);
        sViewsWithIds.put(R.id.img_err, 15);
        sViewsWithIds.put(R.id.tv_err, 16);
        sViewsWithIds.put(R.id.rl_progress_bar, 17);
        sViewsWithIds.put(R.id.img_progress, 18);
    }

    public ActivityBaseBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The size 19 is the 18 mapped ids plus the root slot, and must grow with the table. For
        // example, R.id.container maps to 10, so bindings[10] becomes containerLayout; a view of
        // another type there would make the cast throw ClassCastException.
        Object[] bindings = mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds);
        this.containerLayout = (RelativeLayout) bindings[10];
        this.imgEmpty = (ImageView) bindings[12];
        this.imgErr = (ImageView) bindings[15];
        this.imgProgress = (ImageView) bindings[18];
        this.ivLeft = (ChangeColorView) bindings[4];
        this.ivRight = (ChangeColorView) bindings[7];
        this.llEmptyRefresh = (LinearLayout) bindings[11];
        this.llErrorRefresh = (LinearLayout) bindings[14];
        this.llRoot = (LinearLayout) bindings[1];
        this.rlHead = (RelativeLayout) bindings[3];
        this.rlProgressBar = (RelativeLayout) bindings[17];
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the tag of the slot-0 view. bind() has already checked the tag of the view it was
        // given before this constructor runs.
        this.rootLayout.setTag(null);
        this.statusBarFix = (View) bindings[2];
        this.tvAssistant = (TextView) bindings[6];
        this.tvEmpty = (TextView) bindings[13];
        this.tvErr = (TextView) bindings[16];
        this.tvRight = (TextView) bindings[8];
        this.tvTitle = (EmojiconTextView) bindings[5];
        this.viewFont = (View) bindings[9];
        setRootTag(root);
        // Called last, so the flag is set and a rebind requested only after every final field is
        // assigned.
        invalidateAll();
    }

    /**
     * Sets the flag under the lock, then calls requestRebind outside it, so the lock is not held
     * during that call.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * True from construction until executeBindings runs, and again after each invalidateAll.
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
     * Reads the flags and zeroes them under the lock; no view is updated from them, so the only
     * effect is to end the pending state.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Accepts only a view tagged with this layout's name. Any other tag, including none, makes
     * equals return false, and the method throws with that tag, possibly null, in the message.
     */
    public static ActivityBaseBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/activity_base_0".equals(view.getTag())) {
            return new ActivityBaseBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
