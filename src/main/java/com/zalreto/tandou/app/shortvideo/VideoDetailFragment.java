/*
 * Shows one post, either a video or a photo, full screen with its author header, play and like
 * counts, gift senders, the author's skills strip and a paged comment list, and handles likes,
 * follows, gifts, sharing, reporting, deletion and comment posting. onActivityCreated reads the
 * Video argument, builds the helpers and views, then runs the first load through onVisibleLoad;
 * later visits reload through onUserVisible, and leaving reports how much of the video was
 * watched. The network helpers answer through the view interfaces this class implements
 * (onCommentsLoaded, onCommentPosted, onLaudFailed and the rest), which update shared fields such
 * as comments, page, laudStatus, laudNum and skillShown. The comment list keeps a placeholder
 * entry at index 0, and the reply and avatar handlers subtract one from the position they receive
 * before they index it. Payment results produced on a worker thread reach the UI through a Handler
 * as message 1.
 */
package com.zalreto.tandou.app.shortvideo;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import cn.jiguang.imui.messages.GiftMsgBean;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.example.xrecyclerview.XRecyclerView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.CommentAdapter;
import com.zalreto.tandou.app.adapter3.UserGiftAdapter;
import com.zalreto.tandou.app.skill.adapter.SkillAdapter;
import com.zalreto.tandou.app.activity.video.LongVideoActivity;
import com.zalreto.tandou.app.base.BaseFragment;
import com.zalreto.tandou.app.binding.NewVideoFragmentBinding;
import com.zalreto.tandou.app.view.trade.CoinListener;
import com.zalreto.tandou.app.view.social.SocialReportListener;
import com.zalreto.tandou.app.view.skill.SkillListListener;
import com.zalreto.tandou.app.contract.video.ContactView;
import com.zalreto.tandou.app.contract.video.LaudView;
import com.zalreto.tandou.app.contract.video.VideoCommentListView;
import com.zalreto.tandou.app.contract.video.VideoCommentPostView;
import com.zalreto.tandou.app.contract.video.VideoDeleteView;
import com.zalreto.tandou.app.contract.video.VideoPlayView;
import com.zalreto.tandou.app.dialog.ActionSheetDialog;
import com.zalreto.tandou.app.dialog.CaptionDialog;
import com.zalreto.tandou.app.dialog.ConfirmDialog;
import com.zalreto.tandou.app.dialog.GiftDialog;
import com.zalreto.tandou.app.dialog.ReportDialog;
import com.zalreto.tandou.app.dialog.ShareDialog2;
import com.zalreto.tandou.app.event.VideoDeletedEvent;
import com.zalreto.tandou.app.presenter.user.ReportManager;
import com.zalreto.tandou.app.skill.SkillDetailHelper;
import com.zalreto.tandou.app.video.api.FollowToggler;
import com.zalreto.tandou.app.video.api.VideoCommentLoader;
import com.zalreto.tandou.app.video.api.VideoCommentPoster;
import com.zalreto.tandou.app.video.api.VideoDeleter;
import com.zalreto.tandou.app.video.api.VideoLikeManager;
import com.zalreto.tandou.app.video.api.VideoPlayReporter;
import com.zalreto.tandou.app.requestbean.Video;
import com.zalreto.tandou.app.resultbean.gift.Gift;
import com.zalreto.tandou.app.resultbean.gift.GiftValue;
import com.zalreto.tandou.app.resultbean.order.Coupon;
import com.zalreto.tandou.app.resultbean.skill.Skill;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.resultbean.video.CommentBean;
import com.zalreto.tandou.app.resultbean.video.Comments;
import com.zalreto.tandou.app.resultbean.video.VideoComment;
import com.zalreto.tandou.app.util.KeyboardUtil;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.TimeUtil;
import com.zalreto.tandou.app.util.UserStatusUtil;
import com.zalreto.tandou.app.util.device.ScreenUtil;
import com.zalreto.tandou.app.util.image.ImageLoader2;
import com.zalreto.tandou.app.view.FullLinearLayoutManager;
import com.zalreto.tandou.app.view.ObservableScrollView;
import com.zalreto.tandou.app.view.videoplay.SkillItemAnimator;

import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;

