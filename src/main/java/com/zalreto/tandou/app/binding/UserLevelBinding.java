/*
 * Binds the user-level screen: a ScrollView root, an avatar, three LevelColorArcProgressBars, and
 * label and value TextViews grouped in LinearLayouts. bind checks the root's layout tag and then
 * calls the constructor. The constructor pulls each view from the array that mapBindings fills,
 * with the root at slot 0 and slots 1 to 22 as numbered in sViewsWithIds, and then calls
 * invalidateAll. dirtyFlags is the only state shared by invalidateAll, hasPendingBindings and
 * executeBindings, and a bind pass only zeroes it.
 */
package com.zalreto.tandou.app.binding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.view.CircleImageView;
import com.zalreto.tandou.app.view.progress.LevelColorArcProgressBar;

public class UserLevelBinding extends android.databinding.h {
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Slots 1 to 22 are assigned in order with no gaps, and slot 0 is left for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ll_all, 1);
        sViewsWithIds.put(R.id.civ_avatar, 2);
        sViewsWithIds.put(R.id.tv_user_level, 3);
        sViewsWithIds.put(R.id.tv_curr_user_num, 4);
        sViewsWithIds.put(R.id.tv_seniority, 5);
        sViewsWithIds.put(R.id.rl_user_level, 6);
        sViewsWithIds.put(R.id.view_level, 7);
        sViewsWithIds.put(R.id.tv_user_front, 8);
        sViewsWithIds.put(R.id.tv_user_behind, 9);
        sViewsWithIds.put(R.id.tv_select_level, 10);
        sViewsWithIds.put(R.id.bar_1, 11);
        sViewsWithIds.put(R.id.bar_2, 12);
        sViewsWithIds.put(R.id.bar_3, 13);
        sViewsWithIds.put(R.id.ll_beauty, 14);
        sViewsWithIds.put(R.id.tv_beauty, 15);
        sViewsWithIds.put(R.id.tv_beauty_value, 16);
        sViewsWithIds.put(R.id.ll_money, 17);
        sViewsWithIds.put(R.id.tv_money, 18);
        sViewsWithIds.put(R.id.tv_money_value, 19);
        sViewsWithIds.put(R.id.ll_hot, 20);
        sViewsWithIds.put(R.id.tv_hot, 21);
        sViewsWithIds.put(R.id.tv_hot_value, 22);
    }

    // views
    @NonNull
    public final LevelColorArcProgressBar bar1;
    /**
     * bar1, bar2 and bar3 come from consecutive slots 11, 12 and 13, and each is cast to
     * LevelColorArcProgressBar.
     */
    @NonNull
    public final LevelColorArcProgressBar bar2;
    @NonNull
    public final LevelColorArcProgressBar bar3;
    /**
     * Slot 2, R.id.civ_avatar. The layout must use CircleImageView there for the cast to succeed.
     */
    @NonNull
    public final CircleImageView civAvatar;
    @NonNull
    public final LinearLayout llAll;
    @NonNull
    public final LinearLayout llBeauty;
    @NonNull
    public final LinearLayout llHot;
    @NonNull
    public final LinearLayout llMoney;
    /**
     * The root is a ScrollView held privately. It comes from slot 0 and has its tag cleared in the
     * constructor.
     */
    @NonNull
    private final ScrollView scrollRoot;
    @NonNull
    public final RelativeLayout rlUserLevel;
    @NonNull
    public final TextView tvBeauty;
    @NonNull
    public final TextView tvBeautyValue;
    @NonNull
    public final TextView tvCurrUserNum;
    @NonNull
    public final TextView tvHot;
    @NonNull
    public final TextView tvHotValue;
    @NonNull
    public final TextView tvMoney;
    @NonNull
    public final TextView tvMoneyValue;
    @NonNull
    public final TextView tvSelectLevel;
    @NonNull
    public final TextView tvSeniority;
    @NonNull
    public final TextView tvUserBehind;
    @NonNull
    public final TextView tvUserFront;
    @NonNull
    public final TextView tvUserLevel;
    /**
     * A plain View at slot 7, so any widget type is accepted for R.id.view_level.
     */
    @NonNull
    public final View viewLevel;

    /**
     * The field starts at -1 and becomes 1 when the constructor calls invalidateAll.
     */
    private long dirtyFlags = -1L;

    public UserLevelBinding(@Nullable android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // 23 slots are requested: the root plus 22 ids. For example, R.id.tv_hot_value was put at
        // 22, so bindings[22] is cast to TextView and stored as tvHotValue. A mismatched widget
        // type would throw ClassCastException at its cast.
        final Object[] bindings = mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds);
        this.bar1 = (LevelColorArcProgressBar) bindings[11];
        this.bar2 = (LevelColorArcProgressBar) bindings[12];
        this.bar3 = (LevelColorArcProgressBar) bindings[13];
        this.civAvatar = (CircleImageView) bindings[2];
        this.llAll = (LinearLayout) bindings[1];
        this.llBeauty = (LinearLayout) bindings[14];
        this.llHot = (LinearLayout) bindings[20];
        this.llMoney = (LinearLayout) bindings[17];
        this.scrollRoot = (ScrollView) bindings[0];
        this.scrollRoot.setTag(null);
        this.rlUserLevel = (RelativeLayout) bindings[6];
        this.tvBeauty = (TextView) bindings[15];
        this.tvBeautyValue = (TextView) bindings[16];
        this.tvCurrUserNum = (TextView) bindings[4];
        this.tvHot = (TextView) bindings[21];
        this.tvHotValue = (TextView) bindings[22];
        this.tvMoney = (TextView) bindings[18];
        this.tvMoneyValue = (TextView) bindings[19];
        this.tvSelectLevel = (TextView) bindings[10];
        this.tvSeniority = (TextView) bindings[5];
        this.tvUserBehind = (TextView) bindings[9];
        this.tvUserFront = (TextView) bindings[8];
        this.tvUserLevel = (TextView) bindings[3];
        this.viewLevel = (View) bindings[7];
        setRootTag(root);
        // Called last, so a new binding reports a pending bind until executeBindings clears the
        // flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        // The rebind is requested outside the synchronized block, once the flag is already visible
        // to other threads.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // The flag is read under the lock that executeBindings also takes, so a set and a clear
        // cannot interleave mid-check.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing happen together. An invalidateAll arriving after this block is kept
        // for the next pass. No view is updated.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }

    @NonNull
    public static UserLevelBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Any tag other than this exact string, null included, causes a RuntimeException that
        // shows the tag found.
        if (!"layout/activity_user_level_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new UserLevelBinding(bindingComponent, view);
    }
}
