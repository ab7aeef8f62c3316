/*
 * Feeds a RecyclerView of full-screen video pages and moves one shared VideoPlayer into whichever
 * position playingPosition names. Each video gets a long or short layout from its stored
 * width*height size. refreshItems changes that position and rebinds the old and new items. The
 * playing item detaches the player from its previous parent, wires its listeners and child
 * adapters, binds the video's data and starts playback, while every other item only shows its
 * placeholder. Binding fills shared fields (screen size, animation holders, last holder, comment
 * list, own-video flag) that later clicks, scrolls and the end-of-play callback read, so those
 * handlers see the latest bind.
 */
package com.zalreto.tandou.app.activity.video;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.example.xrecyclerview.XRecyclerView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.ListVideoUtil;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.CommentAdapter;
import com.zalreto.tandou.app.adapter3.UserGiftAdapter;
import com.zalreto.tandou.app.skill.adapter.SkillAdapter;
import com.zalreto.tandou.app.binding.FragmentShortVideoBinding;
import com.zalreto.tandou.app.binding.NewVideoFragmentBinding;
import com.zalreto.tandou.app.dialog.GiftDialog;
import com.zalreto.tandou.app.requestbean.Video;
import com.zalreto.tandou.app.resultbean.gift.GiftValue;
import com.zalreto.tandou.app.resultbean.skill.Skill;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.resultbean.video.Comments;
import com.zalreto.tandou.app.util.DistanceDisplay;
import com.zalreto.tandou.app.util.KeyboardUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.TimeDiffUtils;
import com.zalreto.tandou.app.util.device.ScreenUtil;
import com.zalreto.tandou.app.util.image.ImageLoader2;
import com.zalreto.tandou.app.view.FullLinearLayoutManager;
import com.zalreto.tandou.app.view.ObservableScrollView;
import com.zalreto.tandou.app.view.videoplay.SkillItemAnimator;
import com.zalreto.tandou.app.view.videoplay.VideoPlayer;

