/*
 * Exposes the 41 id-carrying views of the user-info screen, plus its FrameLayout root, as public
 * final fields that callers use directly. bind checks that the root carries the expected layout
 * tag and then calls the constructor. The constructor casts each entry of the array returned by
 * mapBindings: slot 0 is the root, and slots 1 to 41 follow the numbers set in sViewsWithIds. The
 * types DampView, ChangeColorView, CustomViewPager, MagicIndicator and EmojiconTextView must match
 * the widgets that the layout declares for those ids, or the casts fail. invalidateAll,
 * hasPendingBindings and executeBindings share just the dirtyFlags field, and a bind pass only
 * clears it.
 */
package com.zalreto.tandou.app.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.view.ChangeColorView;
import com.zalreto.tandou.app.view.CustomViewPager;
import com.zalreto.tandou.app.view.DampView;

import io.github.rockerhieu.emojicon.EmojiconTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class UserInfoBinding extends android.databinding.h {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * The numbers 1 to 41 are slots in the bindings array, with no gaps, and slot 0 is the root.
     * The ids are written with the full name of the app's R class.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.dv_all, 1);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_all, 2);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_head_content, 3);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_avatar, 4);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_edit, 5);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_name, 6);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_id, 7);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_sex, 8);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_level, 9);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_hot, 10);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_charm, 11);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_wealth, 12);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_caution, 13);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_credit, 14);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_location, 15);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_time, 16);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_follow, 17);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.view_white, 18);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_fans, 19);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.rl_sign, 20);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_sign, 21);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.magic_indicator, 22);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.view_pager, 23);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_head, 24);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.status_bar_fix, 25);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_left, 26);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_title, 27);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_right, 28);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.view_line, 29);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_bottom_menu, 30);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_chat, 31);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_chat, 32);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_follow, 33);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_follow, 34);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_follow_text, 35);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_voice, 36);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_call_voice, 37);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_video, 38);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.iv_call_video, 39);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.tv_call_video, 40);
        sViewsWithIds.put(com.zalreto.tandou.app.R.id.ll_gift, 41);
    }
    // views
    @NonNull
    public final DampView dvAll;
    /**
     * This field is public rather than private, so callers can reach the FrameLayout. The
     * constructor clears its tag right after reading it from slot 0.
     */
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final ImageView ivAvatar;
    /**
     * ivCallVideo, ivCallVoice, ivChat, ivFollow, ivLeft and ivRight are all cast to
     * ChangeColorView, from slots 39, 37, 32, 34, 26 and 28.
     */
    @NonNull
    public final ChangeColorView ivCallVideo;
    @NonNull
    public final ChangeColorView ivCallVoice;
    @NonNull
    public final ChangeColorView ivChat;
    @NonNull
    public final ChangeColorView ivFollow;
    @NonNull
    public final ChangeColorView ivLeft;
    @NonNull
    public final ChangeColorView ivRight;
    @NonNull
    public final LinearLayout llAll;
    @NonNull
    public final LinearLayout llBottomMenu;
    @NonNull
    public final LinearLayout llChat;
    @NonNull
    public final LinearLayout llFollow;
    @NonNull
    public final LinearLayout llGift;
    @NonNull
    public final LinearLayout llHead;
    @NonNull
    public final LinearLayout llVideo;
    @NonNull
    public final LinearLayout llVoice;
    @NonNull
    public final MagicIndicator magicIndicator;
    @NonNull
    public final RelativeLayout rlHeadContent;
    @NonNull
    public final RelativeLayout rlSign;
    /**
     * A plain View at slot 25 (R.id.status_bar_fix). It is cast only to View, so any widget type
     * works for that id.
     */
    @NonNull
    public final View statusBarFix;
    @NonNull
    public final TextView tvCallVideo;
    @NonNull
    public final TextView tvCaution;
    @NonNull
    public final TextView tvCharm;
    @NonNull
    public final TextView tvCredit;
    @NonNull
    public final TextView tvEdit;
    @NonNull
    public final TextView tvFans;
    @NonNull
    public final TextView tvFollow;
    @NonNull
    public final TextView tvFollowText;
    @NonNull
    public final TextView tvHot;
    @NonNull
    public final TextView tvId;
    @NonNull
    public final TextView tvLevel;
    @NonNull
    public final TextView tvLocation;
    /**
     * An EmojiconTextView at slot 6, as are tvSign at 21 and tvTitle at 27. The other labels are
     * plain TextViews.
     */
    @NonNull
    public final EmojiconTextView tvName;
    @NonNull
    public final TextView tvSex;
    @NonNull
    public final EmojiconTextView tvSign;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final EmojiconTextView tvTitle;
    @NonNull
    public final TextView tvWealth;
    @NonNull
    public final View viewLine;
    /**
     * Slot 23. The layout must use CustomViewPager for R.id.view_pager, because the cast is to
     * that class.
     */
    @NonNull
    public final CustomViewPager viewPager;
    @NonNull
    public final View viewWhite;

    /**
     * The field starts at -1, and the constructor's invalidateAll sets it to 1.
     */
    private long dirtyFlags = -1L;

    public UserInfoBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 42 slots are requested: the root plus the 41 numbered ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds);
        this.dvAll = (DampView) bindings[1];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.ivAvatar = (ImageView) bindings[4];
        // R.id.iv_call_video was put at 39, so bindings[39] becomes ivCallVideo. A widget of
        // another type under that id would make this cast throw ClassCastException.
        this.ivCallVideo = (ChangeColorView) bindings[39];
        this.ivCallVoice = (ChangeColorView) bindings[37];
        this.ivChat = (ChangeColorView) bindings[32];
        this.ivFollow = (ChangeColorView) bindings[34];
        this.ivLeft = (ChangeColorView) bindings[26];
        this.ivRight = (ChangeColorView) bindings[28];
        this.llAll = (LinearLayout) bindings[2];
        this.llBottomMenu = (LinearLayout) bindings[30];
        this.llChat = (LinearLayout) bindings[31];
        this.llFollow = (LinearLayout) bindings[33];
        this.llGift = (LinearLayout) bindings[41];
        this.llHead = (LinearLayout) bindings[24];
        this.llVideo = (LinearLayout) bindings[38];
        this.llVoice = (LinearLayout) bindings[36];
        this.magicIndicator = (MagicIndicator) bindings[22];
        this.rlHeadContent = (RelativeLayout) bindings[3];
        this.rlSign = (RelativeLayout) bindings[20];
        this.statusBarFix = (View) bindings[25];
        this.tvCallVideo = (TextView) bindings[40];
        this.tvCaution = (TextView) bindings[13];
        this.tvCharm = (TextView) bindings[11];
        this.tvCredit = (TextView) bindings[14];
        this.tvEdit = (TextView) bindings[5];
        this.tvFans = (TextView) bindings[19];
        this.tvFollow = (TextView) bindings[17];
        this.tvFollowText = (TextView) bindings[35];
        this.tvHot = (TextView) bindings[10];
        this.tvId = (TextView) bindings[7];
        this.tvLevel = (TextView) bindings[9];
        this.tvLocation = (TextView) bindings[15];
        this.tvName = (EmojiconTextView) bindings[6];
        this.tvSex = (TextView) bindings[8];
        this.tvSign = (EmojiconTextView) bindings[21];
        this.tvTime = (TextView) bindings[16];
        this.tvTitle = (EmojiconTextView) bindings[27];
        this.tvWealth = (TextView) bindings[12];
        this.viewLine = (View) bindings[29];
        this.viewPager = (CustomViewPager) bindings[23];
        this.viewWhite = (View) bindings[18];
        setRootTag(root);
        // This runs after every field is assigned. It leaves dirtyFlags at 1, so
        // hasPendingBindings is true until the first bind pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only bit 1 is used, and setting it marks the whole binding as stale.
            dirtyFlags = 0x1L;
        }
        // The rebind request is made after leaving the lock, so the lock is not held during the
        // call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // This reads under the lock shared with executeBindings, so a concurrent clear or set
            // is seen whole.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed together under the lock. A later invalidateAll sets them
        // again and is handled on the following pass. No view is written.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static UserInfoBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A root whose tag is null or differs from this string is rejected with a RuntimeException
        // naming the tag.
        if (!"layout/activity_user_info_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserInfoBinding(bindingComponent, view);
    }
}
