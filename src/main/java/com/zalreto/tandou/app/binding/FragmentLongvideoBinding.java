/*
 * Binds the fragment_longvideo screen: a video list, a comment bar with emoji and gift buttons,
 * and two title bars with matching avatar, status, follow and more views. Each view in the second
 * bar has a field ending in Copy. Twenty-three ids map to slots 1 to 23 around the root at slot 0.
 * As in the other bindings, the constructor casts each slot into a field and then marks the
 * binding dirty. The dirty flag is read and written under the instance lock.
 */
package com.zalreto.tandou.app.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.view.CircleImageView;

import io.github.rockerhieu.emojicon.EmojiconEditText;

public class FragmentLongvideoBinding extends android.databinding.h {
    private static final IncludedLayouts sIncludes = null;
    /**
     * The first title bar's views take slots 10 to 16, and the Copy bar's views take 17 to 23 in
     * the same order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private long mDirtyFlags;
    public final EmojiconEditText editComment;
    public final FrameLayout flEmoji;
    public final TextView focusText;
    public final ImageView ivBack;
    public final ImageView ivBackCopy;
    public final ImageView ivEmoj;
    public final ImageView ivGift;
    public final ImageView ivMore;
    public final ImageView ivMoreCopy;
    public final CircleImageView ivSelf;
    public final CircleImageView ivSelfCopy;
    public final LinearLayout rootLayout;
    public final RelativeLayout rlBg;
    /**
     * Declared LinearLayout despite its rl prefix; the cast at slot 5 requires that type.
     */
    public final LinearLayout rlBottom;
    public final RelativeLayout rlContent;
    public final RelativeLayout rlInfo;
    public final RelativeLayout rlInfoCopy;
    public final RelativeLayout rlTitle;
    public final RelativeLayout rlTitleCopy;
    public final RecyclerView rvVideo;
    public final TextView tvFollow;
    public final TextView tvFollowCopy;
    public final TextView tvStatus;
    public final TextView tvStatusCopy;

    static {
        // This id feeds focusText through slot 1; the id and field names differ.
        sViewsWithIds.put(R.id.foucu, 1);
        sViewsWithIds.put(R.id.rl_bg, 2);
        sViewsWithIds.put(R.id.rl_content, 3);
        sViewsWithIds.put(R.id.rv_video, 4);
        sViewsWithIds.put(R.id.rl_bottom, 5);
        sViewsWithIds.put(R.id.iv_emoj, 6);
        sViewsWithIds.put(R.id.iv_gift, 7);
        sViewsWithIds.put(R.id.edit_comment, 8);
        sViewsWithIds.put(R.id.fl_emoji, 9);
        sViewsWithIds.put(R.id.rl_title, 10);
        sViewsWithIds.put(R.id.iv_back, 11);
        sViewsWithIds.put(R.id.iv_self, 12);
        sViewsWithIds.put(R.id.rl_info, 13);
        sViewsWithIds.put(R.id.tv_status, 14);
        sViewsWithIds.put(R.id.tv_follow, 15);
        sViewsWithIds.put(R.id.iv_more, 16);
        sViewsWithIds.put(R.id.rl_title_copy, 17);
        sViewsWithIds.put(R.id.iv_back_copy, 18);
        sViewsWithIds.put(R.id.iv_self_copy, 19);
        sViewsWithIds.put(R.id.rl_info_copy, 20);
        sViewsWithIds.put(R.id.tv_status_copy, 21);
        sViewsWithIds.put(R.id.tv_follow_copy, 22);
        sViewsWithIds.put(R.id.iv_more_copy, 23);
    }

    public FragmentLongvideoBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // The size 24 is the 23 mapped ids plus the root. For example, R.id.iv_more_copy maps to
        // 23, the last slot, which becomes ivMoreCopy.
        Object[] bindings = mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds);
        this.editComment = (EmojiconEditText) bindings[8];
        this.flEmoji = (FrameLayout) bindings[9];
        this.focusText = (TextView) bindings[1];
        this.ivBack = (ImageView) bindings[11];
        this.ivBackCopy = (ImageView) bindings[18];
        this.ivEmoj = (ImageView) bindings[6];
        this.ivGift = (ImageView) bindings[7];
        this.ivMore = (ImageView) bindings[16];
        this.ivMoreCopy = (ImageView) bindings[23];
        this.ivSelf = (CircleImageView) bindings[12];
        this.ivSelfCopy = (CircleImageView) bindings[19];
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag of the slot-0 view after it is stored.
        this.rootLayout.setTag(null);
        this.rlBg = (RelativeLayout) bindings[2];
        this.rlBottom = (LinearLayout) bindings[5];
        this.rlContent = (RelativeLayout) bindings[3];
        this.rlInfo = (RelativeLayout) bindings[13];
        this.rlInfoCopy = (RelativeLayout) bindings[20];
        this.rlTitle = (RelativeLayout) bindings[10];
        this.rlTitleCopy = (RelativeLayout) bindings[17];
        this.rvVideo = (RecyclerView) bindings[4];
        this.tvFollow = (TextView) bindings[15];
        this.tvFollowCopy = (TextView) bindings[22];
        this.tvStatus = (TextView) bindings[14];
        this.tvStatusCopy = (TextView) bindings[21];
        setRootTag(root);
        // Runs after all 24 field assignments, so a rebind is requested only once the binding is
        // complete.
        invalidateAll();
    }

    /**
     * The flag is set under the lock; requestRebind is called after the lock is released.
     */
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Any nonzero flag, read under the lock, counts as pending.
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
     * Zeroing the flag under the lock is all that happens; no view is set from it.
     */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            long j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    /**
     * Throws RuntimeException with the tag in its message unless the view's tag equals this
     * layout's name.
     */
    public static FragmentLongvideoBinding bind(View view, DataBindingComponent bindingComponent) {
        if ("layout/fragment_longvideo_0".equals(view.getTag())) {
            return new FragmentLongvideoBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