import io.github.rockerhieu.emojicon.EmojiconEditText;
import io.github.rockerhieu.emojicon.EmojiconsFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Holders are created as LongVideoHolder or ShortVideoHolder from the view type, and
 * onBindViewHolder casts on that same split, so any holder that is not a LongVideoHolder is
 * handled by the short branch.
 */
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * updateVideos stores the caller's list as given; getItemViewType and onBindViewHolder index
     * into it, so it must not shrink without a notify.
     */
    private List<Video> videos = new ArrayList<>();
    /**
     * The constructor's context, used here only to build ListVideoUtil; view code uses viewContext
     * instead.
     */
    private Context appContext;
    private Handler handler;
    private ItemChildClickListener itemClickListener;
    /**
     * Defaults to 0, so the first item plays until refreshItems moves it; onBindViewHolder
     * compares every bound position with this to decide which item gets the player.
     */
    private int playingPosition;
    /**
     * Read from preferences on each bind, empty when nothing is stored, and compared with the
     * video owner's id to set isOwnVideo and hide the follow button.
     */
    private String currentUserId;
    private int clickCount;
    private int laudCount;
    private PlayReportListener reportListener;
    /**
     * Overwritten by each playing bind; the gift button and the end-of-play callback read it when
     * they fire, not when they were attached.
     */
    private boolean isOwnVideo = false;
    private int currentPosition;
    /**
     * Together with scaleYHolder, shrinks a view from full size to zero; both are rebuilt on every
     * bind and animateCoverOut needs them set.
     */
    private PropertyValuesHolder scaleXHolder;
    private PropertyValuesHolder scaleYHolder;
    private int screenWidth;
    private int itemHeight;
    /**
     * Slide targets for giftRecycler: the offscreen holder puts it one screen width to the right,
     * the zero holder brings it back; both are rebuilt from the current screen width on every
     * bind.
     */
    private PropertyValuesHolder translateZeroHolder;
    private PropertyValuesHolder translateOffscreenHolder;
    /**
     * Last vertical offset reported by the long layout's scroll view, clamped to zero or more.
     */
    private int scrollOffset;
    private List<Skill> skills = new ArrayList<>();
    private LinearLayoutManager horizontalLayoutManager;
    private UserGiftAdapter horizontalAdapter;
    private boolean skillSelected;
    private FullLinearLayoutManager giftLayoutManager;
    private SkillAdapter giftAdapter;
    private ShortVideoActivity shortVideoActivity;
    private LinearLayoutManager commentLayoutManager;
    private CommentAdapter commentAdapter;
    /**
     * One list shared by every item; binds reset it to the placeholder only when pageNumber equals
     * defaultPage, and the comment click handlers index into it with an offset of one.
     */
    private List<Comments> comments = new ArrayList<>();
    private boolean commentsPending = false;
    private double defaultPage = 1;
    /**
     * Starts at 0.0, so the first bind leaves comments as they are; onRefresh and a sent gift set
     * it to defaultPage, and onLoadMore adds one (1 becomes 2), after which binds stop resetting
     * the list.
     */
    private double pageNumber;
    /**
     * Set from the parent in onCreateViewHolder and used by every bind; RecyclerView creates a
     * holder before binding one, so it is set by the time onBindViewHolder reads it.
     */
    private Context viewContext;
    private final ListVideoUtil videoListUtil;
    /**
     * The one player moved between items; it is null only if the constructor got null, in which
     * case detachPlayer returns null.
     */
    private final VideoPlayer player;
    private InputMethodManager inputMethodManager;
    /**
     * Flipped at the end of every emoji-icon runnable and shared by all long items, so the next
     * tap opens or closes based on the last tap anywhere.
     */
    private boolean emojiShown;
    /**
     * Created by the first emoji open and afterwards only shown through toggleEmojiPanel.
     */
    private EmojiconsFragment emojiFragment;
    /**
     * One object reused across resets; its created time is set again on each reset.
     */
    private Comments placeholderComment;
    /**
     * True when the last emoji tap actually closed the soft keyboard; hideKeyboardDelay turns that
     * into a 300 ms wait.
     */
    private boolean keyboardHidden;
    /**
     * An index into comments, not an adapter position, for the comment a short-layout tap is
     * replying to.
     */
    private int replyPosition;

    /**
     * The player passed here is the only one this adapter ever attaches to items.
     */
    public VideoAdapter(Context appContext, Handler handler, VideoPlayer player) {
        this.appContext = appContext;
        this.handler = handler;
        this.player = player;
        videoListUtil = new ListVideoUtil(appContext);
    }

    /**
     * Set this before holders are created: onCreateViewHolder hands the current listener to each
     * new holder, so a later call does not reach holders that already exist.
     */
    public void setItemClickListener(ItemChildClickListener listener) {
        this.itemClickListener = listener;

    }

    /**
     * Read only when a short-layout video finishes, so it can be set or changed at any time.
     */
    public void setReportListener(PlayReportListener listener) {
        this.reportListener = listener;
    }

    /**
     * Replaces the whole list and rebinds everything; playingPosition is kept, so it must still be
     * a valid index in the new list.
     */
    public void updateVideos(List<Video> videos) {
        this.videos = videos;
        notifyDataSetChanged();
    }

    /**
     * playingPosition is set before the notifies so both rebinds see it: newPosition rebinds as
     * the playing item and takes the player, previousPosition rebinds with its placeholder. For
     * example refreshItems(2, 3) starts item 3 and leaves item 2 showing its placeholder.
     */
    public void refreshItems(int previousPosition, int newPosition) {
        this.playingPosition = newPosition;
        notifyItemChanged(newPosition);
        notifyItemChanged(previousPosition);

    }

    /**
     * Ordinals double as view types: LONG is 0 and SHORT is 1.
     */
    public enum VideoType {
        LONG,
        SHORT
    }

    /**
     * Inflates the layout for the view type with data binding and copies each bound view into the
     * holder's fields, so the bind code reads fields instead of looking views up. It also
     * refreshes viewContext and inputMethodManager from the parent on every creation.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        viewContext = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(viewContext);
        RecyclerView.ViewHolder holder;
        inputMethodManager = (InputMethodManager) viewContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view type other than LONG's ordinal gets the short layout.
        if (viewType == VideoType.LONG.ordinal()) {
            NewVideoFragmentBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_new_video, parent, false);
            holder = new LongVideoHolder(binding.getRoot(), itemClickListener);
            ((LongVideoHolder) holder).commentInput = binding.editComment;
            ((LongVideoHolder) holder).reportIcon = binding.collectIcon;
            ((LongVideoHolder) holder).coverImage = binding.photoImage;
            ((LongVideoHolder) holder).avatarView = binding.selfAvatar;
            ((LongVideoHolder) holder).backIcon = binding.videoGiftIcon;
            ((LongVideoHolder) holder).shareIcon = binding.shareIcon;
            ((LongVideoHolder) holder).addressView = binding.addressText;
            ((LongVideoHolder) holder).fansOnlyView = binding.fansOnlyText;
            ((LongVideoHolder) holder).laudCountView = binding.collectText;
            ((LongVideoHolder) holder).badgeView = binding.locationStatusText;
            ((LongVideoHolder) holder).playCountView = binding.playText;
            ((LongVideoHolder) holder).timeView = binding.publishTimeText;
            ((LongVideoHolder) holder).remarksView = binding.remarksText;
            ((LongVideoHolder) holder).followButton = binding.followText;
            ((LongVideoHolder) holder).nicknameView = binding.nameText;
            ((LongVideoHolder) holder).giftRecycler = binding.skillsRecycler;
            ((LongVideoHolder) holder).skillIcon = binding.skillIcon;
            ((LongVideoHolder) holder).placeholderView = binding.backgroundLayout;
            ((LongVideoHolder) holder).playOverlay = binding.contentLayout;
            ((LongVideoHolder) holder).itemRoot = (LinearLayout) binding.getRoot();
            ((LongVideoHolder) holder).scrollView = binding.scrollView;
            ((LongVideoHolder) holder).bottomBar = binding.bottomLayout;
            ((LongVideoHolder) holder).commentRecycler = binding.commentsRecycler;
            ((LongVideoHolder) holder).horizontalRecycler = binding.giftRecycler;
            ((LongVideoHolder) holder).headerBar = binding.titleLayout;
            ((LongVideoHolder) holder).selfIcon = binding.backButton;
            ((LongVideoHolder) holder).moreIcon = binding.moreIcon;
            ((LongVideoHolder) holder).subtitleView = binding.userStatusText;
            ((LongVideoHolder) holder).focusTarget = binding.focusText;
            ((LongVideoHolder) holder).emojiIcon = binding.emojiIcon;
            ((LongVideoHolder) holder).giftButton = binding.giftIcon;
            ((LongVideoHolder) holder).emojiContainer = binding.emojiContainer;
            ((LongVideoHolder) holder).playerContainer = binding.allLayout;
            ((LongVideoHolder) holder).giftButton = binding.giftIcon;
        } else {
            // This branch assigns fewer views than the long one (no scroll view, emoji or gift
            // button), and the short bind path reads only views assigned here.
            FragmentShortVideoBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_short_video, parent, false);
            holder = new ShortVideoHolder(binding.getRoot(), itemClickListener);
            ((ShortVideoHolder) holder).commentInput = binding.editComment;
            ((ShortVideoHolder) holder).reportIcon = binding.ivCollect;
            ((ShortVideoHolder) holder).coverImage = binding.ivPhoto;
            ((ShortVideoHolder) holder).avatarView = binding.ivSelf;
            ((ShortVideoHolder) holder).backIcon = binding.ivVideoGift;
            ((ShortVideoHolder) holder).shareIcon = binding.ivShare;
            ((ShortVideoHolder) holder).addressView = binding.tvAddress;
            ((ShortVideoHolder) holder).fansOnlyView = binding.tvFansOnly;
            ((ShortVideoHolder) holder).laudCountView = binding.tvCollect;
            ((ShortVideoHolder) holder).badgeView = binding.tvLocationStatus;
            ((ShortVideoHolder) holder).playCountView = binding.tvPlay;
            ((ShortVideoHolder) holder).timeView = binding.tvPublishTime;
            ((ShortVideoHolder) holder).remarksView = binding.tvRemarks;
            ((ShortVideoHolder) holder).followButton = binding.tvFollow;
            ((ShortVideoHolder) holder).nicknameView = binding.tvName;
            ((ShortVideoHolder) holder).giftRecycler = binding.rvSkills;
            ((ShortVideoHolder) holder).skillIcon = binding.ivSkill;
            ((ShortVideoHolder) holder).placeholderView = binding.rlBg;
            ((ShortVideoHolder) holder).playOverlay = binding.rlContent;
            ((ShortVideoHolder) holder).itemRoot = binding.rootLayout;
            ((ShortVideoHolder) holder).bottomBar = binding.rlBottom;
            ((ShortVideoHolder) holder).commentRecycler = binding.xrComments;
            ((ShortVideoHolder) holder).horizontalRecycler = binding.rvGift;
            ((ShortVideoHolder) holder).headerBar = binding.rlTitle;
            ((ShortVideoHolder) holder).selfIcon = binding.ivBack;
            ((ShortVideoHolder) holder).moreIcon = binding.ivMore;
            ((ShortVideoHolder) holder).subtitleView = binding.tvUserStatus;
            ((ShortVideoHolder) holder).focusTarget = binding.focusView;
            ((ShortVideoHolder) holder).playerContainer = binding.rlAll;
        }
        return holder;
    }

    /**
     * Shrinks and hides the follow button of the most recently bound holder, but only when
     * newPosition is the position bound last. It uses currentHolder and the scale holders set in
     * onBindViewHolder, so it must run after a bind.
     */
    public void animateCoverOut(int newPosition) {
        if (currentPosition == newPosition) {
            if (currentHolder instanceof LongVideoHolder) {
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(((LongVideoHolder) currentHolder).followButton, scaleXHolder, scaleYHolder);
                animator.setDuration(300).start();
                ((LongVideoHolder) currentHolder).followButton.setVisibility(View.GONE);

            } else {
                ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(((ShortVideoHolder) currentHolder).followButton, scaleXHolder, scaleYHolder);
                animator.setDuration(300).start();
                ((ShortVideoHolder) currentHolder).followButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Whichever holder was bound most recently, playing or not; read only by animateCoverOut.
     */
    RecyclerView.ViewHolder currentHolder;

    /**
     * Recomputes screen-dependent values on every bind before branching, since the setup,
     * animation and callback code read them from fields. Only the item at playingPosition runs
     * setup, data bind and start, in that order: setup creates commentAdapter, which the bind
     * fills, and for type 1 videos the bind adds the player before start plays it.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        currentHolder = holder;
        currentPosition = position;
        Video video = videos.get(position);
        // Because the default is an empty string, currentUserId is never null; a video whose owner
        // id is null therefore never counts as the user's own.
        currentUserId = PrefsUtil.getString(viewContext, "userId", "");
        screenWidth = ScreenUtil.getScreenWidth(viewContext);
        // Item height is the screen height plus 10 px, e.g. 1920 becomes 1930, and the type 1
        // player is sized to the same value.
        int screenHeightTemp = ScreenUtil.getScreenHeight(viewContext) + 10;
        itemHeight = screenHeightTemp;
        // translationX targets of 0 and the screen width, used to slide giftRecycler in and out.
        translateZeroHolder = PropertyValuesHolder.ofFloat("translationX", 0);
        translateOffscreenHolder = PropertyValuesHolder.ofFloat("translationX", screenWidth);
        scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1, 0);
        scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1, 0);
        // The single shared player is pulled out of whatever item held it before, only when this
        // item plays and its binding adds it again; a neighbour's bind leaves it where it plays.
        VideoPlayer player = playingPosition == position ? detachPlayer() : this.player;
        // Both layouts size the item root to screenWidth by itemHeight on every bind, playing or
        // not.
        if (holder instanceof LongVideoHolder) {
            ViewGroup.LayoutParams layoutParams = ((LongVideoHolder) holder).itemRoot.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = itemHeight;
            ((LongVideoHolder) holder).itemRoot.setLayoutParams(layoutParams);
            // Only this branch touches the player; any other bound item just swaps its overlay for
            // the placeholder.
            if (playingPosition == position) {
                ((LongVideoHolder) holder).playOverlay.setVisibility(View.VISIBLE);
                setupLongVideoViews(((LongVideoHolder) holder), video, viewContext);
                bindLongVideo(((LongVideoHolder) holder), video, viewContext, player);
                startLongVideo((LongVideoHolder) holder, video, viewContext, player);
            } else {
                ((LongVideoHolder) holder).placeholderView.setVisibility(View.VISIBLE);
                ((LongVideoHolder) holder).playOverlay.setVisibility(View.GONE);
            }
        } else {
            ViewGroup.LayoutParams layoutParams = ((ShortVideoHolder) holder).itemRoot.getLayoutParams();
            layoutParams.width = screenWidth;
            layoutParams.height = itemHeight;
            ((ShortVideoHolder) holder).itemRoot.setLayoutParams(layoutParams);
            // setupShortComments only wires the comment adapter; none of the scroll, emoji, gift
            // or Enter-key listeners that setupLongVideoViews adds are set for the short layout.
            if (playingPosition == position) {
                ((ShortVideoHolder) holder).playOverlay.setVisibility(View.VISIBLE);
                setupShortComments(((ShortVideoHolder) holder), video, viewContext);
                bindShortVideo((ShortVideoHolder) holder, video, viewContext, player);
                startShortVideo(((ShortVideoHolder) holder), video, viewContext, player);
            } else {
                ((ShortVideoHolder) holder).placeholderView.setVisibility(View.VISIBLE);
                ((ShortVideoHolder) holder).playOverlay.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Detaches the shared player from its current parent so it can be added to another item.
     * Only the player leaves that parent; its other children stay. Returns null only when no
     * player was given to the constructor.
     */
    public VideoPlayer detachPlayer() {
        if (this.player != null) {
            ViewGroup parent = (ViewGroup) player.getParent();
            if (parent != null) {
                // Required before addView in the binds, since a ViewGroup throws when asked to add
                // a child that already has a parent.
                parent.removeView(player);
            }
            return player;
        }
        return null;
    }

    /**
     * Releases the media player GSYVideoManager currently holds, shows the cover in the player's
     * thumbnail, hides the placeholder and starts the new link. The release comes first so the
     * earlier item's playback ends before setUp points the shared player at this video.
     */
    private void startLongVideo(final LongVideoHolder holder, Video video, Context context, VideoPlayer player) {
        GSYVideoManager.instance().getMediaPlayer().release();
        Glide.with(context).load(video.getCoverLink()).into(player.thumbImage);
        holder.placeholderView.setVisibility(View.GONE);
        player.setUp(video.getVideoLink(), true, null, " ");
        player.startPlayLogic();
    }

    /**
     * Same steps as startLongVideo, for the short holder.
     */
    private void startShortVideo(ShortVideoHolder holder, Video video, Context context, VideoPlayer player) {
        GSYVideoManager.instance().getMediaPlayer().release();
        Glide.with(context).load(video.getCoverLink()).into(player.thumbImage);
        holder.placeholderView.setVisibility(View.GONE);
        player.setUp(video.getVideoLink(), true, null, " ");
        player.startPlayLogic();
    }

    /**
     * Look used while the long page's scroll offset is within the first band: transparent header
     * with white icons and text and the plain follow border.
     */
    public void applyOverlayStyle(LongVideoHolder holder) {
        holder.headerBar.setBackgroundColor(Color.TRANSPARENT);
        holder.selfIcon.setColorFilter(Color.WHITE);
        holder.nicknameView.setTextColor(Color.WHITE);
        holder.badgeView.setTextColor(Color.parseColor("#fefefe"));
        holder.subtitleView.setTextColor(Color.parseColor("#fefefe"));
        holder.moreIcon.setColorFilter(Color.WHITE);
        holder.followButton.setBackgroundResource(R.drawable.border_follow);
    }

    /**
     * Look used once the scroll passes the first band: white header, grey icons, dark text and the
     * grey follow border.
     */
    public void applyDefaultStyle(LongVideoHolder holder) {
        holder.headerBar.setBackgroundColor(Color.WHITE);
        holder.selfIcon.setColorFilter(Color.parseColor("#999999"));
        holder.nicknameView.setTextColor(Color.parseColor("#333333"));
        holder.badgeView.setTextColor(Color.parseColor("#666666"));
        holder.subtitleView.setTextColor(Color.parseColor("#666666"));
        holder.moreIcon.setColorFilter(Color.parseColor("#999999"));
        holder.followButton.setBackgroundResource(R.drawable.border_follow_gray);
    }

    /**
     * Holds the long layout's views, filled in by onCreateViewHolder, and forwards child taps to
     * the listener with the tapped view's id and the item's position.
     */
    class LongVideoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        EmojiconEditText commentInput;
        ImageView reportIcon;
        ImageView coverImage;
        FrameLayout emojiContainer;
        ImageView avatarView;
        ImageView backIcon;
        ImageView shareIcon;
        ImageView selfIcon;
        ImageView giftButton;
        TextView followButton;
        TextView addressView;
        TextView badgeView;
        TextView playCountView;
        ImageView emojiIcon;
        TextView laudCountView;
        TextView timeView;
        TextView fansOnlyView;
        TextView remarksView;
        TextView nicknameView;
        RecyclerView giftRecycler;
        RecyclerView horizontalRecycler;
        ImageView skillIcon;
        RelativeLayout placeholderView;
        LinearLayout itemRoot;
        RelativeLayout playOverlay;
        RelativeLayout headerBar;
        ObservableScrollView scrollView;
        LinearLayout bottomBar;
        XRecyclerView commentRecycler;
        TextView focusTarget;
        ItemChildClickListener itemListener;
        ImageView moreIcon;
        TextView subtitleView;
        RelativeLayout playerContainer;

        /**
         * Registers this holder as the click listener of each listed child; a later
         * setOnClickListener on the same view replaces it.
         */
        public LongVideoHolder(View itemView, ItemChildClickListener listener) {
            super(itemView);
            this.itemListener = listener;
            itemView.findViewById(R.id.iv_back).setOnClickListener(this);
            itemView.findViewById(R.id.rl_report).setOnClickListener(this);
            itemView.findViewById(R.id.iv_emoj).setOnClickListener(this);
            itemView.findViewById(R.id.iv_gift).setOnClickListener(this);
            itemView.findViewById(R.id.iv_self).setOnClickListener(this);
            itemView.findViewById(R.id.rl_title).setOnClickListener(this);
            itemView.findViewById(R.id.rl_collect).setOnClickListener(this);
            itemView.findViewById(R.id.rl_skill).setOnClickListener(this);
            itemView.findViewById(R.id.rl_gift).setOnClickListener(this);
            itemView.findViewById(R.id.rl_share).setOnClickListener(this);
            itemView.findViewById(R.id.tv_gift_num).setOnClickListener(this);
            itemView.findViewById(R.id.rl_gift).setOnClickListener(this);
            itemView.findViewById(R.id.rl_gift).setOnClickListener(this);
            itemView.findViewById(R.id.tv_follow).setOnClickListener(this);
        }

        /**
         * Does nothing when no listener was given. iv_gift and rl_gift both report iv_gift, so the
         * listener sees one id for either; every other id is reported as itself, with
         * getPosition() read at tap time.
         */
        @Override
        public void onClick(View view) {
            if (itemListener != null)
                switch (view.getId()) {
                    case R.id.rl_report:
                        itemListener.onChildClick(R.id.rl_report, getPosition());
                        break;
                    case R.id.iv_gift:
                    case R.id.rl_gift:
                        itemListener.onChildClick(R.id.iv_gift, getPosition());
                        break;
                    case R.id.iv_back:
                        itemListener.onChildClick(R.id.iv_back, getPosition());
                        break;
                    case R.id.iv_emoj:
                        itemListener.onChildClick(R.id.iv_emoj, getPosition());
                        break;
                    case R.id.iv_self:
                        itemListener.onChildClick(R.id.iv_self, getPosition());
                        break;
                    case R.id.rl_collect:
                        itemListener.onChildClick(R.id.rl_collect, getPosition());
                        break;
                    case R.id.tv_follow:
                        itemListener.onChildClick(R.id.tv_follow, getPosition());
                        break;
                    case R.id.tv_gift_num:
                        itemListener.onChildClick(R.id.tv_gift_num, getPosition());
                        break;
                    case R.id.rl_skill:
                        itemListener.onChildClick(R.id.rl_skill, getPosition());
                        break;
                    case R.id.rl_share:
                        itemListener.onChildClick(R.id.rl_share, getPosition());
                        break;
                }
        }
    }

    /**
     * Hides the keyboard and returns the delay for the emoji runnable: 300 ms if the tap that just
     * ran closed the keyboard, else 0, so the panel waits after a keyboard close.
     */
    private int hideKeyboardDelay(LongVideoHolder holder, Context context) {
        KeyboardUtil.hideKeyboard(holder.commentInput, context);
        return keyboardHidden ? 300 : 0;
    }

    /**
     * Creates the emoji fragment and puts it in fl_emoji, replacing whatever was there; later
     * opens reuse it through toggleEmojiPanel.
     */
    private void showEmojiPanel(boolean videoReport, AppCompatActivity activity) {
        emojiFragment = EmojiconsFragment.newInstance(videoReport);
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fl_emoji, emojiFragment).commit();
    }

    /**
     * Shows or hides the fragment made by showEmojiPanel, so emojiFragment must be set first.
     */
    private void toggleEmojiPanel(boolean visible, AppCompatActivity activity) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        if (visible) {
            transaction.show(emojiFragment).commit();
        } else {
            transaction.hide(emojiFragment).commit();
        }
    }

    /**
     * Wires the long layout's listeners and child adapters each time that item becomes the playing
     * one. The new adapters overwrite the shared adapter fields, so comment and gift code works on
     * the latest playing item.
     */
    private void setupLongVideoViews(final LongVideoHolder holder, final Video video, final Context context) {
        // Kept for the gift dialog callbacks below, which call it without a null check, so gifts
        // need the item's context to be a ShortVideoActivity.
        if (context instanceof ShortVideoActivity) {
            shortVideoActivity = (ShortVideoActivity) context;
        }
        // Moves focus to focusTarget, so commentInput does not hold focus when the page binds.
        holder.focusTarget.setFocusableInTouchMode(true);
        holder.focusTarget.requestFocus();
        holder.emojiIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // hideSoftInputFromWindow returns whether the keyboard was actually closed, and
                // that result picks the delay passed below.
                boolean hiddenKeyboard = inputMethodManager.hideSoftInputFromWindow(
                        holder.commentInput.getWindowToken(),
                        0);
                if (hiddenKeyboard) {
                    keyboardHidden = true;
                } else {
                    keyboardHidden = false;
                }
                // postDelayed runs this block after the click handler returns, even with a delay
                // of 0, so the runnable flips emojiShown after reading it.
                holder.playOverlay.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Closing restores the normal icon and hides the container only;
                                // opening shows the pressed icon and container, creates the
                                // fragment on first use or shows it again, then hides the
                                // keyboard.
                                if (emojiShown) {
                                    holder.emojiIcon.setImageResource(R.mipmap.icon_im_chat_face);
                                    holder.emojiContainer.setVisibility(View.GONE);
                                } else {
                                    holder.emojiIcon.setImageResource(R.mipmap.icon_im_chat_face_press);
                                    holder.emojiContainer.setVisibility(View.VISIBLE);
                                    if (context instanceof AppCompatActivity) {
                                        if (emojiFragment == null) {
                                            showEmojiPanel(false, (AppCompatActivity) context);
                                        } else {
                                            toggleEmojiPanel(true, (AppCompatActivity) context);
                                        }
                                    }
                                    KeyboardUtil.hideKeyboard(holder.commentInput, context);
                                }
                                emojiShown = !emojiShown;
                            }
                        }
                        , hideKeyboardDelay(holder, context)
                );
            }
        });
        // Moves the bottom bar and fades the header in three bands of limit = 50 dp. Example with
        // limit 150 px: t = 60 gives a bottom margin of -90 and the overlay look; t = 225 gives
        // margin 0, the default look and header alpha (225 - 150) / 150 = 0.5; t above 300 keeps
        // the default look at alpha 1.
        holder.scrollView.setScrollListener(new ObservableScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldl, int oldt) {
                // Negative offsets are clamped, which keeps the first band's margin between -limit
                // and 0.
                if (t < 0) {
                    t = 0;
                }
                scrollOffset = t;
                int limit = ScreenUtil.dipToPx(context, 50);
                ViewGroup.LayoutParams params = holder.bottomBar.getLayoutParams();
                ViewGroup.MarginLayoutParams marginParams;
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    marginParams = (ViewGroup.MarginLayoutParams) params;
                } else {
                    marginParams = new ViewGroup.MarginLayoutParams(params);
                }
                if (scrollOffset >= 0 && scrollOffset <= limit) {
                    marginParams.setMargins(0, 0, 0, scrollOffset - limit);
                    holder.bottomBar.setLayoutParams(params);
                    applyOverlayStyle(holder);
                    holder.headerBar.setAlpha(1);
                } else if (scrollOffset > limit && scrollOffset <= 2 * limit) {
                    marginParams.setMargins(0, 0, 0, 0);
                    holder.bottomBar.setLayoutParams(params);
                    float alpha = (float) (scrollOffset - limit) / limit;
                    applyDefaultStyle(holder);
                    holder.headerBar.setAlpha(alpha);
                } else if (scrollOffset > 2 * limit) {
                    applyDefaultStyle(holder);
                    holder.headerBar.setAlpha(1);
                }
            }
        });
        // Only the key-up of Enter is consumed: it clears the input, restores the default hint
        // (replacing any reply hint) and hides the keyboard; the key-down and all other keys pass
        // through.
        holder.commentInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    holder.commentInput.setText("");
                    holder.commentInput.setHint("说点什么...");
                    KeyboardUtil.hideKeyboard(holder.commentInput, context);
                    return true;
                }
                return false;
            }
        });
        // A new horizontal UserGiftAdapter per playing bind, attached to horizontalRecycler; its
        // tap handler does nothing.
        horizontalLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        horizontalAdapter = new UserGiftAdapter(context);
        horizontalAdapter.setListener(new UserGiftAdapter.OnUserClickListener() {
            @Override
            public void onUserClick(View view, int position) {

            }
        });
        holder.horizontalRecycler.setLayoutManager(horizontalLayoutManager);
        holder.horizontalRecycler.setAdapter(horizontalAdapter);
        // commentAdapter is replaced here, before bindLongVideo calls setComments on it.
        commentLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        commentAdapter = new CommentAdapter(context);
        commentAdapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        commentAdapter.setOnItemLongClickListener(new CommentAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });
        holder.commentRecycler.setLayoutManager(commentLayoutManager);
        holder.commentRecycler.setNestedScrollingEnabled(false);
        holder.commentRecycler.setItemAnimator(new SkillItemAnimator());
        holder.commentRecycler.setAdapter(commentAdapter);
        holder.commentRecycler.setPullRefreshEnabled(false);
        // Only pageNumber changes here: a refresh sets it back to defaultPage so the next bind
        // resets comments, and each load-more adds one.
        holder.commentRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNumber = defaultPage;
            }

            @Override
            public void onLoadMore() {
                pageNumber++;
            }
        });
        // giftRecycler gets a SkillAdapter and then starts one screen width to the right through a
        // 0 ms animation to translateOffscreenHolder.
        giftLayoutManager = new FullLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        giftAdapter = new SkillAdapter(context);
        giftAdapter.setListener(new SkillAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

            }
        });
        holder.giftRecycler.setLayoutManager(giftLayoutManager);
        holder.giftRecycler.setAdapter(giftAdapter);
        ObjectAnimator.ofPropertyValuesHolder(holder.giftRecycler, translateOffscreenHolder).setDuration(0).start();
        // Refuses gifts on the user's own video with a toast and ignores videos without owner
        // info; otherwise opens GiftDialog with the owner's id and the video id.
        holder.giftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The own-video check runs before the null check, so an own video gets the toast
                // even when it has no owner info.
                if (isOwnVideo) {
                    Toast.makeText(context, "不能给自己送礼物哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (video == null || video.getUserInfo() == null) {
                    return;
                }
                final UserBean userInfo = video.getUserInfo();
                final GiftDialog giftDialog = GiftDialog.getInstance();
                giftDialog.setSendParams(userInfo.getUserId(), 1, "4", video.getId());
                // The listener is set again on every tap, so callbacks go to the one attached
                // last.
                giftDialog.setGiftListener(new GiftDialog.GiftActionListener() {
                    @Override
                    public void showToast(String str) {
                        shortVideoActivity.dismissLoading();
                        if (!TextUtils.isEmpty(str)) {
                            shortVideoActivity.showTip(str, false);
                        }
                        giftDialog.dismiss();
                    }

                    @Override
                    public void requestGiftList() {
                        // requestGiftList shows the loading message; showToast and onSendGift each
                        // clear it and dismiss the dialog.
                        shortVideoActivity.showLoading("正在赠送礼物...");
                    }

                    @Override
                    public void onSendGift(GiftValue gift, org.dync.giftlibrary.d.a_2 result, int comboCount) {
                        shortVideoActivity.dismissLoading();
                        shortVideoActivity.showTip("礼物已赠送", true);
                        // A sent gift resets pageNumber, so the next bind rebuilds comments from
                        // the placeholder.
                        pageNumber = defaultPage;
                        giftDialog.dismiss();
                    }
                });
                giftDialog.show(shortVideoActivity.getSupportFragmentManager(), "");
            }
        });

    }

    /**
     * Creates the short layout's comment adapter and its tap handlers; the adapter goes into the
     * shared field that bindShortVideo then fills.
     */
    private void setupShortComments(final ShortVideoHolder holder, final Video video, final Context context) {
        commentLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        commentAdapter = new CommentAdapter(context);
        commentAdapter.setOnItemClickListener(new CommentAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 is skipped. Any other position p maps to comments[p - 1]. As in the
                // long-press handler, comments without a critic user are ignored.
                if (position - 1 >= 0 && comments.get(position - 1).getCriticUser() != null) {
                    replyPosition = position - 1;
                    holder.commentInput.requestFocus();
                    holder.commentInput.setHint("回复 " + comments.get(replyPosition).getCriticUser().getNickname() + ":" + comments.get(replyPosition).getContent());
                    if (inputMethodManager != null) {
                        // toggleSoftInput flips the keyboard: it opens it when closed and closes
                        // it when open.
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
            }
        });
        commentAdapter.setOnItemLongClickListener(new CommentAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {
                // Same offset as the tap handler: adapter position 3 opens the profile of
                // comments[2]'s critic user, and position 0 does nothing.
                if (position - 1 >= 0) {
                    Comments cs = comments.get(position - 1);
                    Comments.CriticUserBean user = cs.getCriticUser();
                    if (user == null) {
                        return;
                    }
                    // Opens the user info route with the critic's nickname, user id turned into
                    // text, and avatar link.
                    ARouter.getInstance()
                            .build("/my/user_info")
                            .withString("name", user.getNickname())
                            .withString("chatId", user.getUserId() + "")
                            .withString("avatar", user.getHeadLink())
                            .navigation();
                }
            }
        });
    }

    /**
     * Binds one video's data into the long holder and, for type 1, attaches the shared player;
     * other types show a full-screen cover image instead. It also sets clickCount, laudCount and
     * isOwnVideo, and resets the shared comment list when pageNumber equals defaultPage.
     */
    private void bindLongVideo(final LongVideoHolder holder, Video video, final Context context, final VideoPlayer player) {
        int type = video.getType();
        String userId = video.getUserId();
        String videoId = video.getId();
        String videoLen = video.getVideoLen();
        clickCount = video.getClickNum();
        laudCount = video.getLaudNum();
        if (TextUtils.equals(currentUserId, userId)) {
            isOwnVideo = true;
        } else {
            isOwnVideo = false;
        }
        if (type == 1) {
            // The player must already be detached, which onBindViewHolder does for the playing
            // item, because addView rejects a child that has a parent.
            holder.playerContainer.addView(player);
            ViewGroup.LayoutParams params = player.getLayoutParams();
            params.width = screenWidth;
            params.height = itemHeight;
            player.setLayoutParams(params);
            player.setVisibility(View.VISIBLE);
            // INVISIBLE rather than GONE, so the cover keeps its space in the layout under the
            // player.
            holder.coverImage.setVisibility(View.INVISIBLE);
            // Every callback here is empty, so a finished long-layout video neither reports a play
            // nor brings in the gift list.
            player.setStandardVideoAllCallBack(new StandardVideoAllCallBack() {
                @Override
                public void onPrepared(String url, Object... objects) {

                }

                @Override
                public void onClickStartIcon(String url, Object... objects) {

                }

                @Override
                public void onClickStartError(String url, Object... objects) {

                }

                @Override
                public void onClickStop(String url, Object... objects) {

                }

                @Override
                public void onClickStopFullscreen(String url, Object... objects) {

                }

                @Override
                public void onClickResume(String url, Object... objects) {

                }

                @Override
                public void onClickResumeFullscreen(String url, Object... objects) {

                }

                @Override
                public void onClickSeekbar(String url, Object... objects) {

                }

                @Override
                public void onClickSeekbarFullscreen(String url, Object... objects) {

                }

                @Override
                public void onAutoComplete(String url, Object... objects) {

                }

                @Override
                public void onEnterFullscreen(String url, Object... objects) {

                }

                @Override
                public void onQuitFullscreen(String url, Object... objects) {

                }

                @Override
                public void onQuitSmallWidget(String url, Object... objects) {

                }

                @Override
                public void onEnterSmallWidget(String url, Object... objects) {

                }

                @Override
                public void onTouchScreenSeekVolume(String url, Object... objects) {

                }

                @Override
                public void onTouchScreenSeekPosition(String url, Object... objects) {

                }

                @Override
                public void onTouchScreenSeekLight(String url, Object... objects) {

                }

                @Override
                public void onPlayError(String url, Object... objects) {
                }

                @Override
                public void onClickStartThumb(String url, Object... objects) {

                }

                @Override
                public void onClickBlank(String url, Object... objects) {

                }

                @Override
                public void onClickBlankFullscreen(String url, Object... objects) {

                }
            });
        } else {
            // Other types hide the shared player wherever it sits and size the cover to the full
            // screen height, without the extra 10 px the item gets.
            player.setVisibility(View.GONE);
            holder.coverImage.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = holder.coverImage.getLayoutParams();
            params.width = screenWidth;
            params.height = ScreenUtil.getScreenHeight(context);
            holder.coverImage.setLayoutParams(params);
            ImageLoader2.getInstance().loadImage(context, holder.coverImage, video.getCoverLink());
        }
        // Icons are tinted white on every bind because holders are reused.
        holder.shareIcon.setColorFilter(Color.WHITE);
        holder.reportIcon.setColorFilter(Color.WHITE);
        holder.backIcon.setColorFilter(Color.WHITE);
        holder.skillIcon.setColorFilter(Color.WHITE);
        UserBean userBean = video.getUserInfo();
        if (userBean != null) {
            ImageLoader2.getInstance().loadImage(context, holder.avatarView, userBean.getHeadLink());
            holder.nicknameView.setText(userBean.getNickname());
            // Hidden on the current user's own video. Holders are reused, so anyone else's video
            // shows it again, at full size if a follow shrank it.
            if (TextUtils.equals(userId, currentUserId)) {
                holder.followButton.setVisibility(View.GONE);
            } else {
                holder.followButton.setVisibility(View.VISIBLE);
                holder.followButton.setScaleX(1);
                holder.followButton.setScaleY(1);
            }
            holder.nicknameView.setText(video.getUserInfo().getNickname());
            DistanceDisplay.showDistance(userBean, holder.badgeView, context);
        }
        // A click count of 12 shows as "12播放"; the like count shows as a bare number.
        holder.playCountView.setText(clickCount + "播放");
        holder.laudCountView.setText("" + laudCount);
        long timeStamp = video.getCreatedTime();
        // Relative time from the creation timestamp to the current clock.
        holder.timeView.setText(TimeDiffUtils.formatRelativeTime(timeStamp, System.currentTimeMillis()));
        String address = video.getAddress();
        if (TextUtils.isEmpty(address)) {
            holder.addressView.setVisibility(View.GONE);
        } else {
            holder.addressView.setVisibility(View.VISIBLE);
            holder.addressView.setText(address);
        }
        // Only the exact string "1" shows the fans-only label; null or any other value hides it.
        if (TextUtils.equals("1", video.getOnlyFans())) {
            holder.fansOnlyView.setVisibility(View.VISIBLE);
        } else {
            holder.fansOnlyView.setVisibility(View.GONE);
        }
        String remarks = video.getRemarks();
        if (TextUtils.isEmpty(remarks)) {
            holder.remarksView.setVisibility(View.GONE);
        } else {
            holder.remarksView.setVisibility(View.VISIBLE);
            holder.remarksView.setText(remarks);
        }
        // Runs only while pageNumber equals defaultPage: the shared list is cleared and given the
        // single reused placeholder with created time -1001, so it then holds one entry. With
        // pageNumber at 0 or above 1 the list is passed on unchanged.
        if (pageNumber == defaultPage) {
            comments.clear();
            if (placeholderComment == null) {
                placeholderComment = new Comments();
            }
            placeholderComment.setCreatedTime(-1001);
            comments.add(placeholderComment);
        }
        // Needs commentAdapter from the setup step that runs just before this bind.
        commentAdapter.setComments(comments);
    }

    /**
     * Same binding steps as bindLongVideo: the player is added to the page's container and resized.
     * The player's end-of-play callback also drives the gift list and play reporting.
     */
    private void bindShortVideo(final ShortVideoHolder holder, Video video, final Context context, final VideoPlayer player) {
        video.getVideoLink();
        int type = video.getType();
        String userId = video.getUserId();
        final String videoId = video.getId();
        final String videoLen = video.getVideoLen();
        clickCount = video.getClickNum();
        laudCount = video.getLaudNum();
        if (TextUtils.equals(currentUserId, userId)) {
            isOwnVideo = true;
        } else {
            isOwnVideo = false;
        }
        // A missing size falls back to 720*1280 here, while resolveVideoType falls back to
        // 720*720.
        String imgSize = video.getImgSize();
        if (TextUtils.isEmpty(imgSize)) {
            imgSize = "720*1280";
        }
        // A size without '*' splits into one element and split[1] throws; a non-numeric part makes
        // parseLong throw, so the bind stops at this point.
        String[] split = imgSize.split("\\*");
        float height = Long.parseLong(split[1]);
        float width = Long.parseLong(split[0]);
        if (type == 1) {
            holder.playerContainer.addView(player);
            ViewGroup.LayoutParams params = player.getLayoutParams();
            params.width = screenWidth;
            params.height = itemHeight;
            player.setLayoutParams(params);
            player.setVisibility(View.VISIBLE);
            holder.coverImage.setVisibility(View.INVISIBLE);
            // Same attach and sizing as bindLongVideo, but in this callback set onAutoComplete has
            // a body.
            player.setStandardVideoAllCallBack(new StandardVideoAllCallBack() {
                @Override
                public void onPrepared(String url, Object... objects) {

                }

                @Override
                public void onClickStartIcon(String url, Object... objects) {

                }

                @Override
                public void onClickStartError(String url, Object... objects) {

                }

                @Override
                public void onClickStop(String url, Object... objects) {

                }

                @Override
                public void onClickStopFullscreen(String url, Object... objects) {

                }

                @Override
                public void onClickResume(String url, Object... objects) {

                }

                @Override
                public void onClickResumeFullscreen(String url, Object... objects) {

                }

                @Override
                public void onClickSeekbar(String url, Object... objects) {

                }

                @Override
                public void onClickSeekbarFullscreen(String url, Object... objects) {

                }

                @Override
                public void onAutoComplete(String url, Object... objects) {
                    // Runs when playback reaches the end: resets the player and sets its pause and
                    // reply flags, then for other users' videos brings in the gift list and sets
                    // the skill icon, and finally reports the play.
                    player.resetPlayer();
                    player.setIsPause(false);
                    player.setIsReply(true);
                    if (!isOwnVideo) {
                        // Slides giftRecycler from its current translation back to x = 0 over 300
                        // ms and scrolls it to the first item.
                        ObjectAnimator.ofPropertyValuesHolder(holder.giftRecycler, translateZeroHolder).setDuration(300).start();
                        holder.giftRecycler.smoothScrollToPosition(0);
                        // skillSelected records which icon is shown: pressed with no tint when
                        // skills has items, normal and white when it is empty.
                        if (skills.size() > 0) {
                            holder.skillIcon.setImageResource(R.mipmap.video_icon_skill_pressed);
                            holder.skillIcon.setColorFilter(Color.TRANSPARENT);
                            skillSelected = true;
                        } else {
                            holder.skillIcon.setImageResource(R.mipmap.video_icon_skill_normal);
                            holder.skillIcon.setColorFilter(Color.WHITE);
                            skillSelected = false;
                        }
                    }
                    if (reportListener != null) {
                        // videoId and videoLen were captured at bind; currentUserId is read from
                        // the field when the callback fires. The full video length goes in both
                        // length arguments, with status "1".
                        reportListener.reportPlay(videoId, currentUserId, videoLen, videoLen, "1");
                    }
                }

                @Override
                public void onEnterFullscreen(String url, Object... objects) {

                }

                @Override
                public void onQuitFullscreen(String url, Object... objects) {

                }

                @Override
                public void onQuitSmallWidget(String url, Object... objects) {

                }

                @Override
                public void onEnterSmallWidget(String url, Object... objects) {

                }

                @Override
                public void onTouchScreenSeekVolume(String url, Object... objects) {

                }

                @Override
                public void onTouchScreenSeekPosition(String url, Object... objects) {

                }

                @Override
                public void onTouchScreenSeekLight(String url, Object... objects) {

                }

                @Override
                public void onPlayError(String url, Object... objects) {
                }

                @Override
                public void onClickStartThumb(String url, Object... objects) {

                }

                @Override
                public void onClickBlank(String url, Object... objects) {

                }

                @Override
                public void onClickBlankFullscreen(String url, Object... objects) {

                }
            });
        } else {
            player.setVisibility(View.GONE);
            holder.coverImage.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams params = holder.coverImage.getLayoutParams();
            params.width = screenWidth;
            params.height = ScreenUtil.getScreenHeight(context);
            holder.coverImage.setLayoutParams(params);


            ImageLoader2.getInstance().loadImage(context, holder.coverImage, video.getCoverLink());
        }
        holder.shareIcon.setColorFilter(Color.WHITE);
        holder.reportIcon.setColorFilter(Color.WHITE);
        holder.backIcon.setColorFilter(Color.WHITE);
        // This also undoes a transparent filter the end-of-play callback may have left on a reused
        // holder's skill icon.
        holder.skillIcon.setColorFilter(Color.WHITE);
        UserBean userBean = video.getUserInfo();
        if (userBean != null) {
            ImageLoader2.getInstance().loadImage(context, holder.avatarView, userBean.getHeadLink());
            holder.nicknameView.setText(userBean.getNickname());
            if (commentsPending) {
            }
            // Hidden on the current user's own video. Holders are reused, so anyone else's video
            // shows it again, at full size if a follow shrank it.
            if (TextUtils.equals(userId, currentUserId)) {
                holder.followButton.setVisibility(View.GONE);
            } else {
                holder.followButton.setVisibility(View.VISIBLE);
                holder.followButton.setScaleX(1);
                holder.followButton.setScaleY(1);
            }
            holder.nicknameView.setText(video.getUserInfo().getNickname());
            DistanceDisplay.showDistance(userBean, holder.badgeView, context);
        }
        holder.playCountView.setText(clickCount + "播放");
        holder.laudCountView.setText("" + laudCount);
        long timeStamp = video.getCreatedTime();
        holder.timeView.setText(TimeDiffUtils.formatRelativeTime(timeStamp, System.currentTimeMillis()));
        String address = video.getAddress();
        if (TextUtils.isEmpty(address)) {
            holder.addressView.setVisibility(View.GONE);
        } else {
            holder.addressView.setVisibility(View.VISIBLE);
            holder.addressView.setText(address);
        }
        if (TextUtils.equals("1", video.getOnlyFans())) {
            holder.fansOnlyView.setVisibility(View.VISIBLE);
        } else {
            holder.fansOnlyView.setVisibility(View.GONE);
        }
        String remarks = video.getRemarks();
        if (TextUtils.isEmpty(remarks)) {
            holder.remarksView.setVisibility(View.GONE);
        } else {
            holder.remarksView.setVisibility(View.VISIBLE);
            holder.remarksView.setText(remarks);
        }
        // Same reset of the shared comment list as in bindLongVideo, needing the commentAdapter
        // that setupShortComments just made.
        if (pageNumber == defaultPage) {
            comments.clear();
            if (placeholderComment == null) {
                placeholderComment = new Comments();
            }
            placeholderComment.setCreatedTime(-1001);
            comments.add(placeholderComment);
        }
        commentAdapter.setComments(comments);
    }

    /**
     * The view type comes from the video's stored size, not from its type field, so the layout and
     * whether the video plays in the player are decided separately.
     */
    @Override
    public int getItemViewType(int position) {
        Video video = videos.get(position);
        return resolveVideoType(video);
    }


    /**
     * Parses imgSize as width*height and returns LONG's ordinal when height / width is at least
     * 5/3, else SHORT's. A missing size counts as 720*720, ratio 1, so SHORT; a size that does not
     * split in two or does not parse returns 0, which is LONG's ordinal. Examples: 720*1280 gives
     * 1.78, LONG; 720*1200 gives the same float as 5/3, LONG; 1080*1080 gives 1, SHORT.
     */
    public int resolveVideoType(Video video) {
        String imgSize = video.getImgSize();
        if (TextUtils.isEmpty(imgSize)) {
            imgSize = "720*720";
        }
        String[] split = imgSize.split("\\*");
        if (split.length == 2) {
            int width = 0;
            int height = 0;
            try {
                // Integer.parseInt rejects spaces and decimals, so values such as "720.0*1280" or
                // " 720*1280" reach the catch and return 0.
                width = Integer.parseInt(split[0]);
                height = Integer.parseInt(split[1]);
            } catch (Exception e) {
                return 0;
            }
            // videos at least 5:3 tall use the long layout
            float divide = (float) height / (float) width;
            if (divide >= (5.0f / 3.0f)) {
                return VideoType.LONG.ordinal();
            } else {
                return VideoType.SHORT.ordinal();
            }
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Receives one report each time a short-layout video plays to the end; every value is passed
     * as a string.
     */
    public interface PlayReportListener {
        void reportPlay(String videoId, String userId, String videoLen, String playLen, String playStatus);
    }


    /**
     * Gets R.id values from the long layout's children, so one callback can branch on which child
     * was tapped.
     */
    public interface ItemChildClickListener {
        void onChildClick(int id, int position);
    }
}
