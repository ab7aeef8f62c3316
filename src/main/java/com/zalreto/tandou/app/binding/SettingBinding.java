/*
 * Gives typed handles to the views of the screen tagged "layout/activity_setting_0". A static
 * table places 14 ids at slots 1 to 14, and mapBindings returns a 15-slot array whose slot 0 is
 * the LinearLayout root. The constructor casts each slot into a field and then marks the binding
 * dirty. Every field is public except root. The dirty flag is read and written only under
 * synchronized(this) by invalidateAll, hasPendingBindings and executeBindings.
 */
package com.zalreto.tandou.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.view.SuperTextView;

public class SettingBinding extends android.databinding.h {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Values run from 1 to 14 with no gaps. Each one is the bindings index the constructor reads
     * for that id.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // stv_black maps to 1, so the view with that id ends up in blackItem, which needs a
        // SuperTextView.
        sViewsWithIds.put(R.id.stv_black, 1);
        sViewsWithIds.put(R.id.rl_disturb, 2);
        sViewsWithIds.put(R.id.tv_level, 3);
        sViewsWithIds.put(R.id.iv_open, 4);
        sViewsWithIds.put(R.id.rl_message_sound, 5);
        sViewsWithIds.put(R.id.tv_message_sound, 6);
        sViewsWithIds.put(R.id.iv_message_sound_open, 7);
        sViewsWithIds.put(R.id.rl_message_shake, 8);
        sViewsWithIds.put(R.id.tv_message_shake, 9);
        sViewsWithIds.put(R.id.iv_message_shake_open, 10);
        sViewsWithIds.put(R.id.stv_about, 11);
        sViewsWithIds.put(R.id.stv_clear, 12);
        sViewsWithIds.put(R.id.stv_clear_msg, 13);
        sViewsWithIds.put(R.id.btn_logout, 14);
    }

    public SettingBinding(android.databinding.DataBindingComponent bindingComponent, View rootView) {
        super(bindingComponent, rootView, 0);

        // 15 is 14 entries plus the root slot 0.
        final Object[] bindings = mapBindings(bindingComponent, rootView, 15, sIncludes, sViewsWithIds);

        // logoutButton is typed TextView, so slot 14 accepts any TextView subclass, Button
        // included.
        this.logoutButton = (TextView) bindings[14];
        this.messageShakeIcon = (ImageView) bindings[10];
        this.messageSoundIcon = (ImageView) bindings[7];
        this.openIcon = (ImageView) bindings[4];

        // root is private, so code outside this class reaches the top LinearLayout only through
        // the view it passed in.
        this.root = (LinearLayout) bindings[0];
        this.root.setTag(null);

        this.disturbLayout = (RelativeLayout) bindings[2];
        this.messageShakeLayout = (RelativeLayout) bindings[8];
        this.messageSoundLayout = (RelativeLayout) bindings[5];
        // The SuperTextView slots 11, 1, 12 and 13 are read out of numeric order; the table, not
        // the line order, decides which view lands in which field.
        this.aboutItem = (SuperTextView) bindings[11];
        this.blackItem = (SuperTextView) bindings[1];
        this.clearItem = (SuperTextView) bindings[12];
        this.clearMsgItem = (SuperTextView) bindings[13];
        this.levelText = (TextView) bindings[3];
        this.messageShakeText = (TextView) bindings[9];
        this.messageSoundText = (TextView) bindings[6];

        setRootTag(rootView);
        // The field initializer has already set every bit, and this call narrows the flag to 0x1.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                    mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true for any nonzero flag, so it stays true from construction until the
            // first executeBindings.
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
            // Reading and clearing happen in one synchronized block, so a concurrent invalidateAll
            // is never lost between the two.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    public static SettingBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // Compared via equals on the literal, so a null tag fails without a NullPointerException.
        if (!"layout/activity_setting_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new SettingBinding(bindingComponent, view);
    }

    /**
     * -1 as a long, meaning all 64 bits are set.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;
    /** The logout button */
    public final TextView logoutButton;
    /** The message shake icon */
    public final ImageView messageShakeIcon;
    /** The message sound icon */
    public final ImageView messageSoundIcon;
    /** The open icon */
    public final ImageView openIcon;
    /** The root */
    private final LinearLayout root;
    /** The disturb layout */
    public final RelativeLayout disturbLayout;
    /** The message shake layout */
    public final RelativeLayout messageShakeLayout;
    /** The message sound layout */
    public final RelativeLayout messageSoundLayout;
    /** The about item */
    public final SuperTextView aboutItem;
    /** The black item */
    public final SuperTextView blackItem;
    /** The clear item */
    public final SuperTextView clearItem;
    /** The clear msg item */
    public final SuperTextView clearMsgItem;
    /** The level text */
    public final TextView levelText;
    /** The message shake text */
    public final TextView messageShakeText;
    /** The message sound text */
    public final TextView messageSoundText;
}
