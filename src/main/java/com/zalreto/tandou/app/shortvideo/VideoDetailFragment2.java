/*
 * Runs the detail page for one short work, either a video or a still image, inside a
 * LongVideoActivity host. It plays or shows the media, lists comments and lets the viewer like,
 * follow, gift, share, report or delete the work; for other users' works it also shows the
 * author's skills. onActivityCreated reads the arguments and wires the views in initViews, and
 * then onVisibleLoad or onUserVisible fill the header, request page one of the comments and load
 * the skills. Each network helper is built with this fragment as its callback view, so results
 * come back through the interface methods below. Those methods share fields such as commentList,
 * laudStatus, laudNum, skills, giftUsers, replyPosition and pendingComment.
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.alipay.sdk.app.PayTask;
import com.example.xrecyclerview.XRecyclerView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.CommentAdapter;
import com.zalreto.tandou.app.adapter3.UserGiftAdapter;
import com.zalreto.tandou.app.skill.adapter.SkillAdapter;
import com.zalreto.tandou.app.activity.video.LongVideoActivity;
import com.zalreto.tandou.app.base.BaseFragment;
import com.zalreto.tandou.app.binding.FragmentShortVideoBinding;
import com.zalreto.tandou.app.dialog.ActionSheetDialog;
import com.zalreto.tandou.app.dialog.CaptionDialog;
import com.zalreto.tandou.app.dialog.ConfirmDialog;
import com.zalreto.tandou.app.dialog.GiftDialog;
import com.zalreto.tandou.app.dialog.ReportDialog;
import com.zalreto.tandou.app.dialog.ShareDialog2;
import com.zalreto.tandou.app.event.VideoDeletedEvent;
import com.zalreto.tandou.app.view.skill.SkillListListener;
import com.zalreto.tandou.app.view.social.SocialReportListener;
import com.zalreto.tandou.app.view.trade.CoinListener;
import com.zalreto.tandou.app.contract.video.ContactView;
import com.zalreto.tandou.app.contract.video.LaudView;
import com.zalreto.tandou.app.contract.video.VideoCommentListView;
import com.zalreto.tandou.app.contract.video.VideoCommentPostView;
import com.zalreto.tandou.app.contract.video.VideoDeleteView;
import com.zalreto.tandou.app.contract.video.VideoPlayView;
import com.zalreto.tandou.app.pay.ali.AuthResult;
import com.zalreto.tandou.app.pay.ali.PayResult;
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
import com.zalreto.tandou.app.util.DateUtil;
import com.zalreto.tandou.app.util.DistanceDisplay;
import com.zalreto.tandou.app.util.KeyboardUtil;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.TimeDiffUtils;
import com.zalreto.tandou.app.util.device.ScreenUtil;
import com.zalreto.tandou.app.util.image.ImageLoader2;
import com.zalreto.tandou.app.view.FullLinearLayoutManager;
import com.zalreto.tandou.app.view.videoplay.SkillItemAnimator;

import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements the callback interfaces of the adapters, dialogs and network helpers it creates, so a
 * single instance receives the comment, like, follow, skill, report, delete, play and emoji events
 * for its page.
 */
