/*
 * Holds typed references to the 47 child views of the fragment_short_video layout and its root.
 * These cover a title bar with user info and follow, a scrolling content area with a video player,
 * photo and skills list, a tools row for collect, share, gift and skill, a gift list, a comments
 * list, and a bottom input bar with emoji and gift buttons. The static table gives each id a slot,
 * and the constructor casts slots 0 to 47 into final fields. A locked dirty flag is raised by
 * invalidateAll and cleared by executeBindings, and bind admits only views tagged for this layout.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.view.CircleImageView;
import com.zalreto.tandou.app.view.videoplay.SampleCoverVideo;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconTextView;

public class FragmentShortVideoBinding extends android.databinding.h {
  private static final IncludedLayouts sIncludes = null;

  /**
   * Slots run from 1 to 47 in the order listed, with slot 0 left for the root. Adding a view means
   * a new slot here, a larger array size in the constructor, and a matching cast.
   */
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // The id foucu fills slot 1, which becomes the focusView field.
    sViewsWithIds.put(R.id.foucu, 1);
    sViewsWithIds.put(R.id.rl_bg, 2);
    sViewsWithIds.put(R.id.rl_content, 3);
    sViewsWithIds.put(R.id.rl_title, 4);
    sViewsWithIds.put(R.id.iv_back, 5);
    sViewsWithIds.put(R.id.iv_self, 6);
    sViewsWithIds.put(R.id.rl_info, 7);
    sViewsWithIds.put(R.id.tv_name, 8);
    sViewsWithIds.put(R.id.tv_location_status, 9);
    sViewsWithIds.put(R.id.tv_user_status, 10);
    sViewsWithIds.put(R.id.tv_follow, 11);
    sViewsWithIds.put(R.id.rl_report, 12);
    sViewsWithIds.put(R.id.iv_more, 13);
    sViewsWithIds.put(R.id.sc_content, 14);
    sViewsWithIds.put(R.id.rl_all, 15);
    sViewsWithIds.put(R.id.jz_video, 16);
    sViewsWithIds.put(R.id.iv_photo, 17);
    sViewsWithIds.put(R.id.rv_skills, 18);
    sViewsWithIds.put(R.id.rl_video_info, 19);
    sViewsWithIds.put(R.id.tv_play, 20);
    sViewsWithIds.put(R.id.tv_fans_only, 21);
    sViewsWithIds.put(R.id.tv_publish_time, 22);
    sViewsWithIds.put(R.id.tv_remarks, 23);
    sViewsWithIds.put(R.id.tv_address, 24);
    sViewsWithIds.put(R.id.ll_tools, 25);
    sViewsWithIds.put(R.id.rl_collect, 26);
    // The id iv_colloct fills slot 27, which becomes ivCollect.
    sViewsWithIds.put(R.id.iv_colloct, 27);
    sViewsWithIds.put(R.id.tv_collect, 28);
    sViewsWithIds.put(R.id.rl_share, 29);
    sViewsWithIds.put(R.id.iv_share, 30);
    sViewsWithIds.put(R.id.tv_share, 31);
    sViewsWithIds.put(R.id.rl_gift, 32);
    sViewsWithIds.put(R.id.iv_video_gift, 33);
    sViewsWithIds.put(R.id.tv_gift, 34);
    sViewsWithIds.put(R.id.rl_skill, 35);
    sViewsWithIds.put(R.id.iv_skill, 36);
    sViewsWithIds.put(R.id.tv_skill, 37);
    // The id ll_gift fills slot 38, but the view is cast to a RelativeLayout.
    sViewsWithIds.put(R.id.ll_gift, 38);
    sViewsWithIds.put(R.id.rv_gift, 39);
    sViewsWithIds.put(R.id.tv_gift_num, 40);
    sViewsWithIds.put(R.id.rl_comments, 41);
    sViewsWithIds.put(R.id.xr_comments, 42);
    sViewsWithIds.put(R.id.rl_bottom, 43);
    // The id iv_emoj fills slot 44, which becomes ivEmoji.
    sViewsWithIds.put(R.id.iv_emoj, 44);
    sViewsWithIds.put(R.id.iv_gift, 45);
    sViewsWithIds.put(R.id.edit_comment, 46);
    sViewsWithIds.put(R.id.fl_emoji, 47);
  }

  /**
   * An emoji-aware edit text from slot 46, the id edit_comment.
   */
  public final EmojiconEditText editComment;
  
  public final FrameLayout flEmoji;
  
  /**
   * A TextView from slot 1. If the view at foucu were another type, the cast would throw.
   */
  public final TextView focusView;
  
  public final ImageView ivBack;
  
  public final ImageView ivCollect;
  
  public final ImageView ivEmoji;
  
  /**
   * From iv_gift at slot 45 in the bottom bar. It is a different view from ivVideoGift at slot 33.
   */
  public final ImageView ivGift;
  
  public final ImageView ivMore;
  
  public final ImageView ivPhoto;
  
  public final CircleImageView ivSelf;
  
  public final ImageView ivShare;
  
  public final ImageView ivSkill;
  
  public final ImageView ivVideoGift;
  
  /**
   * Cast from slot 16, the id jz_video, to SampleCoverVideo.
   */
  public final SampleCoverVideo jzVideo;
  
  /**
   * A RelativeLayout despite the ll prefix.
   */
  public final RelativeLayout llGift;
  
  public final LinearLayout llTools;
  
  public final LinearLayout rootLayout;

  public final RelativeLayout rlAll;

  public final RelativeLayout rlBg;

  /**
   * A LinearLayout despite the rl prefix, from slot 43.
   */
  public final LinearLayout rlBottom;

  public final RelativeLayout rlCollect;

  public final RelativeLayout rlComments;

  public final RelativeLayout rlContent;

  public final RelativeLayout rlGift;

  public final RelativeLayout rlInfo;

  public final RelativeLayout rlReport;

  public final RelativeLayout rlShare;

  public final RelativeLayout rlSkill;

  public final RelativeLayout rlTitle;

  /**
   * A LinearLayout despite the rl prefix, from slot 19.
   */
  public final LinearLayout rlVideoInfo;

  public final RecyclerView rvGift;

  public final RecyclerView rvSkills;

  public final ScrollView scContent;

  public final TextView tvAddress;

  public final TextView tvCollect;

  public final TextView tvFansOnly;

  public final TextView tvFollow;

  public final TextView tvGift;

  public final TextView tvGiftNum;

  public final TextView tvLocationStatus;

  /**
   * The name view is an EmojiconTextView, not a plain TextView, so the cast at slot 8 needs that
   * type in the layout.
   */
  public final EmojiconTextView tvName;

  public final TextView tvPlay;

  public final TextView tvPublishTime;

  public final TextView tvRemarks;

  public final TextView tvShare;

  public final TextView tvSkill;

  public final TextView tvUserStatus;

  /**
   * The comments list from slot 42. It is an XRecyclerView, while rvGift and rvSkills are plain
   * RecyclerViews.
   */
  public final XRecyclerView xrComments;

  /**
   * Set to 1 by invalidateAll at the end of the constructor and to 0 by executeBindings.
   */
  private long mDirtyFlags = -1L;

  public FragmentShortVideoBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Size 48 is the 47 mapped ids plus the root at slot 0. Any cast of slot 48 or more would
    // throw an index error.
    final Object[] bindings = mapBindings(bindingComponent, root, 48, sIncludes, sViewsWithIds);
    this.editComment = (EmojiconEditText) bindings[46];
    this.flEmoji = (FrameLayout) bindings[47];
    this.focusView = (TextView) bindings[1];
    this.ivBack = (ImageView) bindings[5];
    this.ivCollect = (ImageView) bindings[27];
    this.ivEmoji = (ImageView) bindings[44];
    this.ivGift = (ImageView) bindings[45];
    this.ivMore = (ImageView) bindings[13];
    this.ivPhoto = (ImageView) bindings[17];
    this.ivSelf = (CircleImageView) bindings[6];
    this.ivShare = (ImageView) bindings[30];
    this.ivSkill = (ImageView) bindings[36];
    this.ivVideoGift = (ImageView) bindings[33];
    this.jzVideo = (SampleCoverVideo) bindings[16];
    this.rootLayout = (LinearLayout) bindings[0];
    // Removes the tag that bind matched from the root, after the root is assigned and before
    // setRootTag.
    this.rootLayout.setTag(null);
    this.llGift = (RelativeLayout) bindings[38];
    this.llTools = (LinearLayout) bindings[25];
    this.rlAll = (RelativeLayout) bindings[15];
    this.rlBg = (RelativeLayout) bindings[2];
    this.rlBottom = (LinearLayout) bindings[43];
    this.rlCollect = (RelativeLayout) bindings[26];
    this.rlComments = (RelativeLayout) bindings[41];
    this.rlContent = (RelativeLayout) bindings[3];
    this.rlGift = (RelativeLayout) bindings[32];
    this.rlInfo = (RelativeLayout) bindings[7];
    this.rlReport = (RelativeLayout) bindings[12];
    this.rlShare = (RelativeLayout) bindings[29];
    this.rlSkill = (RelativeLayout) bindings[35];
    this.rlTitle = (RelativeLayout) bindings[4];
    this.rlVideoInfo = (LinearLayout) bindings[19];
    this.rvGift = (RecyclerView) bindings[39];
    this.rvSkills = (RecyclerView) bindings[18];
    this.scContent = (ScrollView) bindings[14];
    this.tvAddress = (TextView) bindings[24];
    this.tvCollect = (TextView) bindings[28];
    this.tvFansOnly = (TextView) bindings[21];
    this.tvFollow = (TextView) bindings[11];
    this.tvGift = (TextView) bindings[34];
    this.tvGiftNum = (TextView) bindings[40];
    this.tvLocationStatus = (TextView) bindings[9];
    this.tvName = (EmojiconTextView) bindings[8];
    this.tvPlay = (TextView) bindings[20];
    this.tvPublishTime = (TextView) bindings[22];
    this.tvRemarks = (TextView) bindings[23];
    this.tvShare = (TextView) bindings[31];
    this.tvSkill = (TextView) bindings[37];
    this.tvUserStatus = (TextView) bindings[10];
    this.xrComments = (XRecyclerView) bindings[42];
    setRootTag(root);
    // Last step, so the rebind request comes only after all 48 fields are set.
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Locked so a read racing with invalidateAll or executeBindings sees a consistent value.
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected void executeBindings(){
    long dirtyFlags = 0;
    // Reading and zeroing under one lock means no invalidation between the two steps is lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    // the layout binds no expressions, so only the dirty flags are reset
  }

  public static FragmentShortVideoBinding bind(View view, DataBindingComponent bindingComponent) {
    // For example, a view tagged "layout/fragment_short_video_0" is bound, and any other tag
    // throws with the tag in the message.
    if (!"layout/fragment_short_video_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentShortVideoBinding(bindingComponent, view);
  }
}