public class VideoDetailFragment extends BaseFragment<NewVideoFragmentBinding> implements View.OnClickListener,
        CommentAdapter.OnReplyClickListener, CommentAdapter.OnAvatarClickListener, SkillAdapter.OnItemClickListener, UserGiftAdapter.OnUserClickListener,
        CoinListener, SkillListListener, SocialReportListener,
        VideoCommentPostView, VideoCommentListView, ContactView, LaudView,
        VideoDeleteView, VideoPlayView, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    /**
     * Built once in initViews. slideInAnim moves a view to translationX 0 and slideOutAnim moves
     * it a full screen width to the right, off screen. The shrink pair scales from 1 to 0 and is
     * used only on the follow button.
     */
    private PropertyValuesHolder shrinkXAnim, shrinkYAnim, slideInAnim, slideOutAnim;
    /**
     * Screen width in pixels, set in initViews. It is the slide-out distance and the photo width,
     * and playVideo reaches it as this.screenWidth because a local variable there shadows it.
     */
    private int screenWidth;
    /**
     * Becomes true in onActivityCreated just before onVisibleLoad runs, so a visibility callback
     * that arrives earlier cannot start loading before the views and helpers exist.
     */
    private boolean initialized = false;
    /**
     * Stays true until the first visible load has run. onUserVisible reloads only once it is
     * false, so the first showing is not loaded twice.
     */
    private boolean firstLoad = true;
    private Video video;
    /**
     * Read from the "position" argument with a default of -1. newInstance does not store that key,
     * so the value is -1 unless the caller adds it. It is only logged when follow is clicked.
     */
    private int position = -1;
    /**
     * Last vertical scroll offset of the detail scroll view, clamped to zero or more by the scroll
     * listener.
     */
    private int scrollY = 0;

    private List<Video> videoList = new ArrayList<>();
    /**
     * Backing list for commentAdapter. Index 0 holds placeholderComment and real comments start at
     * index 1, newest local post first.
     */
    private List<Comments> comments = new ArrayList<>();
    /**
     * One-based page of comments being requested. Load-more advances it, a failed later page steps
     * it back, and revisits and sent gifts reset it to 1. onCommentsLoaded reads this field, not
     * the request, to decide whether to replace or append.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Compared only against 1, which means liked. Any other value, including the 2 set locally on
     * unlike, shows the not-liked icon.
     */
    private double laudStatus;
    /**
     * Like count shown on screen. Taps change it before the server answers, and onLaudFailed
     * undoes the change.
     */
    private int laudNum;

    private EmojiconsFragment emojiFragment;
    /**
     * True while the emoji panel is visible. The delayed runnable in the emoji click flips it
     * after reading it.
     */
    private boolean emojiShown = false;
    /**
     * Records whether the last emoji click actually closed a showing keyboard. hideKeyboardDelay
     * turns that into a 300 ms or 0 ms wait.
     */
    private boolean keyboardHidden = false;
    private InputMethodManager inputMethodManager;
    private LongVideoActivity videoActivity;

    private String currentUserId;
    private List<Gift> giftList = new ArrayList<>();
    private List<Skill> skillList = new ArrayList<>();
    private boolean isSelfVideo = false;
    private CommentAdapter commentAdapter;
    private LinearLayoutManager verticalLayoutManager;
    private FullLinearLayoutManager skillLayoutManager;
    private LinearLayoutManager giftLayoutManager;
    private SkillAdapter skillAdapter;
    private UserGiftAdapter giftAdapter;
    /**
     * Each network helper is created lazily on first use, except followHelper and playHelper,
     * which onActivityCreated builds. Each one answers through this fragment's callback methods.
     */
    private VideoCommentLoader videoDetailHelper;
    /**
     * Despite its name this is a VideoDeleter, used by deleteVideo. The follow click builds its
     * own local FollowToggler under the same name.
     */
    private VideoDeleter followHelper;
    private VideoCommentPoster commentHelper;
    private SkillDetailHelper userHelper;
    private VideoLikeManager likeHelper;
    private VideoPlayReporter playHelper;
    private String videoId;
    private String videoLength;
    private String commentText;
    private ConcurrentLinkedQueue<GiftMsgBean> danmuQueue = new ConcurrentLinkedQueue<>();
    private List<UserBean> giftUsers = new ArrayList<>();
    /**
     * Despite its name this is a ReportManager, created on first use by reportVideo. Its results
     * arrive in onReportSuccess and onReportFailure.
     */
    private ReportManager downloadHelper;
    private String videoUserId;
    private UserBean videoUser;
    private int clickNum;

    private Comments.ReplyUserBean replyUser;
    /**
     * Comment built locally by sendComment and held until the server confirms it. onCommentPosted
     * inserts it and both post callbacks clear it.
     */
    private Comments pendingComment;
    /**
     * A single placeholder object reused across reloads. It is re-added at index 0 whenever the
     * list is reset for page 1.
     */
    private Comments placeholderComment;
    private Comments.CriticUserBean criticUser;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_new_video;
    }

    /**
     * Created on the thread that constructs the fragment, which is normally the main thread.
     * Results that the payment worker thread sends here are therefore shown as toasts on the UI
     * thread. msg.what selects how msg.obj, a result map, is parsed.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    // msg.obj is the Map returned by PayTask.payV2 in onError.
                    com.zalreto.tandou.app.pay.ali.PayResult payResult = new com.zalreto.tandou.app.pay.ali.PayResult((Map<String, String>) msg.obj);
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_SHORT).show();

                    } else {
                        Toast.makeText(getActivity(), "支付失败", Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                case 2: {
                    // For what == 2, msg.obj is parsed as an authorization result. Success
                    // requires both a status of "9000" and a result code of "200", and the auth
                    // code is shown either way.
                    com.zalreto.tandou.app.pay.ali.AuthResult authResult = new com.zalreto.tandou.app.pay.ali.AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        Toast.makeText(getActivity(),
                                "授权成功\n" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT)
                                .show();
                    } else {
                        // 其他状态值则为授权失败
                        Toast.makeText(getActivity(),
                                "授权失败" + String.format("authCode:%s", authResult.getAuthCode()), Toast.LENGTH_SHORT).show();

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };
    private boolean unused = false;
    /**
     * True while the skills strip is slid into view. The skill button and the player callbacks
     * keep it in step with the animation they start.
     */
    private boolean skillShown = false;
    /**
     * Set from video.getType() in initVideoType, where type 1 means video. Any other type is shown
     * as a still photo, and progress reporting is skipped for it.
     */
    private boolean isVideo = true;
    /**
     * -1 means the next comment is top level. Otherwise it is the index in comments of the comment
     * being answered, set by onReplyClick and reset after every post result.
     */
    private int replyIndex = -1;

    /**
     * The Video is stored under "videobean", the key onActivityCreated reads. No "position" is
     * stored here.
     */
    public static VideoDetailFragment newInstance(Video v) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("videobean", v);
        VideoDetailFragment fragment = new VideoDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The order matters here. Arguments and the user id are read first, initVideoType sets isVideo
     * before initViews and onVisibleLoad use it, and initialized is set before onVisibleLoad
     * checks it.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showContent();
        initialized = true;
        Bundle bundle = getArguments();
        video = bundle.getParcelable("videobean");
        if (null != video) {
            videoId = video.getId();
            videoLength = video.getVideoLen();
        }
        position = getArguments().getInt("position", -1);
        // Logged-in user id, or "" when none is stored. playVideo compares it with the video owner
        // to decide isSelfVideo.
        currentUserId = PrefsUtil.getString(getActivity(), "userId", "");

        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Assumes the host is a LongVideoActivity. Any other host throws ClassCastException here.
        // Result dialogs, loading indicators and finish() all go through this reference.
        videoActivity = (LongVideoActivity) getActivity();
        followHelper = new VideoDeleter(getActivity(), this);
        playHelper = new VideoPlayReporter(getActivity(), this);

        initVideoType();
        initViews();
        onVisibleLoad();
    }

    private void initVideoType() {
        if (null != video) {
            isVideo = video.getType() == 1;
        }
    }

    /**
     * Opaque white title bar with gray text and icons. The scroll listener uses it once the page
     * has scrolled past 50 dp, when the title sits over the page content.
     */
    public void setLightStyle() {
        binding.titleLayout.setBackgroundColor(Color.WHITE);
        binding.backButton.setColorFilter(Color.parseColor("#999999"));
        binding.nameText.setTextColor(Color.parseColor("#333333"));
        binding.locationStatusText.setTextColor(Color.parseColor("#666666"));
        binding.userStatusText.setTextColor(Color.parseColor("#666666"));
        binding.moreIcon.setColorFilter(Color.parseColor("#999999"));
        binding.followText.setTextColor(Color.parseColor("#333333"));
        binding.followText.setBackgroundResource(R.drawable.border_follow_gray);
    }

    /**
     * Transparent title bar with white text and icons, used while the title sits over the media at
     * the top of the page.
     */
    public void setDarkStyle() {
        binding.titleLayout.setBackgroundColor(Color.TRANSPARENT);
        binding.backButton.setColorFilter(Color.WHITE);
        binding.nameText.setTextColor(Color.WHITE);
        binding.locationStatusText.setTextColor(Color.parseColor("#fefefe"));
        binding.userStatusText.setTextColor(Color.parseColor("#fefefe"));
        binding.moreIcon.setColorFilter(Color.WHITE);
        binding.followText.setTextColor(Color.WHITE);
        binding.followText.setBackgroundResource(R.drawable.border_follow);
    }

    /**
     * Wires click handlers, builds the animations and sets up the gift, comment and skill lists.
     * It must run before playVideo, which starts these animations and fills commentAdapter.
     */
    private void initViews() {
        binding.followText.setOnClickListener(this);
        binding.backButton.setOnClickListener(this);
        binding.reportLayout.setOnClickListener(this);
        binding.emojiIcon.setOnClickListener(this);
        binding.giftIcon.setOnClickListener(this);
        binding.selfAvatar.setOnClickListener(this);
        binding.titleLayout.setOnClickListener(this);
        binding.collectLayout.setOnClickListener(this);
        binding.skillLayout.setOnClickListener(this);
        binding.giftButtonLayout.setOnClickListener(this);
        binding.shareLayout.setOnClickListener(this);
        // focusText is made focusable and takes focus at the end of this block, so editComment is
        // not the focused view when the page appears.
        binding.focusText.setFocusableInTouchMode(true);
        binding.giftNumText.setOnClickListener(this);
        binding.focusText.requestFocus();

        screenWidth = ScreenUtil.getScreenWidth(getActivity());
        slideInAnim = PropertyValuesHolder.ofFloat("translationX", 0f);
        slideOutAnim = PropertyValuesHolder.ofFloat("translationX", screenWidth);

        shrinkXAnim = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0.0f);
        shrinkYAnim = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0.0f);
        // Drives the title bar and bottom bar from the scroll offset, with alphaHalf equal to 50
        // dp. At density 3, alphaHalf is 150 px. A scroll of 90 gives a bottom margin of 90 - 150
        // = -60 with the dark, fully opaque title. A scroll of 225 gives the light style at alpha
        // (225 - 150) / 150 = 0.5. Beyond 300 the title is light and fully opaque.
        binding.scrollView.setScrollListener(new ObservableScrollView.ScrollListener() {
            @Override
            public void onScrollChanged(int x, int y, int oldX, int oldY) {
                if (y < 0) y = 0;
                scrollY = y;
                int alphaHalf = ScreenUtil.dipToPx(getActivity(), 50);
                View bottomView = binding.bottomLayout;
                ViewGroup.LayoutParams params = bottomView.getLayoutParams();
                ViewGroup.MarginLayoutParams marginLayoutParams = null;
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    marginLayoutParams = (ViewGroup.MarginLayoutParams) params;
                } else {
                    marginLayoutParams = new ViewGroup.MarginLayoutParams(params);
                }
                if (scrollY >= 0 && scrollY <= alphaHalf) {
                    // The bottom margin runs from -alphaHalf at the top to 0 at alphaHalf, which
                    // moves the bottom layout up into view as the page scrolls.
                    marginLayoutParams.setMargins(0, 0, 0, scrollY - alphaHalf);
                    binding.bottomLayout.setLayoutParams(params);
                    setDarkStyle();
                    binding.titleLayout.setAlpha(1f);
                } else if (scrollY > alphaHalf && scrollY <= alphaHalf * 2) {
                    marginLayoutParams.setMargins(0, 0, 0, 0);
                    binding.bottomLayout.setLayoutParams(params);
                    float alpha = (float) (scrollY - alphaHalf) / alphaHalf;
                    setLightStyle();
                    binding.titleLayout.setAlpha(alpha);
                } else if (scrollY > alphaHalf * 2) {
                    setLightStyle();
                     /* 当滚动到一定距离固定 */
                    binding.titleLayout.setAlpha(1f);
                }
            }
        });

        // Reacts only on key-up, so one Enter press sends once. sendComment reads the text before
        // it is cleared, and returning true keeps the Enter key from adding a newline.
        binding.editComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {//监听回车键
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {

                    sendComment();
                    binding.editComment.setText("");
                    binding.editComment.setHint("说点什么...");
                    KeyboardUtil.hideKeyboard(binding.editComment, getActivity());
                    return true;
                }
                return false;
            }
        });

        giftLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        giftAdapter = new UserGiftAdapter(getActivity());
        giftAdapter.setListener(this);
        binding.giftRecycler.setLayoutManager(giftLayoutManager);
        binding.giftRecycler.setAdapter(giftAdapter);
        verticalLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        commentAdapter = new CommentAdapter(getActivity());
        commentAdapter.setReplyListener(this);
        commentAdapter.setAvatarListener(this);
        binding.commentsRecycler.setLayoutManager(verticalLayoutManager);
        binding.commentsRecycler.setNestedScrollingEnabled(false);
        // The comment list has nested scrolling off and uses SkillItemAnimator. Inserts from
        // onCommentPosted animate through it.
        binding.commentsRecycler.setItemAnimator(new SkillItemAnimator());
        binding.commentsRecycler.setAdapter(commentAdapter);
        binding.commentsRecycler.setPullRefreshEnabled(false);
        // Pull refresh is off, so onRefresh() only resets the counter. onLoadMore() advances page and fetches the
        // next one, which onCommentsLoaded appends.
        binding.commentsRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
            }

            @Override
            public void onLoadMore() {
                page++;
                loadComments(page, pageSize);
            }
        });
        skillLayoutManager = new FullLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        skillAdapter = new SkillAdapter(getActivity());
        skillAdapter.setListener(this);
        binding.skillsRecycler.setLayoutManager(skillLayoutManager);
        binding.skillsRecycler.setAdapter(skillAdapter);
        // A zero-length run of the slide-out animation parks the skills strip off screen at start.
        // Clicks and playback then slide it in.
        ObjectAnimator.ofPropertyValuesHolder(binding.skillsRecycler, slideOutAnim).setDuration(0).start();
    }

    /**
     * Ignores blank input. It builds pendingComment with the current time and the nickname and
     * avatar stored in prefs, so the comment can be shown at once when the server confirms it. A
     * top-level post sends an empty parent id, and a reply sends the id of comments[replyIndex].
     * This expects video to be set.
     */
    private void sendComment() {
        commentText = binding.editComment.getText().toString().trim();
        if (!TextUtils.isEmpty(commentText)) {
            if (commentHelper == null) {
                commentHelper = new VideoCommentPoster(getActivity(), this);
            }
            if (replyIndex == -1) {
                pendingComment = new Comments();
                pendingComment.setCreatedTime(System.currentTimeMillis());
                pendingComment.setContent(commentText);
                criticUser = new Comments.CriticUserBean();
                criticUser.setNickname(PrefsUtil.getString(getActivity(), "nickname", ""));
                criticUser.setHeadLink(PrefsUtil.getString(getActivity(), "headLink", ""));
                pendingComment.setCriticUser(criticUser);
                commentHelper.postComment(currentUserId, String.valueOf(video.getId()), commentText, "");
            } else {
                pendingComment = new Comments();
                pendingComment.setContent(commentText);
                pendingComment.setCreatedTime(System.currentTimeMillis());
                replyUser = new Comments.ReplyUserBean();
                criticUser = new Comments.CriticUserBean();
                criticUser.setNickname(PrefsUtil.getString(getActivity(), "nickname", ""));
                criticUser.setHeadLink(PrefsUtil.getString(getActivity(), "headLink", ""));
                // The replied-to author comes from the comment at replyIndex. onReplyClick already
                // chose that index, so it must still point into comments when Enter is pressed.
                replyUser.setNickname(comments.get(replyIndex).getCriticUser().getNickname());
                replyUser.setHeadLink(comments.get(replyIndex).getCriticUser().getHeadLink());
                pendingComment.setReplyUser(replyUser);
                pendingComment.setCriticUser(criticUser);
                // The parent id sent to the server is taken from this field. onCommentPosted later
                // overwrites it with the new comment's own id.
                pendingComment.setId(comments.get(replyIndex).getId());
                commentHelper.postComment(currentUserId, String.valueOf(video.getId()), commentText, String.valueOf(pendingComment.getId()));
            }

        }
    }

    /**
     * Runs the first load once, and only after onActivityCreated has set initialized and while
     * userVisible is true. playVideo must come before loadUserInfo because it computes
     * isSelfVideo, and before loadComments because it seeds the placeholder.
     */
    @Override
    protected void onVisibleLoad() {
        super.onVisibleLoad();
        if (initialized && userVisible && firstLoad) {
            firstLoad = false;
            playVideo();
            // Reveals the info layout 300 ms later, after playVideo has filled it.
            showLoading2();
            loadComments(page, pageSize);
            loadUserInfo();
        }
    }

    /**
     * Requests the author's skills only when the video belongs to someone else. The list arrives
     * in onListLoaded.
     */
    private void loadUserInfo() {
        if (!isSelfVideo && null != video) {
            if (userHelper == null) {
                userHelper = new SkillDetailHelper(getActivity(), this);
            }
            if (video != null) {
                userHelper.requestSkills(video.getUserId());
            }
        }
    }

    /**
     * The page parameter shadows the field, but every caller passes the field, so onCommentsLoaded
     * sees the same value that was requested. Nothing happens when video is null.
     */
    private void loadComments(final int page, int pageSize) {
        if (video != null) {
            if (videoDetailHelper == null) {
                videoDetailHelper = new VideoCommentLoader(getActivity(), this);
            }
            videoDetailHelper.loadComments(String.valueOf(video.getId()), String.valueOf(page), String.valueOf(pageSize), currentUserId);
        }
    }

    /**
     * Releases any other player before starting, computes isSelfVideo, then lays out either the
     * video player or the photo. It fills the header, counts, address, fans-only label and remarks
     * from the Video, and resets the comment list to the placeholder alone when page is 1.
     */
    private void playVideo() {
        if (video != null) {
            GSYVideoPlayer.releaseAllVideos();
            videoUserId = video.getUserId();
            if (TextUtils.equals(currentUserId, videoUserId)) {
                isSelfVideo = true;
            } else {
                isSelfVideo = false;
            }
            String videotUrl = video.getVideoLink();
            String imageSize = video.getImgSize();
            // The size must read "width*height" in digits. The split uses an escaped "\\*" because
            // the argument is a regular expression. A value without '*' or with non-digits throws
            // here.
            if (TextUtils.isEmpty(imageSize)) {
                imageSize = "720*1280";
            }
            String[] as = imageSize.split("\\*");
            float screenHeight = Long.parseLong(as[1]);
            float screenWidth = Long.parseLong(as[0]);
            if (isVideo) {
                ViewGroup.LayoutParams layoutParams = binding.videoPlayer.getLayoutParams();
                // Both the player and the photo are sized to the full screen, not to the media's
                // aspect ratio.
                layoutParams.width = this.screenWidth;
                layoutParams.height = ScreenUtil.getScreenHeight(getActivity());
                layoutParams.width = ScreenUtil.getScreenWidth(getActivity());
                binding.videoPlayer.setLayoutParams(layoutParams);
                binding.videoPlayer.setVisibility(View.VISIBLE);
                binding.photoImage.setVisibility(View.GONE);
                binding.videoPlayer.loadCover(video.getCoverLink(), this);
                // Passing true as the second argument turns on the player's cache for this URL.
                // startPlayLogic then begins playback at once.
                binding.videoPlayer.setUp(videotUrl, true, null, " ");
                binding.videoPlayer.startPlayLogic();

                // Only three callbacks act. onPrepared hides the skills strip for other users'
                // videos, onAutoComplete slides it back in and reports a full play, and
                // onClickBlank toggles pause.
                binding.videoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {

                        binding.videoPlayer.hideReplayButton();
                        binding.videoPlayer.hidePauseButton();
                        binding.videoPlayer.setIsPause(false);
                        if (!isSelfVideo) {
                            ObjectAnimator.ofPropertyValuesHolder(binding.skillsRecycler, slideOutAnim).setDuration(300).start();
                            skillShown = false;
                        }
                        binding.skillIcon.setImageResource(R.mipmap.video_icon_skill_normal);
                        binding.skillIcon.setColorFilter(Color.WHITE);
                    }

                    @Override
                    public void onClickStartIcon(String s, Object... objects) {

                    }

                    @Override
                    public void onClickStartError(String s, Object... objects) {

                    }

                    @Override
                    public void onClickStop(String s, Object... objects) {

                    }

                    @Override
                    public void onClickStopFullscreen(String s, Object... objects) {

                    }

                    @Override
                    public void onClickResume(String s, Object... objects) {

                    }

                    @Override
                    public void onClickResumeFullscreen(String s, Object... objects) {

                    }

                    @Override
                    public void onClickSeekbar(String s, Object... objects) {

                    }

                    @Override
                    public void onClickSeekbarFullscreen(String s, Object... objects) {

                    }

                    @Override
                    public void onAutoComplete(String url, Object... objects) {
                        binding.videoPlayer.showReplayButton();
                        binding.videoPlayer.setIsPause(false);
                        binding.videoPlayer.setIsReply(true);
                        if (!isSelfVideo) {
                            ObjectAnimator.ofPropertyValuesHolder(binding.skillsRecycler, slideInAnim).setDuration(300).start();
                            binding.skillsRecycler.smoothScrollToPosition(0);
                            // The skill icon is highlighted and skillShown set only when skills
                            // have loaded. The strip slides in either way.
                            if (skillList.size() > 0) {
                                binding.skillIcon.setImageResource(R.mipmap.video_icon_skill_pressed);
                                binding.skillIcon.setColorFilter(Color.TRANSPARENT);
                                skillShown = true;
                            } else {
                                binding.skillIcon.setImageResource(R.mipmap.video_icon_skill_normal);
                                binding.skillIcon.setColorFilter(Color.WHITE);
                                skillShown = false;
                            }
                        }
                        // A play that reaches the end is reported with videoLength as both the
                        // total and the watched amount, and "1" as the ratio.
                        playHelper.reportPlay(videoId, currentUserId, videoLength, videoLength, "1");
                    }

                    @Override
                    public void onEnterFullscreen(String s, Object... objects) {

                    }

                    @Override
                    public void onQuitFullscreen(String s, Object... objects) {

                    }

                    @Override
                    public void onQuitSmallWidget(String s, Object... objects) {

                    }

                    @Override
                    public void onEnterSmallWidget(String s, Object... objects) {

                    }

                    @Override
                    public void onTouchScreenSeekVolume(String s, Object... objects) {

                    }

                    @Override
                    public void onTouchScreenSeekPosition(String s, Object... objects) {

                    }

                    @Override
                    public void onTouchScreenSeekLight(String s, Object... objects) {

                    }

                    @Override
                    public void onPlayError(String s, Object... objects) {

                    }

                    @Override
                    public void onClickStartThumb(String s, Object... objects) {

                    }

                    // A tap on the video toggles between play and pause using the pause flag kept
                    // by the player view. It drives the shared media player directly rather than
                    // the player's own controls.
                    @Override
                    public void onClickBlank(String s, Object... objects) {
                        if (binding.videoPlayer.getIsPause()) {
                            binding.videoPlayer.hidePauseButton();
                            binding.videoPlayer.hideReplayButton();
                            GSYVideoManager.instance().getMediaPlayer().start();
                            binding.videoPlayer.setIsPause(false);
                        } else {//暂停
                            binding.videoPlayer.hideReplayButton();
                            binding.videoPlayer.showPauseButton();

                            GSYVideoManager.instance().getMediaPlayer().pause();
                            binding.videoPlayer.setIsPause(true);
                        }
                    }

                    @Override
                    public void onClickBlankFullscreen(String s, Object... objects) {

                    }
                });
            } else {
                // Photo posts hide the player, show photoImage at full screen size and load the
                // cover image into it.
                binding.videoPlayer.setVisibility(View.GONE);
                binding.photoImage.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = binding.photoImage.getLayoutParams();
                layoutParams.width = this.screenWidth;
                layoutParams.height = ScreenUtil.getScreenHeight(getActivity());
                binding.photoImage.setLayoutParams(layoutParams);
                ImageLoader2.getInstance().loadImage(this, binding.photoImage, video.getCoverLink());
            }
            binding.shareIcon.setColorFilter(Color.WHITE);
            binding.collectIcon.setColorFilter(Color.WHITE);
            binding.videoGiftIcon.setColorFilter(Color.WHITE);
            binding.skillIcon.setColorFilter(Color.WHITE);
            videoUser = video.getUserInfo();
            if (videoUser != null) {
                ImageLoader2.getInstance().loadImage(this, binding.selfAvatar,
                        videoUser.getHeadLink());
                binding.nameText.setText(videoUser.getNickname());
                // The follow button is hidden for the user's own video. onCommentsLoaded sets it
                // again from the server's follow status.
                if (TextUtils.equals(videoUser.getUserId(), currentUserId)) {
                    binding.followText.setVisibility(View.GONE);
                }
                binding.nameText.setText(video.getUserInfo().getNickname());
                //显示 用户的在线时间或地址
                UserStatusUtil.showStatus(videoUser, binding.locationStatusText, getActivity());
            }
            // These counts come from the Video passed in. onCommentsLoaded overwrites them with
            // the server's values when page 1 arrives.
            clickNum = video.getClickNum();
            laudNum = video.getLaudNum();
            binding.playText.setText(clickNum + "播放");
            binding.collectText.setText(laudNum + "");
            long createTime = video.getCreatedTime();
            binding.publishTimeText.setText(TimeUtil.getTimeSpan(createTime, System.currentTimeMillis()));
            String address = video.getAddress();
            if (TextUtils.isEmpty(address)) {
                binding.addressText.setVisibility(View.GONE);
            } else {
                binding.addressText.setVisibility(View.VISIBLE);
                binding.addressText.setText(address);
            }
            // Only the exact string "1" shows the fans-only label.
            if (TextUtils.equals("1", video.getOnlyFans())) {
                binding.fansOnlyText.setVisibility(View.VISIBLE);
            } else {
                binding.fansOnlyText.setVisibility(View.GONE);
            }
            String remarks = video.getRemarks();
            if (TextUtils.isEmpty(remarks)) {
                binding.remarksText.setVisibility(View.GONE);
            } else {
                binding.remarksText.setVisibility(View.VISIBLE);
                binding.remarksText.setText(remarks);
            }
            // The placeholder's createdTime of -1001 is a negative value that no real comment
            // receives here, because local comments use System.currentTimeMillis().
            if (page == 1) {
                comments.clear();
                //添加一个占位的View 到0位置
                if (placeholderComment == null) {
                    placeholderComment = new Comments();
                }
                placeholderComment.setCreatedTime(-1001);
                comments.add(placeholderComment);
            }
            commentAdapter.setComments(comments);
        }
    }

    /**
     * Shows the background layer and hides the info layout when the page goes out of view. The
     * null checks let it run after the binding's views are gone.
     */
    private void showLoadingView() {
        if (binding != null && null != binding.backgroundLayout && binding.infoLayout != null) {
            binding.backgroundLayout.setVisibility(View.VISIBLE);
            binding.infoLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the info layout 300 ms after the call by posting to the activity's decor view.
     */
    private void showLoading2() {
        if (binding != null && null != binding.backgroundLayout && binding.infoLayout != null) {
            getActivity().getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.backgroundLayout.setVisibility(View.GONE);
                    binding.infoLayout.setVisibility(View.VISIBLE);
                }
            }, 300);
        }
    }

    /**
     * Reports partial viewing when the page leaves the screen. getProgress is treated as a
     * percentage, so the watched amount is videoLength × progress / 100. For example, "60" at 25 %
     * gives 15.0, which is over 5 and is reported with a ratio of 0.25. At 5 or less nothing is
     * sent, and a videoLength that does not parse is ignored.
     */
    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        if (binding != null && binding.videoPlayer != null && isVideo) {
            int progress = binding.videoPlayer.getProgress();
            if (!TextUtils.isEmpty(videoLength)) {
                try {
                    double progress2 = Double.parseDouble(videoLength) * (progress / 100.0);
                    if (playHelper != null && progress2 > 5) {
                        playHelper.reportPlay(videoId, currentUserId, videoLength, progress2 + "", (progress / 100.0) + "");
                    }
                } catch (Exception e) {
                }
            }
        }
        showLoadingView();
    }

    /**
     * Later visits reload everything from the first page. This is skipped until the first visible
     * load has run.
     */
    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        if (!firstLoad && binding != null) {
            // page is reset before playVideo and loadComments so the list is rebuilt from the
            // placeholder and page 1 replaces it rather than appending.
            page = 1;
            playVideo();
            showLoading2();
            loadComments(page, pageSize);
            loadUserInfo();
        }
    }

    /**
     * Dispatches on view id. The ids are the layout ids of the views that initViews registered.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_gift:
            case R.id.iv_gift:
                // Gifts are refused on the user's own video. Otherwise the shared GiftDialog is
                // set up for the author and this video, and its listener shows a loading state,
                // reports the result and closes the dialog.
                if (isSelfVideo) {
                    Toast.makeText(getActivity(), "不能给自己送礼物哦", Toast.LENGTH_SHORT).show();
                } else {
                    if (video != null && video.getUserInfo() != null) {
                        videoUser = video.getUserInfo();
                        final GiftDialog giftDialog = GiftDialog.getInstance();
                        giftDialog.setSendParams(videoUser.getUserId(), 1, "4", video.getId());
                        giftDialog.setGiftListener(new GiftDialog.GiftActionListener() {
                            @Override
                            public void showToast(String s) {
                                videoActivity.hideLoading();
                                if (!TextUtils.isEmpty(s)) {
                                    videoActivity.showResultDialog(s, false);
                                }
                                giftDialog.dismiss();
                            }

                            @Override
                            public void requestGiftList() {
                                videoActivity.showLoading("正在赠送礼物...");
                            }

                            @Override
                            public void onSendGift(GiftValue o, org.dync.giftlibrary.d.a_2 model, int i) {
                                videoActivity.hideLoading();
                                videoActivity.showResultDialog("礼物已赠送", true);
                                // After a gift is sent, page 1 is reloaded so the gift-sender row
                                // and counts reflect the new gift.
                                page = 1;
                                loadComments(page, pageSize);
                                giftDialog.dismiss();
                            }
                        });
                        giftDialog.show(videoActivity.getSupportFragmentManager(), "");
                    }
                }
                break;
            case R.id.iv_back:
                // Sends the same partial-watch report as onUserInvisible before closing the
                // activity.
                if (binding != null && binding.videoPlayer != null && isVideo) {
                    int progress = binding.videoPlayer.getProgress();
                    if (!TextUtils.isEmpty(videoLength)) {
                        try {
                            double progress2 = Double.parseDouble(videoLength) * (progress / 100.0);
                            if (playHelper != null && progress2 > 5) {
                                playHelper.reportPlay(videoId, currentUserId, videoLength, progress2 + "", (progress / 100.0) + "");
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                getActivity().finish();
                break;
            case R.id.iv_emoj:
                // hideSoftInputFromWindow returns true only if a showing keyboard was hidden. That
                // choice sets the 300 ms wait, so the keyboard has closed before the emoji panel
                // opens.
                if (inputMethodManager.hideSoftInputFromWindow(binding.editComment.getWindowToken(), 0)) {
                    keyboardHidden = true;
                } else {
                    keyboardHidden = false;
                }
                binding.infoLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (emojiShown) { //隐藏表情面板
                            binding.emojiIcon.setImageResource(R.mipmap.icon_im_chat_face);
                            binding.emojiContainer.setVisibility(View.GONE);
                        } else {
                            //显示表情面板
                            binding.emojiIcon.setImageResource(R.mipmap.icon_im_chat_face_press);
                            binding.emojiContainer.setVisibility(View.VISIBLE);
                            if (emojiFragment == null) {
                                // The first opening creates the emoji fragment with a replace.
                                // Later openings only show the existing fragment, and closing only
                                // hides the container.
                                showEmojiFragment(false);
                            } else {
                                toggleEmojiFragment(true);
                            }
                            KeyboardUtil.hideKeyboard(binding.editComment, getActivity());
                        }
                        // Flipped here, after the read: the runnable runs after this click even
                        // with a zero delay.
                        emojiShown = !emojiShown;
                    }
                }, hideKeyboardDelay());
                break;
            case R.id.tv_follow:
                LogUtil.d("click", position);
                // Builds a fresh FollowToggler per click. Its answer arrives in onFollowSuccess or
                // onFollowFailure.
                FollowToggler followHelper = new FollowToggler(getActivity(), this);
                followHelper.follow(PrefsUtil.getString(getActivity(), "userId", ""), video.getUserId(), "1", "add");
                break;
            case R.id.rl_share:
                // The shared ShareDialog2 is set up for this work id, with the image kind chosen
                // by isVideo.
                ShareDialog2 shareDialog = ShareDialog2.getInstance();
                shareDialog.setSourceType(1);
                shareDialog.setWorkId(videoId);
                shareDialog.setLayoutVisibility(View.VISIBLE);
                shareDialog.setImgUrl(video.getCoverLink());
                shareDialog.setPicUrls(video.getImgSize());
                if (isVideo) {
                    shareDialog.setImageKind("video");
                } else {
                    shareDialog.setImageKind("image");
                }
                shareDialog.setMediaUrl(video.getUserId());
                shareDialog.show(getChildFragmentManager(), "");
                break;
            case R.id.iv_self:
                if (video != null && video.getUserInfo() != null) {
                    // Opens the author's profile through the router, passing nickname, user id and
                    // avatar.
                    ARouter.getInstance().build("/my/user_info")
                            .withString("name", video.getUserInfo().getNickname())
                            .withString("chatId", video.getUserInfo().getUserId())
                            .withString("type", "1")
                            .withString("avatar", video.getUserInfo().getHeadLink())
                            .navigation();
                }
                break;
            case R.id.rl_collect:
                // The like toggle updates the icon and count before the request is sent. For
                // example, a liked post with 10 likes drops to 9, laudStatus becomes 2 and
                // removeLike is sent. If that fails, onLaudFailed puts it back to 10 and 1.
                if (laudStatus == 1) {//喜欢
                    binding.collectIcon.setImageResource(R.mipmap.video_icon_like_normal);
                    binding.collectIcon.setColorFilter(Color.WHITE);
                    laudStatus = 2;
                    laudNum--;
                    binding.collectText.setText(String.valueOf(laudNum));
                } else {
                    binding.collectIcon.setImageResource(R.mipmap.video_icon_like_pressed);
                    binding.collectIcon.setColorFilter(Color.TRANSPARENT);
                    laudStatus = 1;
                    laudNum++;
                    binding.collectText.setText(String.valueOf(laudNum));
                }
                if (likeHelper == null) {
                    likeHelper = new VideoLikeManager(getActivity(), this);
                }
                if (laudStatus == 1) {
                    likeHelper.addLike(currentUserId, video.getId());
                } else {
                    likeHelper.removeLike(currentUserId, video.getId());
                }
                break;
            case R.id.rl_skill:
                // Other users' videos toggle the skills strip in or out over 300 ms. Sliding in
                // also scrolls it back to the first skill.
                if (isSelfVideo) {
                    Toast.makeText(getActivity(), "当前是你自己的作品哦", Toast.LENGTH_SHORT).show();
                } else {
                    if (skillShown) {
                        binding.skillIcon.setImageResource(R.mipmap.video_icon_skill_normal);
                        binding.skillIcon.setColorFilter(Color.WHITE);
                        ObjectAnimator.ofPropertyValuesHolder(binding.skillsRecycler, slideOutAnim).setDuration(300).start();
                    } else {
                        binding.skillIcon.setImageResource(R.mipmap.video_icon_skill_pressed);
                        binding.skillIcon.setColorFilter(Color.TRANSPARENT);
                        ObjectAnimator.ofPropertyValuesHolder(binding.skillsRecycler, slideInAnim).setDuration(300).start();
                        binding.skillsRecycler.smoothScrollToPosition(0);
                    }
                    skillShown = !skillShown;
                }
                break;
            case R.id.tv_gift_num:
                if (video != null) {
                    // Opens the gift list for this video id through the router.
                    ARouter.getInstance().build("/my/gift")
                            .withString("video", video.getId())
                            .navigation();
                }
                break;
            case R.id.rl_report:
                showReportDialog(isSelfVideo);
                break;
        }


    }

    /**
     * Creates a new emoji fragment and puts it in fl_emoji. The commit is asynchronous, so the
     * fragment attaches after this returns.
     */
    private void showEmojiFragment(boolean isShow) {
        emojiFragment = EmojiconsFragment.newInstance(isShow);
        getChildFragmentManager().beginTransaction()
                .replace(R.id.fl_emoji, emojiFragment)
                .commit();
    }

    /**
     * Hides the keyboard again and returns the wait chosen from keyboardHidden, which the emoji
     * click set just before calling this.
     */
    private int hideKeyboardDelay() {
        KeyboardUtil.hideKeyboard(binding.editComment, getActivity());
        return keyboardHidden ? 300 : 0;
    }

    /**
     * reportType is 1 to 4, matching the option chosen in showDeleteMenu. The report targets the
     * video's owner and this video id.
     */
    private void reportVideo(int reportType) {
        if (downloadHelper == null) {
            downloadHelper = new ReportManager(getActivity(), this);
        }
        downloadHelper.reportUser(PrefsUtil.getString(getActivity(), "userId", ""), "" + video.getUserId(),
                video.getId(), reportType, "video");
    }

    /**
     * Requires emojiFragment to exist already. Each call commits its own show or hide transaction.
     */
    private void toggleEmojiFragment(boolean isShow) {
        if (isShow) {
            getChildFragmentManager().beginTransaction()
                    .show(emojiFragment)
                    .commit();
        } else {
            getChildFragmentManager().beginTransaction()
                    .hide(emojiFragment)
                    .commit();
        }
    }

    /**
     * Runs the shrink animation on the follow button, hides it and reports success through the
     * host activity.
     */
    @Override
    public void onFollowSuccess(String msg, String tag) {
        ObjectAnimator.ofPropertyValuesHolder(binding.followText, shrinkXAnim, shrinkYAnim)
                .setDuration(300).start();
        binding.followText.setVisibility(View.GONE);
        if (videoActivity != null) {
            videoActivity.showResultDialog("关注成功", true);
        }
    }

    @Override
    public void onFollowFailure(String result, String tag) {
        if (videoActivity != null) {
            videoActivity.showResultDialog("关注失败", false);
        }
    }

    /**
     * Gives the pending comment its server id and inserts it at index 1, just after the
     * placeholder, so the newest post is at the top. A late or duplicate answer with no pending
     * comment changes nothing.
     */
    @Override
    public void onCommentPosted(VideoComment bean) {
        if (pendingComment != null) {
            pendingComment.setId(bean.getId());
            comments.add(1, pendingComment);
            commentAdapter.insertComments(comments, 1);
            pendingComment = null;
            replyIndex = -1;
        }
    }

    @Override
    public void onCommentPostFailure(String result, String tag) {

        // The server's message is shown as given. The pending comment and reply target are cleared
        // only when the host activity is known.
        if (videoActivity != null) {
            videoActivity.showResultDialog(result, false);
            pendingComment = null;
            replyIndex = -1;
        }
    }

    /**
     * Ignores results that arrive after the fragment is detached. Page 1 replaces the list only
     * when it has data, so an empty first page keeps the placeholder that playVideo added. Page 1
     * also refreshes the author's status, gift senders, like state, counts and follow button.
     * Later pages append, and an empty later page ends load-more.
     */
    @Override
    public void onCommentsLoaded(CommentBean bean) {
        if (videoActivity != null && isAdded()) {
            binding.commentsRecycler.refreshComplete();
            List<Comments> data = bean.getData();
            if (page == 1) {
                if (data != null && data.size() > 0) {
                    comments.clear();
                    //添加一个占位的View 到0位置
                    if (placeholderComment == null) {
                        placeholderComment = new Comments();
                    }
                    placeholderComment.setCreatedTime(-1001);
                    comments.add(placeholderComment);
                    comments.addAll(data);
                    commentAdapter.setComments(comments);
                }
                videoUser = bean.getUser();
                if (videoUser != null) {

                    // A last logout time of 0 is shown as online. Any other value is shown as the
                    // time elapsed since that logout.
                    if (videoUser.getLastLogoutTime() == 0) {
                        binding.userStatusText.setText("当前在线");
                    } else {
                        binding.userStatusText.setText(TimeUtil.getTimeSpan(bean.getUser().getLastLogoutTime(), System.currentTimeMillis()));
                    }
                }
                List<UserBean> users = bean.getGiftList();
                // Expects a non-null gift list. An empty list hides the gift row.
                if (users.size() > 0) {
                    binding.giftLayout.setVisibility(View.VISIBLE);
                    giftUsers.clear();
                    giftUsers.addAll(users);
                    giftAdapter.setUsers(giftUsers);
                    // The count goes into the video_gift string resource, and Html.fromHtml
                    // renders any markup in that string.
                    binding.giftNumText.setText(Html.fromHtml(String.format(getString(R.string.video_gift), users.size() + "")));
                } else {
                    binding.giftLayout.setVisibility(View.GONE);
                }
                laudStatus = bean.getLaudStatus();
                if (laudStatus == 1) {
                    binding.collectIcon.setImageResource(R.mipmap.video_icon_like_pressed);
                    binding.collectIcon.setColorFilter(Color.TRANSPARENT);
                } else {
                    binding.collectIcon.setImageResource(R.mipmap.video_icon_like_normal);
                    binding.collectIcon.setColorFilter(Color.WHITE);
                }
                laudNum = bean.getLaudNum();
                binding.collectText.setText(String.valueOf(laudNum));
                clickNum = bean.getClickNum();
                binding.playText.setText(clickNum + "播放");
                long createTime = video.getCreatedTime();
                binding.publishTimeText.setText(TimeUtil.getTimeSpan(createTime, System.currentTimeMillis()));
                if (bean.getUser() != null) {
                    // The follow button is shown only when followStatus is 2 and the author is
                    // someone else. For example, followStatus 2 on another user's video shows it,
                    // and any other status hides it.
                    if (bean.getUser().getFollowStatus() == 2 && !TextUtils.equals(currentUserId, bean.getUser().getUserId())) {
                        binding.followText.setVisibility(View.VISIBLE);
                    } else {
                        binding.followText.setVisibility(View.GONE);
                    }
                }
            } else if (data != null && data.size() > 0) {
                // Appends the new page after the existing comments. The adapter is then handed the
                // whole list again.
                comments.addAll(data);
                commentAdapter.setComments(comments);
            } else {
                binding.commentsRecycler.loadMoreComplete();
            }
        }
    }

    @Override
    public void onCommentsFailed(String result, String tag) {
        // The refresh indicator is stopped on any failure, whether or not the page moves back.
        binding.commentsRecycler.refreshComplete();
        if (page > 1) {
            page--;
        }
        // Only this exact server message closes the page, 1 second after the dialog appears. Other
        // failures stop the loading footer and step a later page back so it is fetched again.
        if (TextUtils.equals(result, "用户未开通此功能") && videoActivity != null) {
            videoActivity.showResultDialog("该资源不存在", false);
            videoActivity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoActivity.finish();
                }
            }, 1000);
        }
    }

    /**
     * Replaces the current selection with the emoji, or inserts it at the cursor when the
     * selection is empty. min and max are used because the selection start can be after its end.
     * With no selection at all (start < 0), the emoji is appended. For example, "abc" with 1..2
     * selected becomes "a", the emoji, then "c".
     */
    public void insertEmojicon(EditText editText, Emojicon emojicon) {
        if (editText == null || emojicon == null) {
            return;
        }

        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            editText.getText().replace(Math.min(start, end),
                    Math.max(start, end), emojicon.getEmoji(), 0,
                    emojicon.getEmoji().length());
        }
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        insertEmojicon(binding.editComment, emojicon);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Sends the edit box a synthetic KEYCODE_DEL key-down event (action 0), so the emoji
        // panel's backspace deletes exactly as the keyboard's delete key would.
        KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
        binding.editComment.dispatchKeyEvent(event);
    }

    /**
     * Replaces the skills strip contents, but only while the fragment is attached.
     */
    @Override
    public void onListLoaded(List<Skill> list) {
        if (videoActivity != null && isAdded()) {
            skillList.clear();
            skillList.addAll(list);
            skillAdapter.replaceSkills(skillList);
        }
    }

    @Override
    public void onSkillListFailure(String msg, String orderId) {
    }

    @Override
    public void onSkillLoaded(Skill skill) {

    }

    @Override
    public void onCouponsLoaded(List<Coupon> list) {

    }

    /**
     * Starts a payment with the Alipay SDK's PayTask using orderInfo as the order string. payV2
     * blocks until the payment UI finishes, so it runs on a new thread and hands its result map to
     * handler as message 1.
     */
    @Override
    public void onError(final String orderInfo) {
        if (isAdded()) {
            Runnable payRunnable = new Runnable() {
                @Override
                public void run() {
                    PayTask alipay = new PayTask(getActivity());
                    Map<String, String> result = alipay.payV2(orderInfo, true);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = result;
                    handler.sendMessage(msg);
                }
            };
            // 必须异步调用
            Thread payThread = new Thread(payRunnable);
            payThread.start();
        }
    }

    @Override
    public void onCoinFailure(String msg, String orderId) {
    }

    /**
     * Undoes the optimistic like change made in onClick. The icon, status and count go back one
     * step, so the screen matches the server again.
     */
    @Override
    public void onLaudFailed(String msg, String orderId) {
        if (videoActivity != null && isAdded()) {
            if (laudStatus == 1) {
                binding.collectIcon.setImageResource(R.mipmap.video_icon_like_normal);
                binding.collectIcon.setColorFilter(Color.WHITE);
                laudStatus = 2;
                laudNum--;
            } else {
                binding.collectIcon.setImageResource(R.mipmap.video_icon_like_pressed);
                binding.collectIcon.setColorFilter(Color.TRANSPARENT);
                laudStatus = 1;
                laudNum++;
            }
            binding.collectText.setText(String.valueOf(laudNum));
        }
    }

    @Override
    public void onVideosLoaded(List<Video> videoList) {
    }

    @Override
    public void onItemClick(View view, int position) {
        // Ignores positions past the loaded skills. It opens the skill detail route with the skill
        // and the author.
        if (position <= (skillList.size() - 1)) {
            if (video != null && video.getUserInfo() != null) {
                Skill skill = skillList.get(position);
                ARouter.getInstance().build("/my/skill_detail")
                        .withParcelable("skill", skill)
                        .withParcelable("user", video.getUserInfo())
                        .withInt("type", 0)
                        .navigation();
            }

        }
    }

    @Override
    public void onReplyClick(View view, int position) {
        // Subtracts one from the position the adapter reports, ignoring position 0. The hint shows
        // the target's nickname and text, and toggleSoftInput brings up the keyboard for the
        // reply.
        if ((position - 1) >= 0) {
            replyIndex = position - 1;
            binding.editComment.requestFocus();
            binding.editComment.setHint("回复 " + comments.get(replyIndex).getCriticUser().getNickname() + ":" + comments.get(replyIndex).getContent());
            if (inputMethodManager != null) {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches the player by clearing every child of its parent view, so no view of this
        // fragment keeps holding it after destruction.
        if (null != binding && binding.videoPlayer != null && binding.videoPlayer.getParent() != null) {
            ViewGroup viewGroup = (ViewGroup) binding.videoPlayer.getParent();
            if (viewGroup != null) {
                viewGroup.removeAllViews();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses a playing video through the player. If nothing is playing it still calls pause,
        // ignoring any exception. It marks the view paused so the next blank tap resumes playback.
        if (binding.videoPlayer != null) {
            binding.videoPlayer.hideReplayButton();
            binding.videoPlayer.showPauseButton();
            if (GSYVideoManager.instance().getMediaPlayer() != null && GSYVideoManager.instance().getMediaPlayer().isPlaying()) {
                binding.videoPlayer.onVideoPause();
            } else if (GSYVideoManager.instance().getMediaPlayer() != null && !GSYVideoManager.instance().getMediaPlayer().isPlaying()) {
                try {
                    GSYVideoManager.instance().getMediaPlayer().pause();
                } catch (Exception e) {

                }

            }
            binding.videoPlayer.setIsPause(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onReportSuccess(String msg, String tag) {
        if (videoActivity != null) {
            videoActivity.showResultDialog(msg, true);
        }
    }

    @Override
    public void onReportFailure(String msg, String tag) {
        if (videoActivity != null) {
            videoActivity.showResultDialog(msg, false);
        }
    }

    /**
     * The first option means delete on the user's own video, after a confirm dialog, and report on
     * anyone else's. Other options only close the sheet.
     */
    private void showReportDialog(boolean isSelfVideo) {
        final boolean fisSelf = isSelfVideo;
        final ActionSheetDialog dialog = ActionSheetDialog.newInstance(fisSelf);
        dialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                switch (v.getId()) {
                    case R.id.tv_1:
                        if (fisSelf) {
                            new ConfirmDialog(getActivity(), R.style.dialog, new CaptionDialog.CaptionDialogListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean confirm) {
                                    if (confirm) {
                                        deleteVideo();
                                        dialog.dismiss();
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            }, "是否删除该作品？", "", "取消", "删除").show();
                        } else {
                            showDeleteMenu();
                        }

                        break;
                    default:
                        break;
                }
            }
        });
        dialog.show(getFragmentManager(), "");
    }

    /**
     * Deletes this video for the current user. The answer arrives in onVideoDeleted or
     * onDeleteFailed.
     */
    private void deleteVideo() {
        if (followHelper == null) {
            followHelper = new VideoDeleter(getActivity(), this);
        }
        if (null != video) {
            followHelper.deleteVideo(currentUserId, video.getId());
        }
    }

    /**
     * Shows the report-reason dialog. Each of its four options sends reportVideo with the matching
     * type, 1 to 4.
     */
    private void showDeleteMenu() {
        final ReportDialog reportDialog = ReportDialog.getInstance();
        reportDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportDialog.dismiss();
                switch (view.getId()) {
                    case R.id.tv_1:
                        reportVideo(1);
                        break;
                    case R.id.tv_2:
                        reportVideo(2);
                        break;
                    case R.id.tv_3:
                        reportVideo(3);
                        break;
                    case R.id.tv_4:
                        reportVideo(4);
                        break;
                }
            }
        });
        reportDialog.show(getFragmentManager(), "");
    }

    @Override
    public void onUserClick(View view, int position) {
        // position indexes giftUsers directly, with no offset. A tap opens that sender's profile.
        UserBean user = giftUsers.get(position);
        if (user != null) {
            ARouter.getInstance().build("/my/user_info")
                    .withString("name", user.getNickname())
                    .withString("chatId", user.getUserId())
                    .withString("type", "1")
                    .withString("avatar", user.getHeadLink())
                    .navigation();

        }
    }

    /**
     * Posts a VideoDeletedEvent carrying the id so that EventBus subscribers can drop the video,
     * shows success, then closes the activity 1 second later.
     */
    @Override
    public void onVideoDeleted() {
        if (videoActivity != null) {
            VideoDeletedEvent event = new VideoDeletedEvent();
            if (!TextUtils.isEmpty(videoId)) {
                event.setVideoId(videoId);
                EventBus.getDefault().post(event);
            }

            videoActivity.showResultDialog("删除作品成功", true);
            videoActivity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    videoActivity.finish();
                }
            }, 1000);
        }
    }

    @Override
    public void onDeleteFailed(String result, String tag) {
        if (videoActivity != null) {
            videoActivity.showResultDialog(result, false);
        }
    }

    @Override
    public void onRequestFinished() {

    }

    @Override
    public void onRequestFailed(String result, String tag) {

    }

    @Override
    public void onAvatarClick(View view, int position) {
        // Subtracts one from the position, as onReplyClick does, and opens the commenter's profile
        // when a critic user is present.
        if ((position - 1) >= 0) {
            Comments.CriticUserBean userBean = comments.get(position - 1).getCriticUser();
            if (userBean != null) {
                ARouter.getInstance().build("/my/user_info")
                        .withString("name", userBean.getNickname())
                        .withString("chatId", "" + userBean.getUserId())
                        .withString("avatar", userBean.getHeadLink())
                        .navigation();
            }
        }
    }
}