public class VideoDetailFragment2 extends BaseFragment<FragmentShortVideoBinding> implements View.OnClickListener, CommentAdapter.OnCommentItemClickListener,
        CommentAdapter.OnCommentUserClickListener, SkillAdapter.OnItemClickListener,UserGiftAdapter.OnUserClickListener, CoinListener, SkillListListener,
        SocialReportListener, VideoCommentPostView, VideoCommentListView, ContactView,
        VideoDeleteView, LaudView, VideoPlayView, EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {
    /**
     * viewCreated and firstLoad gate onVisibleLoad. The first full load needs viewCreated to be
     * set in onActivityCreated, and it runs once, because firstLoad then stays false and later
     * appearances go through onUserVisible.
     */
    private boolean viewCreated = false;
    private boolean firstLoad = true;
    private String userId, videoId;
    private Video video;
    /**
     * Kept as the string taken from the Video. It is parsed to a double only when playback is
     * reported, and a value that does not parse skips the report.
     */
    private String videoLength;
    /**
     * Read from the arguments with a default of -1. newInstance stores no "position" key, so
     * fragments it builds hold -1 here. The value is used only in the log call on a follow tap.
     */
    private int position;
    /**
     * pageNo starts at 1 and goes back to 1 whenever page one is fetched again. onLoadMore
     * increments it and onCommentsFailed undoes that step. Every request asks for pageSize
     * comments.
     */
    private int pageNo = 1;
    private int pageSize = 99;
    private CommentAdapter commentAdapter;
    /**
     * When built for page 1, index 0 of this list is the header placeholder and real comments
     * start at index 1. Click handlers subtract one from the adapter position before indexing it,
     * and onCommentPosted inserts new comments at index 1.
     */
    private List<Comments> commentList = new ArrayList<>();
    private LinearLayoutManager commentLayoutManager;
    private VideoLikeManager likePresenter;
    /**
     * clickNum and laudNum mirror the play and like counts on screen. laudNum is changed locally
     * on a like tap before the server answers, and the server values replace it when page one
     * loads.
     */
    private int clickNum;
    private int laudNum;
    private int laudStatus;//点赞状态
    private VideoCommentLoader commentPresenter;
    /**
     * A single placeholder object that is reused across reloads. It is put back at index 0 of
     * commentList with the same createdTime marker each time.
     */
    private Comments headerComment;
    private InputMethodManager inputMethodManager;
    private Comments.CriticUserBean criticUser;
    private Comments.ReplyUserBean replyUser;
    private String commentText;
    private VideoCommentPoster commentSendPresenter;
    /**
     * The locally built comment that waits for the server. It is set by sendComment and cleared by
     * onCommentPosted or onCommentPostFailure.
     */
    private Comments pendingComment;
    private String videoUserId;
    private boolean isOwnVideo = false;
    /**
     * emojiShown tells whether the emoji panel is visible. keyboardHidden records whether the last
     * emoji tap really closed the soft keyboard, and that choice sets the 300 ms or 0 ms delay in
     * hideKeyboard.
     */
    private boolean emojiShown = false, keyboardHidden = false;
    private EmojiconsFragment emojiFragment;
    private LinearLayoutManager giftLayoutManager;
    private UserGiftAdapter giftAdapter;
    private List<Gift> gifts = new ArrayList<>();
    private int screenWidth;
    /**
     * The translation holders carry a single value each, so an ObjectAnimator moves the view from
     * its current translationX to 0 (fully on screen) or to screenWidth (just past the right
     * edge). The scale holders shrink from full size to nothing.
     */
    private PropertyValuesHolder slideInHolder, slideOutHolder, scaleXHolder, scaleYHolder;
    private List<Skill> skills = new ArrayList<>();
    private List<UserBean> giftUsers = new ArrayList<>();
    private SkillAdapter skillAdapter;
    private LinearLayoutManager skillLayoutManager;
    private SkillDetailHelper userInfoPresenter;
    private boolean scrollPaused = false;
    /**
     * True while the skill strip is slid in. rl_skill taps flip it, onPrepared clears it, and
     * onAutoComplete sets it from whether any skills loaded.
     */
    private boolean skillShown = false;
    private VideoDeleter videoDeletePresenter;
    private ReportManager reportManager;
    /**
     * Stays true when there is no Video. Otherwise checkVideoType sets it by comparing the links,
     * and fillVideoInfo, the share dialog and the play reports all branch on it.
     */
    private boolean isVideoWork = true;//是否是视频作品
    private String latitude, longitude;
    private  LongVideoActivity longVideoActivity;
    /**
     * -1 means the next comment is top-level. Any other value is the index in commentList of the
     * comment being replied to. onCommentItemClick sets it, and a post success or failure resets
     * it.
     */
    private int replyPosition = -1;
    private VideoPlayReporter playRecordPresenter;
    /**
     * The Video is stored as a parcelable under "videobean", and onActivityCreated reads it back
     * under the same key, so the two keys must match.
     */
    public static VideoDetailFragment2 newInstance(Video video) {

        Bundle args = new Bundle();
        args.putParcelable("videobean", video);
        VideoDetailFragment2 fragment = new VideoDetailFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The order of steps matters. Arguments and preferences are read first, and checkVideoType
     * runs before initViews and onVisibleLoad, because fillVideoInfo branches on isVideoWork and
     * uses the adapters, screenWidth and animation holders that initViews sets up.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        showContent();
        viewCreated = true;
        video = getArguments().getParcelable("videobean");
        if (video != null) {
            videoId = video.getId();
            videoLength = video.getVideoLen();
        }
        position=getArguments().getInt("position",-1);
        userId = PrefsUtil.getString(getActivity(), "userId", "");
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // This cast requires the host to be a LongVideoActivity, or a ClassCastException is thrown
        // here. Later callbacks test this field for null before they touch the UI or show result
        // dialogs.
        longVideoActivity= (LongVideoActivity) getActivity();
        latitude =PrefsUtil.getString(getActivity(),"lati","");
        longitude=PrefsUtil.getString(getActivity(),"long","");
        videoDeletePresenter = new VideoDeleter(getActivity(), this);
        playRecordPresenter=new VideoPlayReporter(getActivity(),this);
        checkVideoType();
        initViews();
        onVisibleLoad();
    }

    /**
     * A work whose video link equals its cover link counts as an image. TextUtils.equals is also
     * true when both links are null, so a work with neither link counts as an image too. Without a
     * Video, the default true is kept.
     */
    private void checkVideoType() {
        if (video != null) {
            if (TextUtils.equals(video.getVideoLink(), video.getCoverLink())) {
                isVideoWork = false;
            } else {
                isVideoWork = true;
            }
        }
    }

    /***
     * 初始化添加各种事件
     */
    private void initViews() {
        binding.tvFollow.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);
        binding.ivEmoji.setOnClickListener(this);
        binding.ivGift.setOnClickListener(this);
        binding.ivSelf.setOnClickListener(this);
        binding.rlTitle.setOnClickListener(this);
        binding.rlSkill.setOnClickListener(this);
        binding.rlReport.setOnClickListener(this);
        binding.rlCollect.setOnClickListener(this);
        binding.rlShare.setOnClickListener(this);
        binding.rlGift.setOnClickListener(this);
        binding.focusView.setFocusableInTouchMode(true);
        binding.tvGiftNum.setOnClickListener(this);
        binding.focusView.requestFocus();
        binding.ivBack.setColorFilter(Color.parseColor("#999999"));
        screenWidth = ScreenUtil.getScreenWidth(getActivity());
        slideInHolder = PropertyValuesHolder.ofFloat("translationX", 0f);
        slideOutHolder = PropertyValuesHolder.ofFloat("translationX", screenWidth);
        scaleXHolder = PropertyValuesHolder.ofFloat("scaleX", 1f, 0f);
        scaleYHolder = PropertyValuesHolder.ofFloat("scaleY", 1f, 0f);
        // Only the ACTION_UP of Enter is handled, so the matching down event returns false.
        // sendComment reads the text before it is cleared, and returning true stops the EditText
        // from handling that key itself.
        binding.editComment.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean result = false;
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    sendComment();
                    binding.editComment.setText("");
                    binding.editComment.setHint("说点什么...");
                    KeyboardUtil.hideKeyboard(binding.editComment, getActivity());
                    result = true;
                }
                return result;
            }
        });
        // The horizontal strip of users who sent gifts. Taps reach onUserClick, which indexes
        // giftUsers, the list that onCommentsLoaded fills and hands to this adapter.
        giftLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        giftAdapter = new UserGiftAdapter(getActivity());
        giftAdapter.setListener(this);
        binding.rvGift.setLayoutManager(giftLayoutManager);
        binding.rvGift.setAdapter(giftAdapter);
        if(video!=null&&video.getUserInfo()!=null){
            DistanceDisplay.showDistance(video.getUserInfo(), binding.tvLocationStatus, getActivity());
        }
        commentLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        // Row taps go to onCommentItemClick and avatar taps go to onCommentUserClick. Both
        // subtract one from the reported position before they index commentList.
        commentAdapter = new CommentAdapter(getActivity());
        commentAdapter.setItemClickListener(this);
        commentAdapter.setUserClickListener(this);
        binding.xrComments.setLayoutManager(commentLayoutManager);
        // With nested scrolling turned off, the comment list does not take part in nested
        // scrolling and scrolls together with the page around it.
        binding.xrComments.setNestedScrollingEnabled(false);
        binding.xrComments.setItemAnimator(new SkillItemAnimator());
        binding.xrComments.setAdapter(commentAdapter);
        binding.xrComments.setPullRefreshEnabled(false);
        // Pull-to-refresh is disabled, so onRefresh() only resets the page. onLoadMore() loads the next page, and
        // its results are appended in onCommentsLoaded.
        binding.xrComments.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
            }

            @Override
            public void onLoadMore() {
                pageNo++;
                loadComments(pageNo, pageSize);
            }
        });
        // The author's skill strip. Item taps go to onItemClick, which indexes the same skills
        // list that onListLoaded fills.
        skillLayoutManager = new FullLinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        skillAdapter = new SkillAdapter(getActivity());
        skillAdapter.setListener(this);
        binding.rvSkills.setLayoutManager(skillLayoutManager);
        binding.rvSkills.setAdapter(skillAdapter);
        // A zero-length animation to slideOutHolder moves the skill strip off screen at once, so
        // it starts hidden and the later 300 ms animations slide it in or out from that position.
        ObjectAnimator.ofPropertyValuesHolder(binding.rvSkills, slideOutHolder).setDuration(0).start();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_short_video;
    }


    /**
     * 发送评论
     */
    private void sendComment() {
        // Trimming means that input made only of whitespace sends nothing and leaves
        // pendingComment and replyPosition as they were.
        commentText = binding.editComment.getText().toString().trim();
        if (!TextUtils.isEmpty(commentText)) {
            // The poster is created on the first send and reused after that, so every post result
            // comes back to onCommentPosted or onCommentPostFailure.
            if (commentSendPresenter == null) {
                commentSendPresenter = new VideoCommentPoster(getActivity(), this);
            }
            // Top-level comment branch. The reply branch below copies the target's critic user
            // into replyUser and sends the target comment's id as the parent id. That branch
            // relies on commentList.get(replyPosition).getCriticUser() being non-null.
            // pendingComment is held until onCommentPosted swaps in the server id.
            if (replyPosition == -1) {
                pendingComment = new Comments();
                pendingComment.setCreatedTime(System.currentTimeMillis());
                pendingComment.setContent(commentText);
                criticUser = new Comments.CriticUserBean();
                criticUser.setNickname(PrefsUtil.getString(getActivity(), "nickname", ""));
                criticUser.setHeadLink(PrefsUtil.getString(getActivity(), "headLink", ""));
                pendingComment.setCriticUser(criticUser);
                // A top-level post passes an empty parent id.
                commentSendPresenter.postComment(userId, String.valueOf(video.getId()), commentText, "");
            } else {
                pendingComment = new Comments();
                pendingComment.setContent(commentText);
                pendingComment.setCreatedTime(System.currentTimeMillis());
                replyUser = new Comments.ReplyUserBean();
                criticUser = new Comments.CriticUserBean();
                criticUser.setNickname(PrefsUtil.getString(getActivity(), "nickname", ""));
                criticUser.setHeadLink(PrefsUtil.getString(getActivity(), "headLink", ""));
                replyUser.setNickname(commentList.get(replyPosition).getCriticUser().getNickname());
                replyUser.setHeadLink(commentList.get(replyPosition).getCriticUser().getHeadLink());
                pendingComment.setReplyUser(replyUser);
                pendingComment.setCriticUser(criticUser);
                // For example, replying to the comment at index 3 whose id is 42 posts with parent
                // "42" and shows the target's nickname and avatar as the reply user.
                pendingComment.setId(commentList.get(replyPosition).getId());
                commentSendPresenter.postComment(userId, String.valueOf(video.getId()), commentText, String.valueOf(pendingComment.getId()));
            }
        }
    }


    /**
     * 加载第一次数据
     */
    @Override
    protected void onVisibleLoad() {
        super.onVisibleLoad();
        // userVisible comes from the base class. fillVideoInfo runs before loadComments because it
        // resets commentList to only the header, so the page-one results land on a fresh list.
        if (viewCreated && userVisible && firstLoad) {
            hideLoadingView();
            firstLoad = false;
            fillVideoInfo();
            loadComments(pageNo, pageSize);
            loadUserInfo();
        }
    }

    /**
     * Skills are requested only for other users' works. isOwnVideo must already be set, which
     * holds because both callers run fillVideoInfo first. The results arrive in onListLoaded.
     */
    private void loadUserInfo() {
        if (!isOwnVideo) {
            if (video != null) {
                if (userInfoPresenter == null) {
                    userInfoPresenter = new SkillDetailHelper(getActivity(), this);
                }
                if (video != null) {
                    userInfoPresenter.requestSkills(video.getUserId());
                }
            }
        }
    }

    /**
     * showLoadingView and hideLoadingView swap the rlBg backdrop and the rlContent panel. The null
     * checks make them do nothing when the binding or those views are absent.
     */
    private void showLoadingView() {
        if (binding != null && binding.rlBg != null && binding.rlContent != null) {
            binding.rlBg.setVisibility(View.VISIBLE);
            binding.rlContent.setVisibility(View.GONE);
        }
    }

    private void hideLoadingView() {
        if (binding != null && binding.rlBg != null && binding.rlContent != null) {
            binding.rlBg.setVisibility(View.GONE);
            binding.rlContent.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The parameters shadow the fields, and every caller passes the fields. The numbers are sent
     * as strings, and no request is made without a Video.
     */
    private void loadComments(int pageNo, int pageSize) {
        if (video != null) {
            if (commentPresenter == null) {
                commentPresenter = new VideoCommentLoader(getActivity(), this);
            }
            commentPresenter.loadComments(String.valueOf(video.getId()), String.valueOf(pageNo), String.valueOf(pageSize), userId);
        }
    }

    /***
     * 当fragment处于后台时处理视频的逻辑
     */
    @Override
    protected void onUserInvisible() {
        // When the page leaves view, a video work reports how much was watched, and then the
        // content is swapped for the backdrop.
        super.onUserInvisible();
        if (binding != null && binding.jzVideo != null && isVideoWork) {
            int pro = binding.jzVideo.getProgress();
            if (!TextUtils.isEmpty(videoLength)) {
                try {
                    double length = Double.parseDouble(videoLength);
                    // getProgress is treated as a percentage. For example, a videoLength of "60"
                    // at progress 25 gives a ratio of 0.25 and a playLength of 15.0, which are
                    // reported as "15.0" and "0.25". A playLength of 5 or less sends nothing.
                    double playLength = length * ((double) pro / 100d);
                    if (playRecordPresenter!=null&&playLength>5) {
                        playRecordPresenter.reportPlay(videoId,userId,videoLength,""+playLength,""+((double) pro / 100d));
                    }
                } catch (Exception e) {

                }
            }
        }
        showLoadingView();
    }


    /***
     * 当视频处于前台时处理视频的播放逻辑
     */
    @Override
    protected void onUserVisible() {
        // On the first appearance firstLoad is still true, so this only swaps the views and
        // onVisibleLoad does the loading. On later appearances page one is fetched again, together
        // with the header and the skills.
        super.onUserVisible();
        hideLoadingView();
        if (!firstLoad && binding != null) {
            pageNo = 1;
            fillVideoInfo();
            loadComments(pageNo, pageSize);
            loadUserInfo();
        }
    }

    /**
     * Also decides isOwnVideo by comparing the stored userId with the work's author. onPrepared,
     * onAutoComplete, loadUserInfo and the click handlers read that flag later.
     */
    protected void fillVideoInfo() {
        if (video != null) {
            String videoUrl = video.getVideoLink();
            videoUserId = video.getUserId();
            if (TextUtils.equals(userId, videoUserId)) {
                isOwnVideo = true;
            } else {
                isOwnVideo = false;
            }
            String imgSize = video.getImgSize();
            // A work without a size is laid out as 720 wide by 1280 high.
            if (TextUtils.isEmpty(imgSize)) {
                imgSize = "720*1280";
            }
            // The split uses "\\*" because * is a regex metacharacter. The size must take the form
            // width*height with two integers, and the first part is the width.
            String[] videoSize = imgSize.split("\\*");
            float videoHeight = Long.parseLong(videoSize[1]);
            float videoWidth = Long.parseLong(videoSize[0]);
            //如果是视频作品
            if (isVideoWork) {
                binding.jzVideo.setVisibility(View.VISIBLE);
                binding.ivPhoto.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = binding.jzVideo.getLayoutParams();
                layoutParams.width = screenWidth;
                // The height keeps the media's aspect ratio at full screen width. For example, a
                // screenWidth of 1080 with "720*1280" gives 1080*1280/720 = 1920. The multiply
                // happens in long before the divide, so the product cannot overflow int and
                // precision is not lost early. A width of 0 throws ArithmeticException.
                layoutParams.height = (int) (((long)screenWidth * (long)videoHeight) / (long)videoWidth);
                binding.jzVideo.setLayoutParams(layoutParams);
                binding.jzVideo.loadCover(video.getCoverLink(), this);
                binding.jzVideo.setUp(videoUrl, true, null, " ");
                binding.jzVideo.startPlayLogic();
                // Only onPrepared, onAutoComplete and onClickBlank do any work; every other
                // callback in this listener is empty.
                binding.jzVideo.setVideoAllCallBack(new VideoAllCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        binding.jzVideo.stopLoadingAnimation();
                        binding.jzVideo.showPlayingState();
                        binding.jzVideo.setIsPause(false);
                        // When playback is ready, the skill strip slides out for other users'
                        // works and skillShown is cleared. The skill icon is reset for every work.
                        if (!isOwnVideo) {
                            ObjectAnimator.ofPropertyValuesHolder(binding.rvSkills, slideOutHolder).setDuration(300).start();
                            scrollPaused = false;
                            skillShown = false;
                        }
                        binding.ivSkill.setImageResource(R.mipmap.video_icon_skill_normal);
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
                        // When playback ends, the player shows its completed state. For other
                        // users' works the skill strip slides in from its first item, and the
                        // pressed icon and skillShown are set only when at least one skill has
                        // loaded.
                        binding.jzVideo.showCompletedState();
                        binding.jzVideo.setIsPause(false);
                        binding.jzVideo.setIsReply(true);
                        if (!isOwnVideo) {
                            ObjectAnimator.ofPropertyValuesHolder(binding.rvSkills, slideInHolder)
                                    .setDuration(300).start();
                            binding.rvSkills.smoothScrollToPosition(0);
                            if (skills.size() > 0) {
                                binding.ivSkill.setImageResource(R.mipmap.video_icon_skill_pressed);
                                binding.ivSkill.setColorFilter(0);
                                skillShown = true;
                            } else {
                                binding.ivSkill.setImageResource(R.mipmap.video_icon_skill_normal);
                                binding.ivSkill.setColorFilter(-1);
                                skillShown = false;
                            }
                        }

                        // A finished play is reported with the watched length equal to the full
                        // length and a ratio of "1". This happens whoever owns the work.
                        playRecordPresenter.reportPlay(videoId,userId,videoLength,videoLength,"1");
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
                        // The choice between pausing and resuming comes from the player's own
                        // pause flag, which onPrepared, onAutoComplete, onPause and this handler
                        // keep up to date. The shared GSYVideoManager media player is started or
                        // paused directly.
                        if (binding.jzVideo.getIsPause()) {
                            binding.jzVideo.showPlayingState();
                            binding.jzVideo.stopLoadingAnimation();
                            GSYVideoManager.instance().getMediaPlayer().start();
                            binding.jzVideo.setIsPause(false);
                        } else {
                            binding.jzVideo.stopLoadingAnimation();
                            binding.jzVideo.showPausedState();
                            GSYVideoManager.instance().getMediaPlayer().pause();
                            binding.jzVideo.setIsPause(true);
                        }
                    }

                    @Override
                    public void onClickBlankFullscreen(String url, Object... objects) {

                    }
                });
            }
            //不是视频作品
            else {
                binding.jzVideo.setVisibility(View.GONE);
                binding.ivPhoto.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = binding.ivPhoto.getLayoutParams();
                layoutParams.width = screenWidth;
                layoutParams.height = (int) (((long)screenWidth * (long)videoHeight) / (long)videoWidth);
                binding.ivPhoto.setLayoutParams(layoutParams);
                ImageLoader2.getInstance().loadImage(this, binding.ivPhoto, video.getCoverLink());
            }
            // Fills in the author's avatar, name, distance and online status. The follow button is
            // hidden when viewers look at their own work.
            UserBean userInfo = video.getUserInfo();
            if (userInfo != null) {
                ImageLoader2.getInstance().loadImage(this, binding.ivSelf, userInfo.getHeadLink());
                binding.tvName.setText(userInfo.getNickname());
                if (TextUtils.equals(userInfo.getUserId(), userId)) {
                    binding.tvFollow.setVisibility(View.GONE);
                }
                DistanceDisplay.showDistance(userInfo, binding.tvLocationStatus, getActivity());
                long statusVal = userInfo.getLastLogoutTime();
                // A lastLogoutTime of 0 shows the online text. Otherwise the time in milliseconds
                // since logout is formatted, and a zero or negative difference leaves the text as
                // it was.
                if (statusVal == 0) {
                    binding.tvUserStatus.setText("当前在线");
                } else {
                    statusVal = System.currentTimeMillis() - statusVal;
                    if (statusVal > 0) {
                        binding.tvUserStatus.setText(DateUtil.formatRelativeTime(statusVal));
                    }
                }
            }
            // These counts come from the Video for now. onCommentsLoaded overwrites them with the
            // server's values when page one arrives.
            clickNum = video.getClickNum();
            laudNum = video.getLaudNum();
            binding.tvPlay.setText(clickNum + "播放");
            binding.tvCollect.setText(laudNum + "");
            long createTime = video.getCreatedTime();
            binding.tvPublishTime.setText(TimeDiffUtils.formatRelativeTime(createTime, System.currentTimeMillis()));
            String address = video.getAddress();
            if (TextUtils.isEmpty(address)) {
                binding.tvAddress.setVisibility(View.GONE);
            } else {
                binding.tvAddress.setVisibility(View.VISIBLE);
                binding.tvAddress.setText(address);
            }
            // The fans-only label is shown only when onlyFans is exactly "1".
            if (TextUtils.equals("1", video.getOnlyFans())) {
                binding.tvFansOnly.setVisibility(View.VISIBLE);
            } else {
                binding.tvFansOnly.setVisibility(View.GONE);
            }
            String remarks = video.getRemarks();
            if (TextUtils.isEmpty(remarks)) {
                binding.tvRemarks.setVisibility(View.GONE);
            } else {
                binding.tvRemarks.setVisibility(View.VISIBLE);
                binding.tvRemarks.setText(remarks);
            }
            // Rebuilds commentList so that it holds only the header placeholder, using the same
            // createdTime marker that onCommentsLoaded sets, and hands it to the adapter so the
            // header shows before any comments arrive.
            if (pageNo == 1) {
                commentList.clear();
                if (headerComment == null) {
                    headerComment = new Comments();
                }
                //列表头部占位项
                headerComment.setCreatedTime(-1001);
                commentList.add(headerComment);
            }
            commentAdapter.setComments(commentList);
        }
    }


    /**
     * 视频评论数据返回
     *
     * @param commentBean
     */
    @Override
    public void onCommentsLoaded(CommentBean commentBean) {
        // Results are ignored when longVideoActivity is null. The page is decided by the current
        // pageNo field, which is the page that was requested last.
        if(longVideoActivity!=null) {
            binding.xrComments.refreshComplete();
            List<Comments> comments = commentBean.getData();
            if (pageNo == 1) {
                // An empty page one keeps the list that fillVideoInfo built, so only the header
                // placeholder stays.
                if (comments != null && comments.size() > 0) {
                    commentList.clear();
                    if (headerComment == null) {
                        headerComment = new Comments();
                    }
                    headerComment.setCreatedTime(-1001);
                    commentList.add(headerComment);
                    commentList.addAll(comments);
                    commentAdapter.setComments(commentList);
                }
                UserBean commentUser = commentBean.getUser();
                if (commentUser != null) {
                    if (commentUser.getLastLogoutTime() == 0) {
                        binding.tvUserStatus.setText("在线");
                    } else {
                        binding.tvUserStatus.setText(TimeDiffUtils.formatRelativeTime(commentUser.getLastLogoutTime(), System.currentTimeMillis()));
                    }
                }
                // When anyone has sent a gift, the strip is shown, giftUsers is replaced, and the
                // count is formatted into the video_gift string and rendered as HTML.
                List<UserBean> rewardUsers = commentBean.getGiftList();
                if (rewardUsers.size() > 0) {
                    binding.llGift.setVisibility(View.VISIBLE);
                    giftUsers.clear();
                    giftUsers.addAll(rewardUsers);
                    giftAdapter.setUsers(giftUsers);
                    binding.tvGiftNum.setText(Html.fromHtml(String.format(getString(R.string.video_gift), "" + rewardUsers.size())));
                } else {
                    binding.llGift.setVisibility(View.GONE);
                }
                //更新点赞状态和播放数量等
                laudStatus = commentBean.getLaudStatus();
                // A laudStatus of 1 shows the liked icon, and any other value shows the unliked
                // icon. The rl_collect handler and onLaudFailed use the same split.
                if (laudStatus == 1) {
                    binding.ivCollect.setImageResource(R.mipmap.video_icon_like_pressed);
                } else {
                    binding.ivCollect.setImageResource(R.mipmap.video_icon_like_normal);
                }
                laudNum = commentBean.getLaudNum();
                binding.tvCollect.setText(String.valueOf(laudNum));
                clickNum = commentBean.getClickNum();
                binding.tvPlay.setText(String.valueOf(clickNum) + "播放");
                long createTime = video.getCreatedTime();
                binding.tvPublishTime.setText(TimeDiffUtils.formatRelativeTime(createTime, System.currentTimeMillis()));
                if (commentBean.getUser() != null) {
                    // The follow button is shown only when followStatus is 2 and the viewer is not
                    // the returned user.
                    if (commentBean.getUser().getFollowStatus() == 2 && !TextUtils.equals(userId, commentBean.getUser().getUserId())) {
                        binding.tvFollow.setVisibility(View.VISIBLE);
                    } else {
                        binding.tvFollow.setVisibility(View.GONE);
                    }
                }
            } else {
                // Later pages are appended after the existing comments. An empty later page ends
                // the load-more state.
                if (comments != null && comments.size() > 0) {
                    commentList.addAll(comments);
                    commentAdapter.setComments(commentList);
                } else {
                    binding.xrComments.loadMoreComplete();
                }
            }
        }

    }


    @Override
    public void onCommentsFailed(String msg, String code) {
        binding.xrComments.refreshComplete();
        if (pageNo > 1) {
            pageNo--;
        }
    }


    @Override
    public void onCommentItemClick(View view, int position) {
        // Position 0 is ignored. Position p makes the comment at commentList index p-1 the reply
        // target, and its author's nickname and content are shown in the hint. toggleSoftInput
        // flips the keyboard, which opens it when it is closed.
        if (position - 1 >= 0) {
            replyPosition = position - 1;
            binding.editComment.requestFocus();
            binding.editComment.setHint("回复 " + commentList.get(replyPosition).getCriticUser().getNickname() + ":" + commentList.get(replyPosition).getContent());
            if (inputMethodManager != null) {
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @Override
    public void onListLoaded(List<Skill> skills) {
        // The skills are copied into this fragment's own list, which onAutoComplete checks for
        // emptiness and onItemClick indexes.
        this.skills.clear();
        this.skills.addAll(skills);
        skillAdapter.replaceSkills(this.skills);
    }


    @Override
    public void onSkillListFailure(String errorMsg, String errorCode) {

    }


    @Override
    public void onSkillLoaded(Skill userInfo) {

    }

    @Override
    public void onCouponsLoaded(List<Coupon> coupons) {

    }


    @Override
    public void onClick(View view) {
        // Every view registered in initViews reports here, and the view id picks the action.
        switch (view.getId()) {
            case R.id.iv_back:
                // Going back reports playback in the same way as onUserInvisible and then finishes
                // the host activity.
                if (binding != null && binding.jzVideo != null && isVideoWork) {
                    int pro = binding.jzVideo.getProgress();
                    if (!TextUtils.isEmpty(videoLength)) {
                        try {
                            double length = Double.parseDouble(videoLength);
                            double playLength = length * ((double) pro / 100d);
                            if (playRecordPresenter!=null&&playLength>5) {
                                playRecordPresenter.reportPlay(videoId,userId,videoLength,""+playLength,""+((double) pro / 100d));
                            }
                        } catch (Exception e) {

                        }
                    }
                }
                getActivity().finish();
                break;
            // hideSoftInputFromWindow returns true only if the keyboard was actually open. In that
            // case hideKeyboard() delays the panel change by 300 ms so the keyboard can close
            // first. Otherwise the delay is 0. The posted runnable flips emojiShown after reading
            // it.
            case R.id.iv_emoj:
                if (inputMethodManager.hideSoftInputFromWindow(binding.editComment.getWindowToken(), 0)) {
                    keyboardHidden = true;
                } else {
                    keyboardHidden = false;
                }
                binding.rlContent.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (emojiShown) {
                            binding.ivEmoji.setImageResource(R.mipmap.icon_im_chat_face);
                            binding.flEmoji.setVisibility(View.GONE);
                        } else {
                            binding.ivEmoji.setImageResource(R.mipmap.icon_im_chat_face_press);
                            binding.flEmoji.setVisibility(View.VISIBLE);
                            // The first time the panel opens, the emoji fragment is created and
                            // added. After that the existing fragment is shown again. Closing the
                            // panel only hides the flEmoji container.
                            if (emojiFragment == null) {
                                showEmojiFragment(false);
                            } else {
                                toggleEmojiFragment(true);
                            }
                            KeyboardUtil.hideKeyboard(binding.editComment, getActivity());
                        }
                        emojiShown = !emojiShown;
                    }
                }, hideKeyboard());
                if (keyboardHidden) {

                }
                break;
            case R.id.tv_follow://发起关注
                LogUtil.logError("click",position);
                // A new FollowToggler is built on each tap. The follower id is read from
                // preferences again, and the result arrives in onFollowSuccess or onFollowFailure.
                FollowToggler followPresenter = new FollowToggler(getActivity(), this);
                followPresenter.follow(PrefsUtil.getString(getActivity(), "userId", ""), video.getUserId(), "1", "add");
                break;
            case R.id.rl_share:
                // The share dialog gets the work id and the cover link, and its kind is "video" or
                // "image" according to isVideoWork. It is shown from the child fragment manager.
                ShareDialog2 shareDialog =ShareDialog2.getInstance();
                shareDialog.setSourceType(1);
                shareDialog.setWorkId(videoId);
                shareDialog.setLayoutVisibility(0);
                shareDialog.setImgUrl(video.getCoverLink());
                shareDialog.setPicUrls(video.getImgSize());
                if (isVideoWork) {
                    shareDialog.setImageKind("video");
                } else {
                    shareDialog.setImageKind("image");
                }
                shareDialog.setMediaUrl(video.getUserId());
                shareDialog.show(getChildFragmentManager(), "");
                break;
            case R.id.iv_self:
                if (video != null && video.getUserInfo() != null) {
                    ARouter.getInstance().build("/my/user_info")
                            .withString("name", video.getUserInfo().getNickname())
                            .withString("chatId", video.getUserInfo().getUserId())
                            .withString("type", "1")
                            .withString("avatar", video.getUserInfo().getHeadLink())
                            .navigation();
                }
                break;
            case R.id.rl_collect://点赞
                // The like is applied on screen before the request. For example, with laudStatus 1
                // and laudNum 10, a tap shows the unliked icon, sets laudStatus to 2 and laudNum
                // to 9, and then calls removeLike.
                if (laudStatus == 1) {
                    binding.ivCollect.setImageResource(R.mipmap.video_icon_like_normal);
                    laudStatus = 2;
                    laudNum--;
                    binding.tvCollect.setText(String.valueOf(laudNum));
                } else {
                    binding.ivCollect.setImageResource(R.mipmap.video_icon_like_pressed);
                    laudStatus = 1;
                    laudNum++;
                    binding.tvCollect.setText(String.valueOf(laudNum));
                }
                if (likePresenter == null) {
                    likePresenter = new VideoLikeManager(getActivity(), this);
                }
                // The request follows the new state. onLaudFailed undoes the local change when the
                // request fails.
                if (laudStatus == 1) {
                    likePresenter.addLike(userId, video.getId());
                } else {
                    likePresenter.removeLike(userId, video.getId());
                }
                break;
            case R.id.rl_skill:
                // Own works only show a toast. For other works the skill strip slides in or out,
                // and skillShown flips after the animation has started.
                if (isOwnVideo) {
                    Toast.makeText(getActivity(), "当前是你自己的作品哦", Toast.LENGTH_SHORT).show();
                } else {
                    if (skillShown) {
                        binding.ivSkill.setImageResource(R.mipmap.video_icon_skill_normal);
                        ObjectAnimator.ofPropertyValuesHolder(binding.rvSkills, slideOutHolder).setDuration(300).start();
                        binding.tvSkill.setTextColor(Color.parseColor("#666666"));
                    } else {
                        binding.ivSkill.setImageResource(R.mipmap.video_icon_skill_pressed);
                        ObjectAnimator.ofPropertyValuesHolder(binding.rvSkills, slideInHolder)
                                .setDuration(300).start();
                        binding.rvSkills.smoothScrollToPosition(0);
                        binding.tvSkill.setTextColor(Color.parseColor("#333333"));
                    }
                    skillShown = !skillShown;
                }
                break;
            case R.id.tv_gift_num:
                ARouter.getInstance().build("/my/gift").withString("video", videoId).navigation();
                break;
            case R.id.iv_gift:
            case R.id.rl_gift:
                // Gifts cannot be sent to oneself. For other works a GiftDialog is set up with the
                // author as the receiver and shown through the host activity's fragment manager.
                if (isOwnVideo) {
                    Toast.makeText(getActivity(), "不能给自己送礼物哦", Toast.LENGTH_SHORT).show();
                } else {
                    if (video != null && video.getUserInfo() != null) {
                        UserBean giftedUser = video.getUserInfo();
                        GiftDialog giftDialog = GiftDialog.getInstance();
                        giftDialog.setSendParams(giftedUser.getUserId(), 1, "4", video.getId());
                        giftDialog.setGiftListener(new GiftDialog.GiftActionListener() {
                            @Override
                            public void showToast(String msg) {
                                // Hides the loading state, shows any message as a failure result,
                                // and closes the dialog.
                                longVideoActivity.hideLoading();
                                if (!TextUtils.isEmpty(msg)) {
                                    longVideoActivity.showResultDialog(msg,false);
                                }
                                giftDialog.dismiss();
                            }

                            @Override
                            public void requestGiftList() {
                                longVideoActivity.showLoading("正在赠送礼物...");
                            }

                            @Override
                            public void onSendGift(GiftValue giftValue, org.dync.giftlibrary.d.a_2 giftConfig, int num) {
                                // After a gift is sent, page one is fetched again so that the
                                // gift-user strip, the counts and the like state refresh.
                                longVideoActivity.hideLoading();
                                longVideoActivity.showResultDialog("礼物已赠送",true);
                                pageNo = 1;
                                loadComments(pageNo, pageSize);
                                giftDialog.dismiss();
                            }
                        });
                        giftDialog.show(longVideoActivity.getSupportFragmentManager(), "");
                    }
                }
                break;
            case R.id.rl_report:
                showMoreDialog(isOwnVideo);
                break;
        }
    }

    /**
     * 举报视频作品
     *
     * @param type
     */
    private void reportVideo(int type) {
        if (reportManager == null) {
            reportManager = new ReportManager(getActivity(), this);
        }
        reportManager.reportUser(PrefsUtil.getString(getActivity(), "userId", ""), "" + video.getUserId(), video.getId(), type, "video");
    }


    @Override
    public void onFollowSuccess(String msg, String followMark) {
        ObjectAnimator.ofPropertyValuesHolder(binding.tvFollow, scaleXHolder, scaleYHolder)
                .setDuration(300).start();
        binding.tvFollow.setVisibility(View.GONE);
        if(longVideoActivity!=null) {
            longVideoActivity.showResultDialog("关注成功",true);
        }
    }


    @Override
    public void onFollowFailure(String msg, String errorCode) {
        if(longVideoActivity!=null) {
            longVideoActivity.showResultDialog("关注失败",false);
        }
    }

    /**
     * Replaces whatever fills fl_emoji with a new EmojiconsFragment in the child fragment manager.
     * Its clicks come back to onEmojiconClicked and onEmojiconBackspaceClicked.
     */
    private void showEmojiFragment(boolean isPrimary) {
        emojiFragment = EmojiconsFragment.newInstance(isPrimary);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_emoji, emojiFragment).commit();
    }

    /**
     * Returns the delay before the emoji panel toggles: 300 ms when keyboardHidden is true and 0
     * otherwise. onClick sets keyboardHidden before it calls this method as the postDelayed
     * argument, so the value read here is current.
     */
    private int hideKeyboard() {
        KeyboardUtil.hideKeyboard(binding.editComment, getActivity());
        int delay = 0;
        if (keyboardHidden) {
            delay = 300;
        }
        return delay;
    }

    /**
     * true shows the existing emoji fragment and false hides it. It needs emojiFragment to have
     * been created by showEmojiFragment first.
     */
    private void toggleEmojiFragment(boolean isBackKeyDowned) {
        if (isBackKeyDowned) {
            getChildFragmentManager().beginTransaction().show(emojiFragment).commit();
        } else {
            getChildFragmentManager().beginTransaction().hide(emojiFragment).commit();
        }
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        final KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.KEYCODE_ENDCALL);
        binding.editComment.dispatchKeyEvent(event);
    }

    @Override
    public void onError(String errorCode) {
        final String orderInfo = errorCode;   // 订单信息

        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Message msg = new Message();
                msg.what = 1;
                msg.obj = result;
                payHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public void onCoinFailure(String msg, String code) {

    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        insertEmoji(binding.editComment, emojicon);
    }

    /**
     * The handler is bound to the thread that constructed the fragment, so its toasts run there.
     * Message 1 is parsed as a PayResult and message 2 as an AuthResult, and other codes are
     * ignored.
     */
    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    payResult.parse();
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
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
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

    public void insertEmoji(EditText editText, Emojicon emojicon) {
        // Replaces the current selection with the emoji, or inserts it at the cursor when start
        // equals end. For example, with "abcd" and the cursor at 2, the result is "ab" + emoji +
        // "cd". min and max handle a selection made backwards, and a negative start means there is
        // no cursor, so the emoji is appended.
        if (editText == null || emojicon == null) {
            return;
        }

        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emojicon.a());
        } else {
            editText.getText().replace(Math.min(start, end),
                    Math.max(start, end), emojicon.a(), 0,
                    emojicon.a().length());
        }
    }

    @Override
    public void onCommentPosted(VideoComment comment) {
        if (pendingComment != null) {
            pendingComment.setId(comment.getId());
            commentList.add(1, pendingComment);
            commentAdapter.insertComments(commentList, 1);
            pendingComment = null;
            replyPosition = -1;
        }
    }


    private void showMoreDialog(boolean isSelf) {
        // tv_1 is the only option handled. Own works get a delete confirmation, and other works
        // get the report dialog. The sheet is dismissed before any action.
        final ActionSheetDialog actionSheetDialog = ActionSheetDialog.newInstance(isSelf);
        actionSheetDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionSheetDialog.dismiss();
                switch (view.getId()) {
                    case R.id.tv_1:
                        if (isSelf) {
                            new ConfirmDialog(getActivity(), R.style.dialog, new CaptionDialog.CaptionDialogListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean isRightButton) {
                                    if (isRightButton) {
                                        deleteVideo();
                                        dialog.dismiss();
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            }, "是否删除该作品？", "", "取消", "删除").show();
                        } else {
                            showReportDialog();
                        }
                        break;
                }
            }
        });
        actionSheetDialog.show(getFragmentManager(), "");
    }

    /**
     * The deleter may already exist from onActivityCreated. The result arrives in onVideoDeleted
     * or onDeleteFailed.
     */
    private void deleteVideo() {
        if (videoDeletePresenter == null) {
            videoDeletePresenter = new VideoDeleter(getActivity(), this);
        }
        if (video != null) {
            videoDeletePresenter.deleteVideo(userId, video.getId());
        }
    }

    private void showReportDialog() {
        // Options tv_1 to tv_4 map to report types 1 to 4, and any other view only dismisses the
        // dialog.
        final ReportDialog reportDialog = ReportDialog.getInstance();
        reportDialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                reportDialog.dismiss();
                switch (view.getId()) {
                    case R.id.tv_1:
                        reportVideo(1);//举报视频
                        break;
                    case R.id.tv_2:
                        reportVideo(2);//举报视频
                        break;
                    case R.id.tv_3:
                        reportVideo(3);//举报视频
                        break;
                    case R.id.tv_4:
                        reportVideo(4);//举报视频
                        break;
                }
            }
        });
        reportDialog.show(getFragmentManager(), "");
    }


    @Override
    public void onCommentPostFailure(String msg, String code) {
        if(longVideoActivity!=null){
            longVideoActivity.showResultDialog(msg,false);
            pendingComment=null;
            replyPosition=-1;
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        if (position <= skills.size() - 1) {
            if (video != null && video.getUserInfo() != null) {
                Skill skill = skills.get(position);
                ARouter.getInstance().build("/my/skill_detail")
                        .withParcelable("skill",skill)
                        .withParcelable("user",video.getUserInfo())
                        .withInt("type",0)
                        .navigation();
            }
        }
    }

    @Override
    public void onLaudFailed(String msg, String status) {
        if (longVideoActivity != null) {
            if (laudStatus == 1) {
                binding.ivCollect.setImageResource(R.mipmap.video_icon_like_normal);
                laudStatus = 2;
                laudNum--;
            } else {
                binding.ivCollect.setImageResource(R.mipmap.video_icon_like_pressed);
                laudStatus = 1;
                laudNum++;
            }
            binding.tvCollect.setText(String.valueOf(laudNum));
        }
    }


    @Override
    public void onVideosLoaded(List<Video> videos) {

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding.jzVideo.release();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (binding.jzVideo != null) {
            binding.jzVideo.stopLoadingAnimation();
            binding.jzVideo.showPausedState();
            binding.jzVideo.onVideoPause();
            binding.jzVideo.setIsPause(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        binding.jzVideo.onVideoPause();
        binding.jzVideo.showPausedState();
    }

    @Override
    public void onReportSuccess(String msg, String tag) {
        if(longVideoActivity!=null){
            longVideoActivity.showResultDialog(msg,true);
        }
    }

    @Override
    public void onReportFailure(String msg, String tag) {
        if(longVideoActivity!=null){
            longVideoActivity.showResultDialog(msg,false);
        }
    }

    @Override
    public void onUserClick(View view, int position) {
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


    @Override
    public void onVideoDeleted() {
        if(longVideoActivity!=null){
            VideoDeletedEvent event=new VideoDeletedEvent();
            if (!TextUtils.isEmpty(videoId)){
                event.setVideoId(videoId);
                EventBus.getDefault().post(event);
            }
            longVideoActivity.showResultDialog("删除作品成功",true);
            longVideoActivity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    longVideoActivity.finish();
                }
            },1000);
        }
    }

    @Override
    public void onDeleteFailed(String result, String tag) {
        if(longVideoActivity!=null){
            longVideoActivity.showResultDialog(result,false);
        }
    }

    @Override
    public void onRequestFinished() {

    }

    @Override
    public void onRequestFailed(String result, String tag) {

    }

    @Override
    public void onCommentUserClick(View view, int position) {
        if (position - 1 >= 0) {
            Comments.CriticUserBean user = commentList.get(position - 1).getCriticUser();
            if (user != null) {
                ARouter.getInstance().build("/my/user_info")
                        .withString("name", user.getNickname())
                        .withString("type", "8")
                        .withString("chatId", "" + user.getUserId())
                        .withString("avatar", user.getHeadLink())
                        .navigation();
            }
        }
    }
}
