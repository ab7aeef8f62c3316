/*
 * Exposes the 48 id-bearing views of the activity_video_edit layout as typed fields, among them
 * the app's LiveWindow, several SeekBars with their value texts, a wave scroller, and a row of
 * icons with their layouts. The constructor fills a 49-slot array through mapBindings using the
 * static id-to-slot table, then casts each slot into its field. It then clears the root's layout
 * tag, registers itself with setRootTag and marks itself dirty. No variables are bound, so the
 * lock-guarded dirty mask is the only state besides the view references.
 */
package com.zalreto.tandou.app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.view.LiveWindow;
import com.zalreto.tandou.app.view.ScrollListenerHorizontalScrollView;

public class VideoEditActivityBinding extends android.databinding.h {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 1 to 48 follow declaration order, one per view id, and slot 0 is left for the root
     * view. Renumbering an entry means moving the matching bindings[] index in the constructor
     * too.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.nvs_surface, 1);
        sViewsWithIds.put(R.id.seekBar, 2);
        sViewsWithIds.put(R.id.iv_play, 3);
        sViewsWithIds.put(R.id.iv_back, 4);
        sViewsWithIds.put(R.id.tv_publish, 5);
        sViewsWithIds.put(R.id.rl_tools, 6);
        sViewsWithIds.put(R.id.iv_music, 7);
        sViewsWithIds.put(R.id.iv_afx, 8);
        sViewsWithIds.put(R.id.iv_caption, 9);
        sViewsWithIds.put(R.id.iv_vfx, 10);
        sViewsWithIds.put(R.id.iv_cover, 11);
        sViewsWithIds.put(R.id.rl_music, 12);
        sViewsWithIds.put(R.id.rl_music_title, 13);
        sViewsWithIds.put(R.id.iv_music_done, 14);
        sViewsWithIds.put(R.id.tv_change, 15);
        sViewsWithIds.put(R.id.rl_music_edit, 16);
        sViewsWithIds.put(R.id.sc_wave, 17);
        sViewsWithIds.put(R.id.fl_wave, 18);
        sViewsWithIds.put(R.id.ll_wave_background, 19);
        sViewsWithIds.put(R.id.ll_wave_front, 20);
        sViewsWithIds.put(R.id.sb_music, 21);
        sViewsWithIds.put(R.id.tv_intime, 22);
        sViewsWithIds.put(R.id.tv_music_name, 23);
        sViewsWithIds.put(R.id.tv_outtime, 24);
        sViewsWithIds.put(R.id.rl_cover, 25);
        sViewsWithIds.put(R.id.fl_cover, 26);
        sViewsWithIds.put(R.id.ll_caption, 27);
        sViewsWithIds.put(R.id.range_bar, 28);
        sViewsWithIds.put(R.id.rl_afx, 29);
        sViewsWithIds.put(R.id.iv_afx_done, 30);
        sViewsWithIds.put(R.id.ll_original_seekbar, 31);
        sViewsWithIds.put(R.id.original_seekBar, 32);
        // Slot 33 from origianl_value_text is what originalValueText reads, so a change to that id
        // must be mirrored here.
        sViewsWithIds.put(R.id.origianl_value_text, 33);
        sViewsWithIds.put(R.id.ll_music_seekbar, 34);
        sViewsWithIds.put(R.id.music_seekBar, 35);
        sViewsWithIds.put(R.id.music_value_text, 36);
        sViewsWithIds.put(R.id.rl_desc, 37);
        sViewsWithIds.put(R.id.et_desc, 38);
        sViewsWithIds.put(R.id.tv_desc_size, 39);
        sViewsWithIds.put(R.id.rl_fans_only, 40);
        sViewsWithIds.put(R.id.iv_fans_only, 41);
        sViewsWithIds.put(R.id.tv_fans_only, 42);
        sViewsWithIds.put(R.id.rl_location, 43);
        sViewsWithIds.put(R.id.iv_location, 44);
        sViewsWithIds.put(R.id.tv_location, 45);
        sViewsWithIds.put(R.id.rl_draft, 46);
        sViewsWithIds.put(R.id.iv_draft, 47);
        sViewsWithIds.put(R.id.tv_draft, 48);
    }

    public final EditText descEdit;
    public final FrameLayout coverFrame;
    public final FrameLayout waveFrame;
    public final ImageView afxIcon;
    public final ImageView afxDoneIcon;
    public final ImageView backIcon;
    public final ImageView captionIcon;
    public final ImageView coverIcon;
    public final ImageView draftIcon;
    public final ImageView fansOnlyIcon;
    public final ImageView locationIcon;
    public final ImageView musicIcon;
    public final ImageView musicDoneIcon;
    public final ImageView playIcon;
    public final ImageView vfxIcon;
    public final LinearLayout captionLayout;
    public final LinearLayout musicSeekbarLayout;
    public final LinearLayout originalSeekbarLayout;
    public final LinearLayout waveBackgroundLayout;
    public final LinearLayout waveFrontLayout;
    private final RelativeLayout rootLayout;
    public final SeekBar musicSeekBar;
    public final TextView musicValueText;
    public final LiveWindow liveWindow;
    public final TextView originalValueText;
    public final SeekBar originalSeekBar;
    public final LinearLayout rangeBarLayout;
    public final RelativeLayout afxLayout;
    public final RelativeLayout coverLayout;
    public final RelativeLayout descLayout;
    public final RelativeLayout draftLayout;
    public final RelativeLayout fansOnlyLayout;
    public final RelativeLayout locationLayout;
    public final RelativeLayout musicLayout;
    public final RelativeLayout musicEditLayout;
    public final RelativeLayout musicTitleLayout;
    public final RelativeLayout toolsLayout;
    /**
     * Filled from sb_music at slot 21, and separate from musicSeekBar, which comes from
     * music_seekBar at slot 35.
     */
    public final SeekBar musicTrackSeekBar;
    /**
     * Filled from sc_wave at slot 17; the view there must be this class or a subclass, or the
     * constructor's cast throws.
     */
    public final ScrollListenerHorizontalScrollView waveScrollView;
    public final SeekBar seekBar;
    public final TextView changeText;
    public final TextView descSizeText;
    public final TextView draftText;
    public final TextView fansOnlyText;
    public final TextView inTimeText;
    public final TextView locationText;
    public final TextView musicNameText;
    public final TextView outTimeText;
    public final TextView publishText;
    /**
     * Starts at -1, every bit set, so c() reports pending work until b() clears it.
     */
    private long mDirtyFlags = -1;
    public VideoEditActivityBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // 49 is the 48 table entries plus slot 0. Trace: R.id.seekBar was put at 2, so bindings[2]
        // is cast to SeekBar and stored in seekBar.
        final Object[] bindings = mapBindings(bindingComponent, root, 49, sIncludes, sViewsWithIds);
        this.descEdit = (EditText) bindings[38];
        this.coverFrame = (FrameLayout) bindings[26];
        this.waveFrame = (FrameLayout) bindings[18];
        this.afxIcon = (ImageView) bindings[8];
        this.afxDoneIcon = (ImageView) bindings[30];
        this.backIcon = (ImageView) bindings[4];
        this.captionIcon = (ImageView) bindings[9];
        this.coverIcon = (ImageView) bindings[11];
        this.draftIcon = (ImageView) bindings[47];
        this.fansOnlyIcon = (ImageView) bindings[41];
        this.locationIcon = (ImageView) bindings[44];
        this.musicIcon = (ImageView) bindings[7];
        this.musicDoneIcon = (ImageView) bindings[14];
        this.playIcon = (ImageView) bindings[3];
        this.vfxIcon = (ImageView) bindings[10];
        this.captionLayout = (LinearLayout) bindings[27];
        this.musicSeekbarLayout = (LinearLayout) bindings[34];
        this.originalSeekbarLayout = (LinearLayout) bindings[31];
        this.waveBackgroundLayout = (LinearLayout) bindings[19];
        this.waveFrontLayout = (LinearLayout) bindings[20];
        this.rootLayout = (RelativeLayout) bindings[0];
        // Slot 0 is the view carrying the _0 layout tag that bind() tests; nulling it here means
        // that view cannot pass bind() a second time.
        this.rootLayout.setTag(null);
        this.musicSeekBar = (SeekBar) bindings[35];
        this.musicValueText = (TextView) bindings[36];
        // nvs_surface at slot 1 is cast to the app's own LiveWindow class; a view of any other
        // class there throws ClassCastException.
        this.liveWindow = (LiveWindow) bindings[1];
        this.originalValueText = (TextView) bindings[33];
        this.originalSeekBar = (SeekBar) bindings[32];
        this.rangeBarLayout = (LinearLayout) bindings[28];
        this.afxLayout = (RelativeLayout) bindings[29];
        this.coverLayout = (RelativeLayout) bindings[25];
        this.descLayout = (RelativeLayout) bindings[37];
        this.draftLayout = (RelativeLayout) bindings[46];
        this.fansOnlyLayout = (RelativeLayout) bindings[40];
        this.locationLayout = (RelativeLayout) bindings[43];
        this.musicLayout = (RelativeLayout) bindings[12];
        this.musicEditLayout = (RelativeLayout) bindings[16];
        this.musicTitleLayout = (RelativeLayout) bindings[13];
        this.toolsLayout = (RelativeLayout) bindings[6];
        this.musicTrackSeekBar = (SeekBar) bindings[21];
        this.waveScrollView = (ScrollListenerHorizontalScrollView) bindings[17];
        this.seekBar = (SeekBar) bindings[2];
        this.changeText = (TextView) bindings[15];
        this.descSizeText = (TextView) bindings[39];
        this.draftText = (TextView) bindings[48];
        this.fansOnlyText = (TextView) bindings[42];
        this.inTimeText = (TextView) bindings[22];
        this.locationText = (TextView) bindings[45];
        this.musicNameText = (TextView) bindings[23];
        this.outTimeText = (TextView) bindings[24];
        this.publishText = (TextView) bindings[5];
        // Runs after every field is assigned, so the binding is registered on the root only once
        // fully built.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the mask to exactly 0x1, dropping any other bits, inside the lock shared with c() and
     * b(). e() is called after the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
                    mDirtyFlags = 0x1L;
        }
        e();
    }

    /**
     * Any non-zero mask means pending; the lock also keeps the long read atomic across threads.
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
     * Takes and zeroes the mask atomically, so an invalidateAll running concurrently is either
     * absorbed by this pass or stays visible to c(). Nothing is written to views since the class
     * has no bound variables.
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

    public static VideoEditActivityBinding bind(View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the tag "layout/activity_video_edit_0". A null or different tag
        // throws RuntimeException with the tag in the message, before any slots are mapped.
        if (!"layout/activity_video_edit_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new VideoEditActivityBinding(bindingComponent, view);
    }
}
