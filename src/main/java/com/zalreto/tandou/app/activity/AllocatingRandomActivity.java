/*
 * Runs a random video-matching screen: it keeps asking the server to put the user in a match pool,
 * shows the matched partner, and then either places the video call or accepts the partner's
 * incoming one through AVChatManager. Match results, incoming calls, add-time notices and gifts
 * arrive as EventBus events on the main thread, while call-control and hang-up notices come from
 * AVChat observers. java.util.Timer tasks post numbered messages to messageHandler, so countdown
 * ticks, match retries and tip changes all touch the views on the main thread. peerAccount,
 * chatData, callState and readyToMatch are shared by all these paths and decide which events are
 * acted on. endSession tears a round down and, when asked, rebuilds the video views so matching
 * can start again without leaving the screen.
 */
package com.zalreto.tandou.app.activity;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.animation.LinearOutSlowInInterpolator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import cn.jiguang.imui.messages.GiftMsgBean;
import cn.jiguang.imui.utils.DisplayUtil;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.google.gson.Gson;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.AVChatStateObserver;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCameraCapturer;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats;
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption;
import com.netease.nimlib.sdk.avchat.model.AVChatParameters;
import com.netease.nimlib.sdk.avchat.model.AVChatSessionStats;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoCapturerFactory;
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.AllocatingRandomBinding;
import com.zalreto.tandou.app.dialog.BeautyDialog;
import com.zalreto.tandou.app.dialog.GiftDialog;
import com.zalreto.tandou.app.dialog.ReportDialog;
import com.zalreto.tandou.app.dialog.SkillDetailDialog;
import com.zalreto.tandou.app.dialog.SproutDialog;
import com.zalreto.tandou.app.dialog.UserInfoDialog;
import com.zalreto.tandou.app.view2.FollowListener;
import com.zalreto.tandou.app.view2.PasswordListener;
import com.zalreto.tandou.app.contract.video.ContactView;
import com.zalreto.tandou.app.view.msg.FriendActionListener;
import com.zalreto.tandou.app.view.skill.SkillListListener;
import com.zalreto.tandou.app.view.social.SocialReportListener;
import com.zalreto.tandou.app.presenter.UserInfoPresenter;
import com.zalreto.tandou.app.request.call.CallTimeRequest;
import com.zalreto.tandou.app.request.call.ChannelRequest;
import com.zalreto.tandou.app.video.api.FollowToggler;
import com.zalreto.tandou.app.presenter.user.ReportManager;
import com.zalreto.tandou.app.skill.SkillDetailHelper;
import com.zalreto.tandou.app.resultbean.gift.Gift;
import com.zalreto.tandou.app.resultbean.gift.GiftValue;
import com.zalreto.tandou.app.resultbean.msg.AddTimeBean;
import com.zalreto.tandou.app.resultbean.msg.AllocatingRandomBean;
import com.zalreto.tandou.app.resultbean.msg.MsgCommonBean;
import com.zalreto.tandou.app.resultbean.order.Coupon;
import com.zalreto.tandou.app.resultbean.skill.Skill;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.service.ActivityLifecycleHandler;
import com.zalreto.tandou.app.skill.adapter.SkillAdapter;
import com.zalreto.tandou.app.util.DistanceDisplay;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.device.ScreenUtil;
import com.zalreto.tandou.app.util.TimeUtils;
import com.zalreto.tandou.app.util.beauty.BeautyFrameProcessor;
import com.zalreto.tandou.app.util.error.MessageType;
import com.zalreto.tandou.app.util.gift.GiftAnimator;
import com.zalreto.tandou.app.util.gift.GiftView;
import com.zalreto.tandou.app.util.image.ImageLoader2;
import com.zalreto.tandou.app.view.FullLinearLayoutManager;
import com.zalreto.tandou.app.view.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One object receives presenter results (report, follow, user info, skills, channel and add-time
 * callbacks), AVChat state callbacks and view clicks, so every callback below reads and writes the
 * same fields.
 */
public class AllocatingRandomActivity extends BaseActivity<AllocatingRandomBinding> implements View.OnClickListener, AVChatStateObserver, PasswordListener, FriendActionListener, FollowListener, SkillListListener, SocialReportListener, ContactView {

    private static final String TAG = AllocatingRandomActivity.class.getSimpleName();

    //*****************视频通话**********************/
    private AVChatSurfaceViewRenderer remoteRenderer; // 对方视图
    /**
     * Set either by a successful call2 or by an incoming AVChatData event from the matched peer;
     * sendControlCommand, acceptCall and hangUpCall all read its chat id from here.
     */
    private AVChatData chatData; // 本次通话的数据
    /**
     * Set when a match event is accepted and cleared by the reset timer; incoming calls, hang-up
     * notices and onUserJoined are ignored unless their account equals this value.
     */
    private String peerAccount; // 呼叫对象

    /**
     * Screen coordinates recorded at ACTION_DOWN; touchListener compares later positions against
     * them to tell a tap (5 px or less) from a drag (10 px or more).
     */
    private int downRawX, downRawY;
    /**
     * Finger position inside the small window at ACTION_DOWN, subtracted while dragging so the
     * window keeps the same grab point under the finger.
     */
    private int touchOffsetX, touchOffsetY;
    /**
     * Built lazily on the first drag and reused; a dragged window is clamped to the screen minus
     * these insets.
     */
    private Rect touchMargin;
    /**
     * Together with selfAccount, records whose video is in the big window (this field) and whose
     * is in the small one (selfAccount); swapVideoWindows exchanges the two values after
     * rebinding.
     */
    private String displayedAccount;
    /**
     * Starts as the user's own id from preferences in initAvChat, but after one swap it holds the
     * peer's id, so it means "account in the small window", not always the user.
     */
    private String selfAccount;
    private ValueAnimator backgroundAnimator;
    /**
     * Stays null until the asynchronous BeautyFrameProcessor.create callback arrives;
     * onVideoFrameFilter skips processing while it is null.
     */
    private BeautyFrameProcessor frameProcessor;
    /**
     * Countdown posts message 17 every second, match retry posts 18 every 15 s, reset runs once 7
     * s after a match, and tip rotation posts 19 every 2 s; each has a cancel method that also
     * nulls it.
     */
    private Timer countdownTimer, matchTimer, resetTimer, tipTimer;
    private TimerTask countdownTask, matchTask, resetTask, tipTask;
    private AnimationDrawable loadingDrawable;
    /**
     * Handles pool entry ("add"), pool removal ("remove") and the server records of receiving and
     * ending a call; results come back through onChannelSuccess and onChannelFailure with the same
     * type string.
     */
    ChannelRequest matchPresenter;
    /**
     * Loaded in initUi and nulled by releaseAnimations, which is why message 19 checks it before
     * use.
     */
    private Animation tipAnimation;
    /**
     * Filled by onUserLoaded and cleared at session end; while null, a tap on the header avatar
     * asks for the user info again instead of opening the dialog.
     */
    private UserBean peerUser;
    /**
     * True only after the user taps the skill icon while the list is empty, so the "no skills"
     * dialog appears for that explicit request and not for the automatic fetch in onUserJoined.
     */
    private boolean skillRequested;
    /**
     * Slides the skill list to translationX equal to the screen width, fully off the right edge;
     * the list's X is compared with the screen width elsewhere to know it is hidden.
     */
    private PropertyValuesHolder offscreenHolder;
    /**
     * Slides the skill list back to translationX 0; an X of 0 is taken as "list showing".
     */
    private PropertyValuesHolder onscreenHolder;
    /**
     * Moves the bottom menu from its layout height down below to 0, sliding it up into view.
     */
    private PropertyValuesHolder showPanelHolder;
    private PropertyValuesHolder hidePanelHolder;
    /**
     * Set by showGift to the current effect gift's link or local file, so clearGiftImages can
     * evict exactly that image from the Fresco caches.
     */
    private Uri giftUri;
    CallTimeRequest addTimePresenter;
    UserInfoPresenter callPresenter;
    FollowToggler followPresenter;
    ReportManager invitePresenter;
    SkillDetailHelper skillPresenter;
    private AVChatCameraCapturer capturer; // 摄像头采集
    private AVChatSurfaceViewRenderer localRenderer; // 本地视图

    /**
     * All values are milliseconds. matchDelay also serves as the countdown tick period;
     * timeoutDelay is used only as the length of one pass of the background colour animation.
     */
    private int matchDelay = 1000, resetDelay = 7 * 1000, timeoutDelay = 12 * 1000, matchPeriod = 15 * 1000, tipPeriod = 2 * 1000;

    /**
     * threshold is the free time in seconds; remainingSeconds counts down from it and grows when
     * time is added, while elapsedSeconds counts up and drives showing the skill list at 5 and
     * hiding it at 31.
     */
    private int threshold = 30, remainingSeconds = threshold, elapsedSeconds = 0;
    /**
     * onPause and onResume act only at state 2, which onUserJoined sets; hangUpCall puts it back
     * to 0.
     */
    private int callState = 0;//0.未连接成功，1.连接成功，2.视频通话。

    /**
     * Emptiness of this adapter decides whether a skill-icon tap fetches skills or toggles the
     * list; endSession clears it for the next partner.
     */
    SkillAdapter skillAdapter;
    // 画面下的文字提示
    private String[] tipTexts = {

            "未匹配成功前，摄像头不会记录任何画面",
            "匹配成功后，你们有30S的免费时间来认识对方",
            "30S太短，一辈子很长，喜欢TA就给TA加时吧",
            "遇到喜欢的豆友，别忘了点击关注哦"
    };

    /**
     * Index into tipTexts, advanced by message 19 and wrapped: with four tips it goes 3, then 4,
     * which resets to 0.
     */
    private int tipIndex = 0;

    /**
     * Small gifts (type 1) waiting for a free GiftView slot; the GiftViewListener polls one each
     * time a slot finishes.
     */
    private ConcurrentLinkedQueue<GiftMsgBean> giftQueue = new ConcurrentLinkedQueue();
    /**
     * Full-screen effects (types 2 and 3) played one at a time; giftPlaying guards the slot and
     * each finished effect polls the next.
     */
    private ConcurrentLinkedQueue<GiftMsgBean> effectQueue = new ConcurrentLinkedQueue();

    /**
     * A match event is accepted only while this is true and it is set to false at once, so further
     * match events during the same round are ignored.
     */
    private boolean readyToMatch = true; // 重新匹配，默认开始匹配。
    /**
     * Tracks the peer's pause and resume commands so that swapVideoWindows can move the blur
     * overlay along with the peer's picture.
     */
    private boolean remotePaused = false; // 对方是否暂停采集
    /**
     * Becomes false when the peer joins; onForceLeave leaves the room only in that state.
     */
    private boolean canExit = true;

    // 计时处理
    Handler messageHandler = new Handler() {

        // The Handler is created with the activity on the main thread, so Timer threads can post
        // here and the views are changed only on that thread. Message 17 is a countdown tick, 18 a
        // periodic re-match request and 19 the next waiting tip.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 17) {

                // Each tick moves both counters; starting from 30, after five ticks
                // remainingSeconds is 25 and elapsedSeconds is 5, which brings in the skill list
                // below.
                remainingSeconds--;
                elapsedSeconds++;

                // 5s 时展示技能
                if (elapsedSeconds == 5 && contentBinding.skillsList.getX() == ScreenUtil.getScreenWidth(AllocatingRandomActivity.this)) {

                    // Slides in only if the list is still fully off screen, so a list the user
                    // already opened by tapping is not animated again.
                    ObjectAnimator.ofPropertyValuesHolder(contentBinding.skillsList, onscreenHolder).setDuration(500).start();
                    contentBinding.skillIcon.setImageResource(R.mipmap.im_icon_jineng_colour);
                }

                // 31s 时隐藏技能
                if (elapsedSeconds == 31 && contentBinding.skillsList.getX() == 0) {

                    // Without added time this case is never reached, because at elapsed 30 the
                    // remaining count is 0 and the room is left; it only fires when time was
                    // added, and only if the list is fully showing.
                    ObjectAnimator.ofPropertyValuesHolder(contentBinding.skillsList, offscreenHolder).setDuration(500).start();
                    contentBinding.skillIcon.setImageResource(R.mipmap.icon_live_skill);
                }

                // The label is refreshed on every tick after the optional skill-list moves.
                contentBinding.timeText.setText(TimeUtils.formatDuration(remainingSeconds));

                // With remainingSeconds at 0 and threshold 30, leaveRoom sees 0 + 10 > 30 as
                // false, so the user is taken out of the pool and the activity finishes rather
                // than starting a new round.
                if (remainingSeconds == 0) leaveRoom(true);

            } else if (msg.what == 18) {
                // Retries send flag 0, while the first request in startMatching sends
                // MyApplication.pendingFlag.
                matchPresenter.matchChannel(
                        PrefsUtil.getString(AllocatingRandomActivity.this, "userId", ""), 0,
                        PrefsUtil.getInt(AllocatingRandomActivity.this, "sex", 0), "add");
            } else if (msg.what == 19) {

                // Index wraps so the tips loop through the array without end.
                tipIndex++;

                if (tipIndex >= tipTexts.length) tipIndex = 0;

                if (tipAnimation != null) {

                    // A new listener replaces the old one each time; the text changes only at the
                    // animation's end, so the next tip appears after the transition and not before
                    // it.
                    tipAnimation.setAnimationListener(new Animation.AnimationListener() {

                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {

                            contentBinding.descText.setText(tipTexts[tipIndex]);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    // Runs on descText itself, so the animation and the text swap affect the same
                    // view.
                    contentBinding.descText.startAnimation(tipAnimation);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view and UI setup come before the presenters; skillPresenter is created
        // inside initSkillList, and matchPresenter must exist before startMatching's delayed
        // request fires.
        super.onCreate(savedInstanceState);
        keepScreenOn();
        setContentView(R.layout.activity_allocating_random);
        setTopBarVisible(false);
        showContent();
        initUi();
        initSkillList();
        // Registration lets the @Subscribe methods receive match, incoming-call, add-time and gift
        // events on the main thread; onDestroy unregisters.
        EventBus.getDefault().register(this);
        callPresenter = new UserInfoPresenter(this, this);
        followPresenter = new FollowToggler(this, this);
        invitePresenter = new ReportManager(this, this);
        matchPresenter = new ChannelRequest(this, this);
        addTimePresenter = new CallTimeRequest(this, this);
        // Starts the AVChat engine and camera preview and puts both renderers into their
        // containers before any match exists.
        setupVideoViews();
        // The first pool request goes out after matchDelay, and retries follow every 15 s until a
        // match arrives.
        startMatching();
        // Must run after the content view is set, because the holders read the menu layout's
        // height.
        initAnimators();
        // Two gift slots; when one finishes, the listener shows the next queued small gift, which
        // drains giftQueue.
        contentBinding.giftView.setViewCount(2);
        contentBinding.giftView.setHaveView(new GiftView.GiftViewListener() {

            @Override
            public void onFinish() {

                // poll returns null when nothing is waiting, so the freed slot just stays empty.
                GiftMsgBean bean = giftQueue.poll();
                if (bean != null) contentBinding.giftView.showGift(bean);
            }
        });

        // Every clickable control shares the activity's onClick, which switches on view id.
        contentBinding.beautyIcon.setOnClickListener(this);
        contentBinding.faceIcon.setOnClickListener(this);
        contentBinding.exitIcon.setOnClickListener(this);
        contentBinding.skillIcon.setOnClickListener(this);
        contentBinding.giftIcon.setOnClickListener(this);
        contentBinding.addTimeText.setOnClickListener(this);
        contentBinding.headAvatar.setOnClickListener(this);
        contentBinding.headFollowText.setOnClickListener(this);
        // The ripple shown around the partner's avatar once a match is found.
        contentBinding.showWave.setStyle(Paint.Style.FILL);
        contentBinding.showWave.setColor(Color.WHITE);
        contentBinding.showWave.setInterpolator(new LinearOutSlowInInterpolator());

        // 未提示过时，弹窗提示
        if (PrefsUtil.getInt(this, "alert", 0) == 0) {

            // 如果使用的是移动网络，弹窗提示
            String networkType = getNetworkType(this);
            // getNetworkType returns "mobile" only when no Wi-Fi network is listed, and "" below
            // Lollipop, so on older systems the notice is never shown.
            if (TextUtils.equals(networkType, "mobile")) {
                MessageDialog.create(this, "您正在使用移动网络，使用可能产生流量费用", false)
                        .show();
                // The flag is written only after the dialog is shown, so the notice appears once
                // and then never again while the preference is kept.
                PrefsUtil.putInt(this, "alert", 1);
            }
        }
    }

    // 初始化底部面板与技能列表的位移动画
    private void initAnimators() {

        // Built from the declared layout height and not from a measured one, so the panel moves by
        // the height given in the layout.
        showPanelHolder = PropertyValuesHolder.ofFloat("translationY", contentBinding.menuLayout.getLayoutParams().height, 0);
        hidePanelHolder = PropertyValuesHolder.ofFloat("translationY", 0, contentBinding.menuLayout.getLayoutParams().height);
        // Single-value holders animate from the view's current translation to the target, so the
        // same holder works from any start point.
        offscreenHolder = PropertyValuesHolder.ofFloat("translationX", ScreenUtil.getScreenWidth(AllocatingRandomActivity.this));
        onscreenHolder = PropertyValuesHolder.ofFloat("translationX", 0);
        // A zero-length run places the skill list off screen at once, which is the starting
        // position the X checks in the handler rely on.
        ObjectAnimator.ofPropertyValuesHolder(contentBinding.skillsList, offscreenHolder).setDuration(0).start();
    }

    /**
     * 举报
     *
     * @param type
     */
    private void reportUser(int type) {

        // The type 1 to 4 comes from the row tapped in ReportDialog, and the report targets the
        // current peerAccount.
        invitePresenter.reportContent(MyApplication.getInstance().getLoginUserId(), peerAccount, type, "user");
    }

    private void showReportDialog() {

        ReportDialog reportDialog = ReportDialog.getInstance();
        reportDialog.setClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The dialog is dismissed before the request, so it closes even for rows that send
                // no report.
                reportDialog.dismiss();
                switch (v.getId()) {

                    case R.id.tv_1:
                        reportUser(1);
                        break;
                    case R.id.tv_2:
                        reportUser(2);
                        break;
                    case R.id.tv_3:
                        reportUser(3);
                        break;
                    case R.id.tv_4:
                        reportUser(4);
                        break;
                }
            }
        });

        // The dialog reports through the click listener set above and does not return a value.
        reportDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void onReportSuccess(String msg, String tag) {

        // Success and failure of a report only differ in the result dialog's flag.
        showResultDialog(msg, true);
    }

    @Override
    public void onReportFailure(String msg, String tag) {

        showResultDialog(msg, false);
    }

    @Override
    public void onFollowSuccess(String msg, String code) {

        // The cached user is marked followed, so reopening the user dialog reflects the new state
        // without another request.
        if (peerUser != null) peerUser.setFollowStatus(1);
        // 关注后隐藏按钮
        contentBinding.headFollowText.setVisibility(View.GONE);
        showResultDialog(msg, true);
    }

    @Override
    public void onFollowFailure(String msg, String code) {

        showResultDialog(msg, false);
    }

    @Override
    public void onUserLoaded(UserBean result) {

        // Cached so a later avatar tap can open the user dialog without a new request.
        peerUser = result;
        // 需判断是否关注
        if (result.getFollowStatus() == 2) {
            // The follow button is shown only for status 2; any other status hides it.
            contentBinding.headFollowText.setVisibility(View.VISIBLE);
        } else {
            contentBinding.headFollowText.setVisibility(View.GONE);
        }
        // Distance or city text is filled from the loaded user before the label is made visible.
        DistanceDisplay.display(result, contentBinding.headCityText, this);
        contentBinding.headCityText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onFollowError(String code) {

        // Only logged; the UI stays as it was.
        LogUtil.logError(TAG, code);
    }

    // 开启正在匹配动画
    private void startLoadingAnimation() {

        // The cast requires loadIcon's drawable to be an AnimationDrawable; isRunning prevents
        // restarting a frame animation that is already playing.
        loadingDrawable = (AnimationDrawable) contentBinding.loadIcon.getDrawable();
        if (!loadingDrawable.isRunning())
            loadingDrawable.start();
    }

    private void initUi() {

        // 初始文字
        tipIndex = 0;

        // Reset to the first tip each time initUi runs, which happens at creation and whenever
        // matching starts again.
        contentBinding.descText.setText(tipTexts[tipIndex]);
        // Loaded again on each call, because releaseAnimations nulls it when a match is shown.
        tipAnimation = AnimationUtils.loadAnimation(this, R.anim.gradually);
        startLoadingAnimation();
        // One colour pass takes timeoutDelay (12000 ms) and then repeats.
        startBackgroundAnimation(timeoutDelay);
        startTipRotation();
    }

    // 配置视频画面
    private void setupVideoViews() {

        // initAvChat creates both renderers, so it must run before they are added to their
        // containers.
        initAvChat();
        initBeautyProcessor();
        // Index 0 places each renderer under the layout's other children, so overlays such as the
        // blur images stay on top.
        contentBinding.previewLayout.addView(remoteRenderer, 0);
        contentBinding.smallPreviewLayout.addView(localRenderer, 0);
        // Both renderers are SurfaceViews; this makes the small local window draw above the big
        // one.
        localRenderer.setZOrderMediaOverlay(true);
    }

    // 开始匹配
    private void startMatching() {
        // The request goes out after matchDelay. startMatching is called again after a reset,
        // after a failed call and after a hang-up with isMate set, and each call starts a fresh
        // retry timer.
        contentBinding.root.postDelayed(new Runnable() {

            @Override
            public void run() {

                matchPresenter.matchChannel(
                        PrefsUtil.getString(AllocatingRandomActivity.this, "userId", ""),
                        MyApplication.pendingFlag,
                        PrefsUtil.getInt(AllocatingRandomActivity.this, "sex", 0), "add");
                // Retries begin 15 s after this first request and continue until scheduleReset or
                // cancelAllTimers stops them.
                startMatchTimer();
            }
        }, matchDelay);
    }

    @Override
    public void onChannelSuccess(String type) {

        // Every successful channel result is only logged; the screen changes through other
        // callbacks.
        if (TextUtils.equals(type, "add")) {
            LogUtil.logError(TAG, "没有用户匹配或者匹配上");
        } else if (TextUtils.equals(type, "remove")) {
            LogUtil.logError(TAG, "移除成功");
        } else if (TextUtils.equals(type, "receive")) {
            LogUtil.logError(TAG, "服务接受通话");
        } else if (TextUtils.equals(type, "end")) {
            LogUtil.logError(TAG, "服务通话结束");
        }
    }

    @Override
    public void onChannelFailure(String code, String type) {
        // A failed pool entry shows the error, then leaves after 1 s; with no call in progress
        // leaveRoom removes the user from the pool and finishes the activity.
        if (TextUtils.equals(type, "add")) {
            showResultDialog(code, false);
            // Posted on the decor view so leaveRoom runs on the main thread after the dialog has
            // appeared.
            getWindow().getDecorView().postDelayed(new Runnable() {

                @Override
                public void run() {

                    leaveRoom(false);
                }
            }, 1000);
        } else if (TextUtils.equals(type, "remove")) {
            LogUtil.logError(TAG, "出池失败");
        } else if (TextUtils.equals(type, "receive")) {
            LogUtil.logError(TAG, "服务接受通话失败");
        } else if (TextUtils.equals(type, "end")) {
            LogUtil.logError(TAG, "服务通话结束失败");
        }
    }

    @Override
    public void onPasswordSuccess(String msg, String code) {

        // The add-time button goes back to its clickable state after onClick disabled it.
        setAddTimeEnabled(true);
        showResultDialog(msg, true);
    }

    @Override
    public void onPasswordFailure(String msg, String code) {
        // Failure restores the button too, but shows no dialog.
        setAddTimeEnabled(true);
    }

    private void setAddTimeEnabled(boolean enabled) {

        // Enabled shows the price with an icon; disabled shows progress text with no icon and no
        // padding.
        if (enabled) {

            contentBinding.addTimeText.setText("10豆/分钟");
            // setCompoundDrawables uses the bounds already on the drawable, so setBounds must come
            // first or the icon would not appear.
            Drawable drawable = getResources().getDrawable(R.mipmap.icon_make_add_time);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            contentBinding.addTimeText.setCompoundDrawablePadding(DisplayUtil.dp2px(this, 5));
            contentBinding.addTimeText.setCompoundDrawables(null, null, drawable, null);
        } else {

            contentBinding.addTimeText.setText("正在加时...");
            contentBinding.addTimeText.setCompoundDrawablePadding(0);
            contentBinding.addTimeText.setCompoundDrawables(null, null, null, null);
        }

        // Clickability follows the flag, so repeated taps cannot send a second add-time request
        // while one is pending.
        contentBinding.addTimeText.setClickable(enabled);
    }

    // 匹配成功后保存用户信息
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AllocatingRandomBean bean) {

        // Matches that arrive while a round is already in progress fall through and are ignored.
        if (readyToMatch) {

            readyToMatch = false;
            // The peer is shown in the big window first, so displayedAccount starts equal to the
            // peer.
            peerAccount = bean.getUser().getUserId();
            displayedAccount = peerAccount;
            // The same head image fills the matching-screen avatar and the call header avatar.
            ImageLoader2.getInstance().loadImage(this, contentBinding.avatar, bean.getUser().getHeadLink());
            ImageLoader2.getInstance().loadImage(this, contentBinding.headAvatar, bean.getUser().getHeadLink());
            contentBinding.headNameText.setText(bean.getUser().getNickname());
            contentBinding.nameText.setText(bean.getUser().getNickname());

            Drawable drawable;

            // Sex 1 gets the man icon; any other value gets the woman icon.
            if (bean.getUser().getSex() == 1) {

                drawable = getResources().getDrawable(R.mipmap.guide_icon_man);
            } else {

                drawable = getResources().getDrawable(R.mipmap.guide_icon_woman);
            }

            // Bounds are set before setCompoundDrawables for the same reason as in
            // setAddTimeEnabled.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            contentBinding.nameText.setCompoundDrawablePadding(DisplayUtil.dp2px(this, 5));
            contentBinding.nameText.setCompoundDrawables(null, null, drawable, null);
            // Requests the peer's user info, tagged "user_info"; the answer is handled in
            // onUserLoaded.
            callPresenter.followUser(peerAccount, "user_info");
            // 视觉更新
            setMatchingState(false);
            // 1s 后开始重置
            contentBinding.root.postDelayed(new Runnable() {

                // The delay gives the matched-partner view matchDelay (1 s) on screen before the
                // call starts.
                @Override
                public void run() {

                    // The reset timer starts for both sides; only the side whose match has launch
                    // 1 places the call, and the other waits for the incoming AVChatData event.
                    scheduleReset();
                    if (bean.getLaunch() == 1) {

                        startCall();
                    }
                }
            }, matchDelay);
        }
    }

    /**
     * 被呼叫的一方收到匹配方的呼叫通知
     *
     * @param data
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AVChatData data) {

        // A call is accepted only from the current matched peer; while peerAccount is empty,
        // before a match or after a reset, every incoming call is ignored.
        if (!TextUtils.isEmpty(peerAccount) && TextUtils.equals(data.getAccount(), peerAccount)) {

            // Stored before acceptCall, which reads the chat id from this field.
            chatData = data;
            LogUtil.logError(TAG, chatData.getAccount() + "==" + chatData.getChatId() + "===" + peerAccount);
            acceptCall();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AddTimeBean bean) {

        // 先显示操作提示
        Animation badge = AnimationUtils.loadAnimation(this, R.anim.add_time_animation);

        // Shows the "+NS" badge; for example, an extra time of 60 shows "+60S", and a countdown at
        // 12 then continues from 72.
        contentBinding.addAnimationText.setVisibility(View.VISIBLE);
        contentBinding.addAnimationText.setText("+" + bean.getExtraTime() + "S");
        contentBinding.addAnimationText.startAnimation(badge);
        // The listener hides the badge when the animation ends; remainingSeconds is updated at
        // once, so the next tick already shows the longer time.
        badge.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                contentBinding.addAnimationText.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // 添加时间
        remainingSeconds += bean.getExtraTime();
    }

    /**
     * 开始计时
     */
    private void startCountdown() {
        // The first tick comes matchDelay after the start and then one follows every matchDelay,
        // so message 17 arrives once per second.
        countdownTimer = new Timer();
        countdownTask = new TimerTask() {

            @Override
            public void run() {

                // After clearHandler drops the handler, pending tasks stop posting instead of
                // throwing.
                if (messageHandler != null)
                    messageHandler.sendEmptyMessage(17);
            }
        };

        countdownTimer.schedule(countdownTask, matchDelay, matchDelay);
    }

    /**
     * 定时请求匹配
     */
    private void startMatchTimer() {

        // No request is sent at once; the first retry comes matchPeriod (15 s) after the initial
        // request.
        matchTimer = new Timer();
        matchTask = new TimerTask() {

            @Override
            public void run() {

                if (messageHandler != null) {
                    messageHandler.sendEmptyMessage(18);
                }
            }
        };

        matchTimer.schedule(matchTask, matchPeriod, matchPeriod);
    }

    /**
     * 匹配成功后，定时重置匹配状态
     */
    private void scheduleReset() {

        // A match was found, so the 15 s retries stop before the one-shot reset is armed.
        cancelMatchTimer();
        resetTimer = new Timer();
        resetTask = new TimerTask() {

            @Override
            public void run() {
                // TimerTask runs on the Timer's own thread, so the reset hops to the main thread
                // before touching fields shared with the UI callbacks and views.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        // Clearing the peer makes later calls, hang-ups and joins from the old
                        // partner be ignored.
                        peerAccount = null;
                        displayedAccount = null;
                        setMatchingState(true);
                        // State 0 means no call was placed or accepted in the 7 s, so matching
                        // restarts directly. onUserJoined cancels this timer, so a reset never
                        // cuts a call that has connected.
                        if (callState == 0) {
                            readyToMatch = true; // 可进入匹配状态
                            startMatching();
                        } else {

                            // 有通话数据时需要主动挂断
                            if (chatData != null) {

                                // With call data known, the call is hung up and, since isMate is
                                // true, matching restarts from hangUpCall.
                                hangUpCall(true, true);
                            } else {

                                // No call data yet, for example a call2 still pending, so only the
                                // state is reset and no new request is sent here.
                                callState = 0;
                                readyToMatch = true;
                            }
                        }
                    }
                });
            }
        };

        // One-shot: resetDelay (7 s) after scheduleReset, with no repeat.
        resetTimer.schedule(resetTask, resetDelay);
    }

    /**
     * 切换等待匹配的文字动画
     */
    private void startTipRotation() {

        // Changes the tip every tipPeriod (2 s) while the screen waits for a match.
        tipTimer = new Timer();
        tipTask = new TimerTask() {

            @Override
            public void run() {

                if (messageHandler != null)
                    messageHandler.sendEmptyMessage(19);
            }
        };

        tipTimer.schedule(tipTask, tipPeriod, tipPeriod);
    }

    /**
     * 取消计时
     */
    private void cancelCountdown() {

        // Both the Timer and its task are cancelled and nulled, so calling this twice, or before
        // the timer exists, does nothing harmful.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }
    }

    /**
     * 取消匹配定时
     */
    private void cancelMatchTimer() {

        if (matchTimer != null) {
            matchTimer.cancel();
            matchTimer = null;
        }
        if (matchTask != null) {
            matchTask.cancel();
            matchTask = null;
        }
        // Messages already queued by the timer thread are removed too, so no late retry runs after
        // cancelling.
        if (messageHandler != null)
            messageHandler.removeMessages(18);
    }

    /**
     * 取消重置定时
     */
    private void cancelResetTimer() {

        if (resetTimer != null) {
            resetTimer.cancel();
            resetTimer = null;
        }

        if (resetTask != null) {
            resetTask.cancel();
            resetTask = null;
        }
    }

    /**
     * 取消提示文字切换定时
     */
    private void cancelTipTimer() {

        if (tipTimer != null) {
            tipTimer.cancel();
            tipTimer = null;
        }
        if (tipTask != null) {
            tipTask.cancel();
            tipTask = null;
        }
        // Removes any queued tip change for the same reason.
        if (messageHandler != null)
            messageHandler.removeMessages(19);
    }

    /**
     * 关闭所有定时
     */
    private void cancelAllTimers() {

        // Used when the peer joins and at session end, so no match, reset or tip work overlaps
        // with a call or a teardown.
        cancelCountdown();
        cancelMatchTimer();
        cancelResetTimer();
        cancelTipTimer();
    }

    private void clearHandler(boolean shouldReset) {

        if (messageHandler != null) {

            // All three message codes are purged, including ticks already queued from a Timer.
            messageHandler.removeMessages(17);
            messageHandler.removeMessages(18);
            messageHandler.removeMessages(19);

            // Dropping the handler makes every TimerTask's null check skip posting; onDestroy uses
            // the null to know the session already ended. endSession passes shouldBack here, so a
            // rebuild keeps the handler and a final exit drops it.
            if (!shouldReset)
                messageHandler = null;
        }
    }

    private void keepScreenOn() {

        // Keeps the display awake during matching and calls, and hides the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    /**
     * 重写KEYCODEBACK事件
     *
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed here and routed to leaveRoom, so the system default for back does not
        // run from this method.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            leaveRoom(true);
        } else {

            return super.onKeyDown(keyCode, event);
        }

        return true;
    }

    /**
     * 背景颜色渐变动画
     *
     * @param duration 单次动画时长
     */
    private void startBackgroundAnimation(int duration) {

        // A fixed palette of twenty colours; the animator passes through them in order.
        int[] colors = new int[]{
                Color.parseColor("#f45e5e"),
                Color.parseColor("#f58c5f"),
                Color.parseColor("#f5b95f"),
                Color.parseColor("#e7db62"),
                Color.parseColor("#d3ea66"),
                Color.parseColor("#b2e56a"),
                Color.parseColor("#8ee260"),
                Color.parseColor("#72de66"),
                Color.parseColor("#7fe398"),
                Color.parseColor("#76d9b4"),
                Color.parseColor("#74d8d8"),
                Color.parseColor("#5fc8f5"),
                Color.parseColor("#5f9bf5"),
                Color.parseColor("#5f6ef5"),
                Color.parseColor("#7d5ff5"),
                Color.parseColor("#a35ff5"),
                Color.parseColor("#cf5ff5"),
                Color.parseColor("#f55fed"),
                Color.parseColor("#f55fc1"),
                Color.parseColor("#f55f94")
        };

        // ArgbEvaluator makes the packed colour ints blend per channel, which plain int
        // interpolation would not do.
        backgroundAnimator = ObjectAnimator.ofInt(contentBinding.showView, "backgroundColor", colors);
        backgroundAnimator.setDuration(duration);
        backgroundAnimator.setEvaluator(new ArgbEvaluator());
        // Reverse with infinite repeat plays the palette forward and then backward until
        // releaseAnimations cancels it.
        backgroundAnimator.setRepeatMode(ValueAnimator.REVERSE);
        backgroundAnimator.setRepeatCount(ValueAnimator.INFINITE);
        backgroundAnimator.start();
    }

    /**
     * 切换画面预览
     */
    private void swapVideoWindows() {

        // 绑定画面
        bindVideoRenderers(selfAccount, displayedAccount);
        // 切换ID
        String accountTmp = displayedAccount;
        // Binding uses the values from before the swap. For example, with displayed = peer and
        // self = me, bind(me, peer) puts my video big and the peer small, and then displayed
        // becomes me and self becomes peer.
        displayedAccount = selfAccount;
        selfAccount = accountTmp;

        // 花屏处理
        if (remotePaused) {

            // When the peer has paused, the blur overlay moves to whichever window now shows the
            // peer.
            if (TextUtils.equals(peerAccount, displayedAccount)) {
                contentBinding.vagueBigImage.setVisibility(View.VISIBLE);
                contentBinding.vagueSmallImage.setVisibility(View.GONE);
            } else {
                contentBinding.vagueBigImage.setVisibility(View.GONE);
                contentBinding.vagueSmallImage.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 绑定画面显示
     *
     * @param showedAccount 用于判断是否为自己的用户ID
     * @param smallAccount
     */
    private void bindVideoRenderers(String showedAccount, String smallAccount) {

        // Own video goes big when showedAccount is the stored user id; otherwise showedAccount is
        // the peer and the peer goes big. remoteRenderer sits in the big container and
        // localRenderer in the small one.
        if (PrefsUtil.getString(this, "userId", "").equals(showedAccount)) {

            // 自己在前，对方在后
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
            // Both streams are first set to a null renderer and then bound to the exchanged
            // renderers.
            AVChatManager.getInstance().setupRemoteVideoRender(smallAccount, null, false, 0);
            AVChatManager.getInstance().setupLocalVideoRender(remoteRenderer, false, 2);
            AVChatManager.getInstance().setupRemoteVideoRender(smallAccount, localRenderer, false, 2);

            // 避免一个View被添加到两个ViewGroup中
            ViewGroup parent = (ViewGroup) contentBinding.showView.getParent();
            if (parent != null) {
                parent.removeView(contentBinding.showView);
                contentBinding.smallPreviewLayout.addView(contentBinding.showView);
            }
        } else {

            // 自己在后，对方在前
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
            // Mirror of the branch above: the local stream returns to the small renderer and the
            // peer to the big one.
            AVChatManager.getInstance().setupRemoteVideoRender(showedAccount, null, false, 0);
            AVChatManager.getInstance().setupLocalVideoRender(localRenderer, false, 2);
            AVChatManager.getInstance().setupRemoteVideoRender(showedAccount, remoteRenderer, false, 2);

            // 避免一个View被添加到两个ViewGroup中
            ViewGroup parent = (ViewGroup) contentBinding.showView.getParent();
            if (parent != null) {
                parent.removeView(contentBinding.showView);
                contentBinding.previewLayout.addView(contentBinding.showView);
            }
        }
    }

    /**
     * 初始化美颜模块
     */
    private void initBeautyProcessor() {

        // Creation finishes asynchronously; frames that arrive before onReady are passed through
        // without processing.
        BeautyFrameProcessor.create(this, new BeautyFrameProcessor.Callback<BeautyFrameProcessor>() {

            @Override
            public void onReady(BeautyFrameProcessor processor) {

                frameProcessor = processor;
            }
        });
    }

    // 视频恢复
    public void restoreLocalMute() {

        // Only what muteLocalMedia itself muted is unmuted, so a stream that was already muted
        // before pausing stays muted.
        if (videoMuted) {
            AVChatManager.getInstance().muteLocalVideo(false);
            videoMuted = false;
        }
        if (audioMuted) {
            AVChatManager.getInstance().muteLocalAudio(false);
            audioMuted = false;
        }
    }

    // 视频/语音暂停
    public void muteLocalMedia() {

        // The flags are set only when this method did the muting, which restoreLocalMute relies
        // on.
        if (!AVChatManager.getInstance().isLocalVideoMuted()) {
            AVChatManager.getInstance().muteLocalVideo(true);
            videoMuted = true;
        }
        if (!AVChatManager.getInstance().isLocalAudioMuted()) {
            AVChatManager.getInstance().muteLocalAudio(true);
            audioMuted = true;
        }
    }

    @Override
    protected void onPause() {

        // Only during a live call: local media is muted and the peer is sent command 90, which on
        // the peer's side shows the blur overlay.
        super.onPause();

        // 视频通话中暂停本地采集并通知对方
        if (callState == 2) {
            muteLocalMedia();
            sendControlCommand((byte) 90);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        // 视频通话中恢复本地采集并通知对方
        if (callState == 2) {

            // Restores media and sends command 91, which hides the peer-side blur.
            restoreLocalMute();
            sendControlCommand((byte) 91);
        }
    }

    /**
     * Exceptions are printed and swallowed, so endSession continues its teardown even if release
     * fails.
     */
    private void releaseProcessor() {

        if (frameProcessor != null) {

            try {
                frameProcessor.release();
            } catch (Exception e) {

                e.printStackTrace();
            }
        }
    }

    /**
     * The engine is enabled, configured and given a camera before the preview starts, and
     * observers are registered last. endSession calls this again through setupVideoViews for each
     * new round.
     */
    private void initAvChat() {

        // 保存自己的账号
        selfAccount = PrefsUtil.getString(this, "userId", "");
        // 打开音视频引擎
        AVChatManager.getInstance().enableRtc();
        // 启用视频模块
        AVChatManager.getInstance().enableVideo();

        // 参数设置，美颜需要 VIDEO_FRAME_FILTER 设置为true
        AVChatParameters params = new AVChatParameters();
        // Turns on the frame filter so onVideoFrameFilter receives frames for the beauty
        // processor.
        params.setBoolean(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
        params.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 6); // 视频质量
        AVChatManager.getInstance().setParameters(params);

        // 初始化容器
        localRenderer = new AVChatSurfaceViewRenderer(this);
        // New renderers are made on every call; endSession removes the old ones from their
        // containers before rebuilding.
        remoteRenderer = new AVChatSurfaceViewRenderer(this);

        // 初始化默认的摄像头采集
        capturer = AVChatVideoCapturerFactory.createCameraCapturer();
        AVChatManager.getInstance().setupVideoCapturer(capturer);
        // 启动视频预览
        AVChatManager.getInstance().startVideoPreview();
        // 设置本地预览画布
        AVChatManager.getInstance().setupLocalVideoRender(localRenderer, false, 2);
        // 设置音视频的事件、各种通知的监听器
        observeAvChat(true);
    }

    /**
     * 释放动画所占用的资源
     */
    private void releaseAnimations() {

        // Each resource is cancelled and nulled, so the handler's null checks skip it until initUi
        // loads it again.
        if (backgroundAnimator != null) {

            backgroundAnimator.cancel();
            backgroundAnimator = null;
        }
        if (tipAnimation != null) {

            tipAnimation.cancel();
            tipAnimation = null;
        }

        // The loading drawable is stopped and nulled only while it is running;
        // startLoadingAnimation reads it from the view again anyway.
        if (loadingDrawable != null && loadingDrawable.isRunning()) {

            loadingDrawable.stop();
            loadingDrawable = null;
        }
    }

    // 离开房间
    private void leaveRoom(boolean shouldReset) {

        // With threshold 30 this needs more than 20 s remaining and a call state other than 0. For
        // example, 25 s left during a call ends the call and restarts matching, while 15 s left,
        // or no call yet, leaves the pool and closes the screen.
        if (remainingSeconds + 10 > threshold && callState != 0) {

            // isMate and shouldBack are true, so the call is hung up, matching restarts and the
            // views are rebuilt while the screen stays open.
            endSession(shouldReset, true, true);
            canExit = true;
        } else {

            // 需要退池操作
            matchPresenter.queryUserChannel(PrefsUtil.getString(this, "userId", ""), "remove");
            // isMate and shouldBack are false: no new match and no rebuild, and the handler is
            // dropped.
            endSession(shouldReset, false, false);
            canExit = true;
            finish();
            // Custom exit transition for the finishing activity.
            overridePendingTransition(R.anim.ap2, R.anim.ap1);
        }
    }

    /**
     * 发起呼叫
     */
    private void startCall() {

        // Set before the call goes out, so a reset or a leave during dialing treats the call as in
        // progress.
        callState = 1;
        AVChatNotifyOption notifyOption = new AVChatNotifyOption();
        MsgCommonBean msgCommon = new MsgCommonBean();
        msgCommon.setName(PrefsUtil.getString(this, "nickname", ""));
        msgCommon.setNickname(PrefsUtil.getString(this, "nickname", ""));
        msgCommon.setType(MessageType.RANDOM.getCode());
        msgCommon.setCallType(1);
        msgCommon.setHeadLink(PrefsUtil.getString(this, "headLink", ""));
        msgCommon.setUserId(PrefsUtil.getString(this, "userId", ""));
        // 返回json串
        Gson gson = new Gson();
        // The caller's own profile, marked with the RANDOM message type and call type 1, is sent
        // as JSON in the notification's extendMessage.
        String extIndex = gson.toJson(msgCommon);
        notifyOption.extendMessage = extIndex;

        // 呼叫
        AVChatManager.getInstance().call2(peerAccount, AVChatType.VIDEO, notifyOption, new AVChatCallback<AVChatData>() {

            @Override
            public void onSuccess(AVChatData data) {

                LogUtil.logError(TAG, "呼叫成功");
                // Call data is known only after this success; until then hangUpCall cannot run for
                // this call.
                chatData = data;
            }

            @Override
            public void onFailed(int code) {

                // A failed or throwing call schedules a new pool request after matchDelay.
                LogUtil.logError(TAG, "呼叫失败" + code);
                // 如果呼叫失败，再重新请求匹配
                startMatching();
            }

            @Override
            public void onException(Throwable throwable) {

                LogUtil.logError(TAG, "呼叫异常");
                // 如果呼叫失败，再重新请求匹配
                startMatching();
            }
        });
    }

    /**
     * 向对方发送控制指令
     *
     * @param command
     */
    private void sendControlCommand(byte command) {

        // Reads chatData's chat id, so it is only called while callState is 2, after a call was
        // placed or accepted; results are only logged.
        AVChatManager.getInstance().sendControlCommand(chatData.getChatId(), command, new AVChatCallback<Void>() {

            @Override
            public void onSuccess(Void aVoid) {

                LogUtil.logError(TAG, "控制消息发送成功");
            }

            @Override
            public void onFailed(int code) {

                LogUtil.logError(TAG, "控制消息发送失败");
            }

            @Override
            public void onException(Throwable throwable) {

                LogUtil.logError(TAG, "控制消息发送异常");
            }
        });
    }

    /**
     * 收到对方的指令
     *
     * @param event
     */
    private void handleControlEvent(AVChatControlEvent event) {

        // The command values match those sent by onPause and onResume: 90 shows the blur over
        // whichever window shows the peer and 91 hides it.
        switch (event.getControlCommand()) {
            // 对方已暂停采集
            case 90:
                remotePaused = true;
                if (TextUtils.equals(peerAccount, displayedAccount))
                    contentBinding.vagueBigImage.setVisibility(View.VISIBLE);
                else
                    contentBinding.vagueSmallImage.setVisibility(View.VISIBLE);
                break;
            case 91:
                remotePaused = false;
                if (TextUtils.equals(peerAccount, displayedAccount))
                    contentBinding.vagueBigImage.setVisibility(View.GONE);
                else
                    contentBinding.vagueSmallImage.setVisibility(View.GONE);
                break;
        }
    }

    // 注册或取消音视频监听
    private void observeAvChat(boolean register) {

        // The same observer objects are passed for registering and for unregistering; initAvChat
        // registers and endSession unregisters.
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, register);
        AVChatManager.getInstance().observeAVChatState(this, register);
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, register);
        AVChatManager.getInstance().observeControlNotification(controlObserver, register);
    }

    // 通话中时离开房间
    public void onForceLeave() {

        // Acts only once the peer has joined; before that the call does nothing.
        if (!canExit) {
            leaveRoom(true);
        }
    }

    // 视频的镜头和麦克风开关
    private boolean videoMuted = false;
    /**
     * Record mutes made by muteLocalMedia so restoreLocalMute undoes only those.
     */
    private boolean audioMuted = false;

    /**
     * Forwards every control command to handleControlEvent.
     */
    Observer<AVChatControlEvent> controlObserver = new Observer<AVChatControlEvent>() {

        @Override
        public void onEvent(AVChatControlEvent event) {

            handleControlEvent(event);
        }
    };

    /**
     * Busy, reject and agree replies are only logged; none of them changes state here.
     */
    Observer<AVChatCalleeAckEvent> calleeAckObserver = new Observer<AVChatCalleeAckEvent>() {

        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                // 对方正在忙
                LogUtil.logError(TAG, "对方正在忙");
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                // 对方拒绝接听
                LogUtil.logError(TAG, "对方拒绝接听");
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                // 对方同意接听
                LogUtil.logError(TAG, "对方同意接听");
            }
        }
    };
    Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {

        @Override
        public void onEvent(AVChatCommonEvent event) {
            // Only the current peer's hang-up counts; the room is then left without a rebuild
            // flag, and the remaining time decides in leaveRoom whether a new round starts or the
            // screen closes.
            if (TextUtils.equals(event.getAccount(), peerAccount)) {
                LogUtil.logError(TAG, "结束通话");
                readyToMatch = true;
                leaveRoom(false);
            }
        }
    };

    /**
     * True while a full-screen effect occupies the single effect slot; every path that ends an
     * effect clears it and polls effectQueue.
     */
    private boolean giftPlaying = false;
    /**
     * Listens to the Fresco controller that shows a type-3 effect gift.
     */
    ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
            if (animatable != null) {
                // The returned animation is started here because the controller is not built to
                // play animations on its own.
                animatable.start();
                long delay = 0;
                if (animatable instanceof AnimatedDrawable2) {
                    delay = ((AnimatedDrawable2) animatable).getLoopDurationMs();
                }
                // Fade-out starts 500 ms before one loop ends. A 3000 ms loop fades at 2500 ms.
                // Without a known loop length, it fades at once.
                if (delay > 0) {
                    contentBinding.giftImage.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Posted on giftImage, so the fade runs on the main thread.
                            animateGiftOut(contentBinding.giftImage);
                        }
                    }, delay - 500);
                } else {
                    animateGiftOut(contentBinding.giftImage);
                }
            } else {
                // No animation came back, so the effect slot is freed and the next effect taken.
                giftPlaying = false;
                GiftMsgBean giftMsgBean = effectQueue.poll();
                if (giftMsgBean != null) showGift(giftMsgBean);
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            // A file that fails to load or decode (or is not downloaded yet) fades at once, which
            // frees the effect slot and takes the next effect.
            animateGiftOut(contentBinding.giftImage);
        }
    };

    /**
     * 接听通话
     */
    private void acceptCall() {
        // Set before accept2, so the call counts as in progress while acceptance is pending.
        callState = 1;

        AVChatManager.getInstance().accept2(chatData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                LogUtil.logError(TAG, "同意接听");

                // 服务：接受通话
                matchPresenter.createCall(String.valueOf(chatData.getChatId()), PrefsUtil.getString(AllocatingRandomActivity.this, "userId", ""), peerAccount, 4, "receive");


            }

            @Override
            public void onFailed(int code) {
                LogUtil.logError(TAG, "接听失败" + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.logError(TAG, "接听异常");
            }
        });
    }

    /**
     * 挂断通话
     */
    private void hangUpCall(boolean isHangUp, boolean isMate) {

        // Logs the flags and states before acting.
        LogUtil.logError(TAG, "isHangUp " + isHangUp + " isMate " + isMate + " isCallStatus " + callState + " isAllocating " + readyToMatch);
        // Nothing was connected, so the only step is allowing the next match.
        if (callState == 0) {
            readyToMatch = true;
        } else {

            // Reset before the asynchronous hang-up, so later callbacks see no call in progress.
            callState = 0;
            // 服务挂断记录
            matchPresenter.closeChannel(
                    String.valueOf(chatData.getChatId()),
                    "end");
            // With isHangUp false the AVChat call is not ended here and only the server record is
            // closed.
            if (isHangUp) {
                AVChatManager.getInstance().hangUp2(chatData.getChatId(), new AVChatCallback<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        LogUtil.logError(TAG, "挂断成功");
                        // Matching restarts whether the hang-up succeeds, fails or throws, as long
                        // as isMate is set.
                        if (isMate) {
                            readyToMatch = true;
                            startMatching();
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.logError(TAG, "挂断失败" + code);
                        if (isMate) {

                            readyToMatch = true;
                            startMatching();
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.logError(TAG, "挂断异常");
                        if (isMate) {

                            readyToMatch = true;
                            startMatching();
                        }
                    }
                });
            } else {
                if (isMate) {
                    readyToMatch = true;
                    startMatching();
                }
            }
        }
    }

    /**
     * 通话结束
     */
    private void endSession(boolean isReset, boolean isMate, boolean shouldBack) {

        // 挂断请求
        if (chatData != null) {

            // isReset is passed on as isHangUp, so a reset leave also ends the AVChat call.
            hangUpCall(isReset, isMate);
        } else {

            // No call data means no call to end, so only the match gate is reopened.
            readyToMatch = true;
        }

        // 开始自动释放
        if (AVChatManager.getInstance().enableRtc()) {
            AVChatManager.getInstance().stopVideoPreview();
            // 禁用视频模块
            if (AVChatManager.getInstance().enableVideo()) {
                AVChatManager.getInstance().disableVideo();
            }
            // 关闭音视频引擎
            AVChatManager.getInstance().disableRtc();
        }

        // 取消音视频监听
        observeAvChat(false);
        // Released before the gift and timer cleanup; exceptions inside do not stop the rest of
        // this method.
        releaseProcessor();

        // 移除所有礼物
        clearGiftImages();
        // Both gift queues and the gift view are emptied, so no gift from the old partner plays in
        // the next round.
        giftQueue.clear();
        effectQueue.clear();
        contentBinding.giftView.stopAll();
        // All timers stop, and the handler is purged or dropped depending on shouldBack.
        cancelAllTimers();
        clearHandler(shouldBack);

        // The list jumps off screen at once and the icon goes back to its plain image.
        if (contentBinding.skillsList.getX() == 0.0F) {

            ObjectAnimator.ofPropertyValuesHolder(contentBinding.skillsList, offscreenHolder).setDuration(0).start();
            contentBinding.skillIcon.setImageResource(R.mipmap.icon_live_skill);
        }
        // Clearing the user, the skills and the request flag makes the next partner's data load
        // fresh.
        peerUser = null;
        skillAdapter.clear();
        skillRequested = false;
        // Rebuild for a new round: the old renderers are detached, since setupVideoViews creates
        // new ones, and the screen returns to its matching layout.
        if (shouldBack) {
            // 分配流程
            synchronized (this) {

                // Renderers are removed from whatever container holds them, because a swap may
                // have moved streams but not views.
                if (localRenderer.getParent() != null) {

                    ((ViewGroup) localRenderer.getParent()).removeView(localRenderer);
                }
                if (remoteRenderer.getParent() != null)
                    ((ViewGroup) remoteRenderer.getParent()).removeView(remoteRenderer);

                selfAccount = null;
                displayedAccount = null;
            }
            // Removes dragging and tap-swapping of the small window until the next peer joins.
            contentBinding.smallLayout.setOnTouchListener(null);
            contentBinding.vagueBigImage.setVisibility(View.GONE);
            contentBinding.vagueSmallImage.setVisibility(View.GONE);
            // showView is put back as the first child of the big container only when onUserJoined
            // had detached it.
            if ((ViewGroup) contentBinding.showView.getParent() == null)
                contentBinding.previewLayout.addView(contentBinding.showView, 0);
            contentBinding.allocatingLayout.setVisibility(View.VISIBLE);
            setMatchingState(true);
            // Restarts the engine and preview with fresh renderers.
            setupVideoViews();
            // 初始化两个周期
            elapsedSeconds = 0;
            // Counters go back to 0 elapsed and 30 remaining for the next call.
            remainingSeconds = threshold;
            contentBinding.addTimeText.setVisibility(View.GONE);
            contentBinding.timeText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {

        // The face, beauty and gift dialogs hide the bottom panel while open and bring it back
        // from their dismiss listener.
        switch (v.getId()) {

            case R.id.iv_face:
                animateBottomPanel(false);
                SproutDialog sproutDialog = SproutDialog.getInstance();
                sproutDialog.setDismissListener(new SproutDialog.DismissListener() {

                    @Override
                    public void onDismissed() {

                        animateBottomPanel(true);
                    }
                });
                sproutDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.iv_beauty:
                animateBottomPanel(false);
                BeautyDialog beautyDialog = BeautyDialog.getInstance();
                beautyDialog.setListener(new BeautyDialog.BeautyDismissListener() {

                    @Override
                    public void onDismissed() {

                        animateBottomPanel(true);
                    }
                });
                beautyDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.iv_gift:
                animateBottomPanel(false);
                final GiftDialog giftDialog = GiftDialog.getInstance();
                // The gift goes to the current peerAccount.
                giftDialog.setSendParams(peerAccount, 3, "3", "");
                giftDialog.setDismissListener(new GiftDialog.DismissListener() {

                    @Override
                    public void onDismissed() {

                        animateBottomPanel(true);
                    }
                });
                giftDialog.setGiftListener(new GiftDialog.GiftActionListener() {

                    @Override
                    public void showToast(String msg) {

                        // The progress dialog is closed first; an empty message closes it without
                        // showing an error.
                        dismissProgress();

                        if (!TextUtils.isEmpty(msg)) {

                            showResultDialog(msg, false);
                        }
                    }

                    @Override
                    public void requestGiftList() {

                        // Shows the sending progress dialog that showToast or onSendGift later
                        // dismisses.
                        showProgress("正在赠送礼物...");
                    }

                    @Override
                    public void onSendGift(GiftValue gift, org.dync.giftlibrary.d.a_2 giftData, int giftCount) {

                        // The sender's own gift is built as a GiftMsgBean with send type 1 and fed
                        // to onEvent(GiftMsgBean), so it plays through the same queues and
                        // showGift labels it with the 送出 prefix.
                        dismissProgress();
                        showResultDialog("礼物已赠送", true);
                        // The full Gift record from the dialog supplies the type, link and effect
                        // link copied below.
                        Gift giftInfo = giftDialog.findGiftById(giftData.d());
                        GiftMsgBean giftBean = new GiftMsgBean();
                        giftBean.setGiftNum(giftCount);
                        giftBean.setGiftName(giftData.e());
                        giftBean.setGiftUnit(giftData.b());
                        giftBean.setGiftPic(giftData.f());
                        giftBean.setGiftType(giftInfo.getGiftType());
                        giftBean.setGiftLink(giftInfo.getGiftLink());
                        giftBean.setGiftEffect(giftInfo.getGiftSpecialLink());
                        giftBean.setSendType(1);
                        onEvent(giftBean);
                    }
                });
                giftDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.iv_skill:
                // An empty list means the skills are not loaded, so this tap is an explicit
                // request and an empty answer shows a message.
                if (skillAdapter.isEmpty()) {
                    skillRequested = true;
                    skillPresenter.requestSkills(peerAccount);
                } else if (contentBinding.skillsList.getX() == 0.0F) {
                    contentBinding.skillIcon.setImageResource(R.mipmap.icon_live_skill);
                    ObjectAnimator.ofPropertyValuesHolder(contentBinding.skillsList, offscreenHolder).setDuration(500).start();
                } else {
                    contentBinding.skillIcon.setImageResource(R.mipmap.im_icon_jineng_colour);
                    ObjectAnimator.ofPropertyValuesHolder(contentBinding.skillsList, onscreenHolder).setDuration(500).start();
                }
                break;
            case R.id.iv_exit:
                // Same path as the back key.
                leaveRoom(true);
                break;
            case R.id.tv_add_time:
                // The button is disabled right after the request, so it cannot be tapped again
                // until a result re-enables it.
                addTimePresenter.addCallTime(peerAccount, PrefsUtil.getString(this, "userId", ""), "add");
                setAddTimeEnabled(false);
                break;
            case R.id.tv_head_follow:
                // The peer id is joined to an empty string, so a null peerAccount is sent as the
                // text "null".
                followPresenter.follow(MyApplication.getInstance().getLoginUserId(), "" + peerAccount, "2", "add");
                break;
            case R.id.civ_head_avatar:
                // Without loaded user data the info is requested again and no dialog opens on this
                // tap.
                if (peerUser == null) {
                    // 重新请求用户信息
                    callPresenter.followUser(peerAccount, "user_info");
                } else {

                    UserInfoDialog dialog = UserInfoDialog.getInstance();
                    dialog.setUser(peerUser);
                    dialog.setListener(new UserInfoDialog.UserInfoListener() {

                        @Override
                        public void onReport() {

                            showReportDialog();
                        }

                        @Override
                        public void onFollow() {

                            followPresenter.follow(MyApplication.getInstance().getLoginUserId(), "" + peerAccount, "2", "add");
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "");
                }
                break;
        }
    }

    /**
     * 动画底部panel
     *
     * @param isAppear 是否展示
     */
    private void animateBottomPanel(boolean isAppear) {

        // The panel moves over 300 ms; the exit icon and skill list become INVISIBLE, keeping
        // their layout space, while a dialog is open.
        if (isAppear) {

            ObjectAnimator.ofPropertyValuesHolder(contentBinding.menuLayout, showPanelHolder).setDuration(300).start();
            contentBinding.exitIcon.setVisibility(View.VISIBLE);
            contentBinding.skillsList.setVisibility(View.VISIBLE);
        } else {

            ObjectAnimator.ofPropertyValuesHolder(contentBinding.menuLayout, hidePanelHolder).setDuration(300).start();
            contentBinding.exitIcon.setVisibility(View.INVISIBLE);
            contentBinding.skillsList.setVisibility(View.INVISIBLE);
        }
    }

    // 技能列表
    private void initSkillList() {

        // Created here, so skill requests from onUserJoined and from the skill icon can rely on
        // it.
        skillPresenter = new SkillDetailHelper(this, this);
        FullLinearLayoutManager manager = new FullLinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        skillAdapter = new SkillAdapter(this);
        skillAdapter.setListener(new SkillAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {

                SkillDetailDialog skillDetailDialog = SkillDetailDialog.getInstance();
                // The dialog gets the tapped skill's id and the current peer as the merchant.
                skillDetailDialog.setSkillId(skillAdapter.getSkillId(position));
                skillDetailDialog.setMerchantId(peerAccount);
                skillDetailDialog.show(getSupportFragmentManager(), "");
            }
        });
        contentBinding.skillsList.setLayoutManager(manager);
        contentBinding.skillsList.setAdapter(skillAdapter);
    }

    @Override
    public void onListLoaded(List<Skill> result) {

        // Skills of type 3 or 4 are left out; for example, a result of one type-1 and one type-3
        // skill keeps only the type-1 skill.
        if (result.size() > 0) {
            List<Skill> skills = new ArrayList<>();
            for (int n = 0; n < result.size(); n++) {
                if (result.get(n).getSkillsInfo().getSkillsType() != 3 && result.get(n).getSkillsInfo().getSkillsType() != 4) {
                    skills.add(result.get(n));
                }
            }
            // When every skill is filtered out, the adapter keeps its previous contents and only
            // an explicit request shows the message.
            if (skills.size() > 0) {
                skillAdapter.replaceSkills(skills);
            } else if (skillRequested) {
                showResultDialog("对方没有发布技能", false);
            }
        } else {
            if (skillRequested) {
                showResultDialog("对方没有发布技能", false);
            }
        }
    }

    @Override
    public void onSkillListFailure(String code, String msg) {

        // The error code is shown as the dialog text.
        showResultDialog(code, false);
    }

    @Override
    public void onSkillLoaded(Skill result) {

    }

    @Override
    public void onCouponsLoaded(List<Coupon> result) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftMsgBean gift) {

        // Type 1 is queued and shown at once only when the GiftView has a free slot; otherwise the
        // slot's onFinish shows it later.
        if (gift.getGiftType() == 1) {
            giftQueue.offer(gift);
            if (contentBinding.giftView.getNoShowView() != null)
                contentBinding.giftView.showGift(giftQueue.poll());
        } else if (gift.getGiftType() == 2) {
            // Type 2 needs no download, so it plays now if the effect slot is free and waits in
            // the queue otherwise.
            effectQueue.offer(gift);
            if (!giftPlaying) showGift(effectQueue.poll());
        } else if (gift.getGiftType() == 3) {
            // Type 3 is queued first; then its file is either downloaded, and
            // DownloadLogListener.onFinish plays the next effect, or it is already there and plays
            // when the slot is free.
            effectQueue.offer(gift);
            if (!TextUtils.isEmpty(gift.getGiftEffect())) {
                // The local name is the part after the last slash, for example
                // ".../gift/rose.webp" gives "rose.webp"; showGift builds the file URI from the
                // same name.
                int start = gift.getGiftEffect().lastIndexOf("/") + 1;
                int end = gift.getGiftEffect().length();

                String localFile = gift.getGiftEffect().substring(start, end);
                gift.setFileName(localFile);
                File f = new File(MyApplication.giftDir + localFile);
                if (!f.exists()) {

                    // 下载礼物
                    com.lzy.okserver.OkDownload.request(gift.getGiftEffect(), com.lzy.okgo.OkGo.get(gift.getGiftEffect()))
                            .save()
                            .folder(MyApplication.giftDir)
                            .fileName(localFile)
                            .register(new DownloadLogListener())
                            .start();
                } else if (!giftPlaying) showGift(effectQueue.poll());
            }
        }
    }

    /**
     * 清理本地缓存的礼物资源图片
     */
    private void clearGiftImages() {

        // The current gift image is evicted from Fresco's memory and disk caches, and then every
        // Fresco cache is cleared.
        if (giftUri != null) {

            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.evictFromMemoryCache(giftUri);
            imagePipeline.evictFromDiskCache(giftUri);
            imagePipeline.evictFromCache(giftUri);
            imagePipeline.clearCaches();
        }

        giftUri = null;
        // Resource 0 empties both gift views so nothing from the finished gift remains.
        contentBinding.giftImage.setImageResource(0);
        contentBinding.centreIcon.setImageResource(0);
    }

    // 礼物淡出动画
    private void animateGiftOut(final View view) {

        // The end of this fade is where the effect slot is freed, so it chains the queued effects
        // one after another.
        ObjectAnimator animator = GiftAnimator.fadeOut(view);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                clearGiftImages();
                // Alpha goes back to 1 so the same view is visible for the next gift.
                view.setAlpha(1.0f);
                giftPlaying = false;
                GiftMsgBean giftMsgBean = effectQueue.poll();
                if (giftMsgBean != null) showGift(giftMsgBean);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    //  顶部动画效果
    private void animateGiftBanner() {

        // The banner slides in from minus its width to 0 over 480 ms with overshoot; when that
        // ends, a second animation moves it back out to minus its width and hides it.
        ObjectAnimator animator = GiftAnimator.slideInX(contentBinding.centerGiftText, -contentBinding.centerGiftText.getWidth(), 0, 480, new OvershootInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                contentBinding.centerGiftText.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator objectAnimator = GiftAnimator.slideXDelay(contentBinding.centerGiftText, 0, -contentBinding.centerGiftText.getWidth(), 500, 1500);
                objectAnimator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        // INVISIBLE keeps the banner's size, so its width is still known for the
                        // next slide-in.
                        contentBinding.centerGiftText.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                objectAnimator.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animator.start();
    }

    private void showGift(final GiftMsgBean bean) {

        if (bean != null) {

            // Marks the effect slot taken before any loading starts, so effects queued meanwhile
            // wait.
            giftPlaying = true;

            if (bean.getGiftType() == 2) {

                // For type 2 the link is used both as the cache key to evict later and as the
                // image to load.
                giftUri = Uri.parse(bean.getGiftLink());
                String imageUrl;
                // Send type 0 gets the 收到 prefix and any other value gets 送出; the gift name is
                // wrapped in a font colour tag that Html.fromHtml renders.
                if (bean.getSendType() == 0) imageUrl = "收到<font color='#f2717e'>" + bean.getGiftName() + "</font>";
                else
                    imageUrl = "送出<font color='#f2717e'>" + bean.getGiftName() + "</font>";
                contentBinding.centerGiftText.setText(Html.fromHtml(imageUrl));
                contentBinding.centerGiftText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        animateGiftBanner();
                    }
                }, 200);
                // The centre icon pops in, stays 2000 ms after the pop finishes, and then fades,
                // which frees the slot.
                ImageLoader2.getInstance().loadImageNoPlaceholder(this, contentBinding.centreIcon, bean.getGiftLink());
                ObjectAnimator animator = GiftAnimator.popIn(contentBinding.centreIcon);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                        contentBinding.centreIcon.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animateGiftOut(contentBinding.centreIcon);
                            }
                        }, 2000);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            } else if (bean.getGiftType() == 3) {

                // Type 3 plays from the local gift folder, using the file name stored by onEvent.
                giftUri = Uri.parse("file://" + MyApplication.giftDir + bean.getFileName());
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(giftUri)
                        .setControllerListener(controllerListener)
                        .build();
                // Setting the controller starts loading; controllerListener then starts the
                // animation and schedules the fade.
                contentBinding.giftImage.setController(controller);
                contentBinding.bigGiftText.setText(bean.getGiftName());
                // Posted 200 ms after the text change, so getWidth() is read after the new name is
                // set.
                contentBinding.bigGiftText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The name crosses the screen from the right edge to minus its own width
                        // over 6000 ms.
                        ObjectAnimator animator = GiftAnimator.slideInX(contentBinding.bigGiftText,
                                ScreenUtil.getScreenWidth(AllocatingRandomActivity.this),
                                -contentBinding.bigGiftText.getWidth(),
                                6000, new OvershootInterpolator());
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                contentBinding.bigGiftText.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                contentBinding.bigGiftText.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        animator.start();
                    }
                }, 200);
            }
        }
    }

    /**
     * 匹配成功和匹配页面切换
     * 1. 展示等待匹配文字与匹配成功的对方信息之间的切换
     * 2. 结束匹配时展示涟漪动画，开始匹配时取消涟漪动画
     * 3. 结束匹配时取消提示文字的切换，开始匹配时开启
     */
    private void setMatchingState(boolean isMatching) {

        // Going back to matching hides the call header and menu and restarts the loading,
        // background and tip animations through initUi.
        if (isMatching) {

            contentBinding.showWave.stop();
            contentBinding.loadIcon.setVisibility(View.VISIBLE);
            contentBinding.avatar.setVisibility(View.GONE);
            contentBinding.nameText.setText("正在寻找有缘人");
            contentBinding.nameText.setCompoundDrawables(null, null, null, null);
            contentBinding.nameText.setCompoundDrawablePadding(0);
            contentBinding.descText.setVisibility(View.VISIBLE);
            contentBinding.ingText.setVisibility(View.GONE);
            contentBinding.menuLayout.setVisibility(View.GONE);
            contentBinding.headBar.setVisibility(View.GONE);
            initUi();
        } else {

            // Showing a match starts the ripple and stops the tip rotation and waiting animations.
            contentBinding.showWave.start();
            cancelTipTimer();
            releaseAnimations();
            contentBinding.avatar.setVisibility(View.VISIBLE);
            contentBinding.loadIcon.setVisibility(View.GONE);
            contentBinding.descText.setVisibility(View.GONE);
            contentBinding.ingText.setVisibility(View.VISIBLE);
        }
    }

    //*************************退出*************************//

    @Override
    public void onBackPressed() {

        // Same exit path as the back key and the exit icon.
        leaveRoom(true);
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Unregistered first, so no event reaches a destroyed screen.
        EventBus.getDefault().unregister(this);
        // leaveRoom already ended the session and dropped the handler; otherwise end it here.
        if (messageHandler != null) {
            // Final teardown with no rebuild and no new match, which also drops the handler.
            endSession(true, false, false);
        }
    }

    //*************************音视频通话************************//

    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {

    }

    @Override
    public void onUserJoined(String account) {

        // Only the current peer's join starts the call screen; joins from other accounts are just
        // logged.
        LogUtil.logError(TAG, account + "用户加入");

        // 通话建立，取消匹配进度
        if (TextUtils.equals(account, peerAccount)) {

            // From now on onForceLeave may leave the room.
            canExit = false;

            // 请求对方技能列表
            skillPresenter.requestSkills(peerAccount);

            // 建立音视频成功
            callState = 2;

            // 不在前台时暂停本地采集
            if (!ActivityLifecycleHandler.isInForeground()) {

                // If the app is in the background, local media is muted and the peer is told, the
                // same as a real pause.
                onPause();
            }

            // 重新设置
            contentBinding.smallLayout.setOnTouchListener(touchListener);
            // The reset timer is cancelled here, so the 7 s reset cannot end a connected call.
            cancelAllTimers();

            contentBinding.showWave.stop();
            contentBinding.allocatingLayout.setVisibility(View.GONE);
            contentBinding.menuLayout.setVisibility(View.VISIBLE);
            contentBinding.headBar.setVisibility(View.VISIBLE);
            contentBinding.timeText.setText(TimeUtils.formatDuration(remainingSeconds));
            contentBinding.timeText.setVisibility(View.VISIBLE);
            contentBinding.addTimeText.setVisibility(View.VISIBLE);
            // The countdown starts from the current remainingSeconds, normally 30.
            startCountdown();
            ViewGroup parent = (ViewGroup) contentBinding.showView.getParent();
            // showView leaves the big container so the peer's video is not covered.
            if (parent != null) parent.removeView(contentBinding.showView);

            // The peer's stream goes to the big renderer, matching displayedAccount, which was set
            // to the peer at match time.
            AVChatManager.getInstance().setupRemoteVideoRender(account, remoteRenderer, false, 2);
        }
    }

    @Override
    public void onUserLeave(String account, int event) {

        // Event -1 is logged as a timeout and 0 as a normal exit; any other value is not logged.
        if (event == -1) {

            LogUtil.logError(TAG, account + "用户超时离开");
        } else if (event == 0) {

            LogUtil.logError(TAG, account + "正常退出");
        }

        // 无论是被叫退出还是主叫退出，都是需要重新进入匹配的
        readyToMatch = true;

    }

    @Override
    public void onLeaveChannel() {

        // Leaving the channel also reopens the match gate.
        LogUtil.logError(TAG, "自己成功离开频道回调");

        // 自己退出之后，说明本次会话已经结束，重新进入匹配流程
        readyToMatch = true;
    }

    @Override
    public void onProtocolIncompatible(int event) {

    }

    @Override
    public void onDisconnectServer() {

    }

    @Override
    public void onNetworkQuality(String account, int event, AVChatNetworkStats stats) {

    }

    @Override
    public void onCallEstablished() {

    }

    @Override
    public void onDeviceEvent(int event, String des) {

    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {

    }

    @Override
    public void onConnectionTypeChanged(int event) {

    }

    @Override
    public void onAVRecordingCompletion(String account, String file) {

    }

    @Override
    public void onAudioRecordingCompletion(String file) {

    }

    @Override
    public void onLowStorageSpaceWarning(long event) {

    }

    @Override
    public void onFirstVideoFrameAvailable(String account) {

        // Both first-frame callbacks are only logged.
        LogUtil.logError(TAG, "第一帧视频画面绘制前" + account);
    }

    @Override
    public void onFirstVideoFrameRendered(String account) {

        LogUtil.logError(TAG, "第一帧视频画面绘制后" + account);
    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int event, int width, int height) {

    }

    @Override
    public void onVideoFpsReported(String account, int event) {

    }

    /**
     * Drags the small video window and swaps the big and small videos on a tap; set only while a
     * call is live.
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {

            // Raw screen coordinates are used so the movement does not depend on where the view
            // currently sits.
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();

            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    downRawX = rawX;
                    downRawY = rawY;
                    int[] location = new int[2];
                    contentBinding.smallLayout.getLocationOnScreen(location);
                    // Offset of the finger from the window's top-left corner on screen.
                    touchOffsetX = rawX - location[0];
                    touchOffsetY = rawY - location[1];
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Movement under 10 px in both axes is ignored, so a slightly shaky tap does
                    // not move the window.
                    if (Math.max(Math.abs(downRawX - rawX), Math.abs(downRawY - rawY)) >= 10) {
                        if (touchMargin == null) {
                            // Computed once on the first drag and kept for later drags.
                            touchMargin = new Rect(com.faceunity.a.b_2.a(0.0F), com.faceunity.a.b_2.a(0.0F),
                                    com.faceunity.a.b_2.a(0.0F), com.faceunity.a.b_2.a(0.0F));
                        }
                        // Left is clamped between the left margin and the screen width minus the
                        // view width and the right margin; for example, a 300 px window dragged to
                        // 900 on a 1080 px screen with right margin m is pinned at 780 − m.
                        int left = rawX - touchOffsetX <= touchMargin.left ?
                                touchMargin.left :
                                rawX - touchOffsetX + view.getWidth() >= ScreenUtil.getScreenWidth(AllocatingRandomActivity.this) - touchMargin.right ?
                                        ScreenUtil.getScreenWidth(AllocatingRandomActivity.this) - view.getWidth() - touchMargin.right :
                                        rawX - touchOffsetX;

                        // Same clamp on the vertical axis, using the screen height and the top and
                        // bottom margins.
                        int top = rawY - touchOffsetY <= touchMargin.top ?
                                touchMargin.top :
                                rawY - touchOffsetY + view.getHeight() >= ScreenUtil.getScreenHeight(AllocatingRandomActivity.this) - touchMargin.bottom ?
                                        ScreenUtil.getScreenHeight(AllocatingRandomActivity.this) - view.getHeight() - touchMargin.bottom : rawY - touchOffsetY;

                        // The cast requires a FrameLayout parent; clearing gravity makes the
                        // margins count from the parent's top-left corner.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
                        layoutParams.gravity = Gravity.NO_GRAVITY;
                        layoutParams.leftMargin = left;
                        layoutParams.topMargin = top;
                        view.setLayoutParams(layoutParams);
                    }

                    break;

                case MotionEvent.ACTION_UP:
                    // A release within 5 px of the press counts as a tap; moves between 5 and 10
                    // px neither drag the window nor swap.
                    if (Math.max(Math.abs(downRawX - rawX), Math.abs(downRawY - rawY)) <= 5) {

                        // Both accounts are null after a rebuild, so no swap happens before a new
                        // call binds them.
                        if (displayedAccount != null && selfAccount != null)
                            swapVideoWindows();
                    }
                    break;

                default:
                    break;
            }

            // Returning true keeps the move and up events coming to this listener.
            return true;
        }
    };

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame frame, boolean isLocal) {

        // Every frame passed in is processed in place as NV21, whether local or not, once the
        // processor is ready.
        if (frameProcessor != null) {

            frameProcessor.process(frame.data, frame.width, frame.height, BeautyFrameProcessor.FrameFormat.NV21);
        }

        // The frame is passed on in both cases; frames before the processor exists go through
        // unchanged.
        return true;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame frame) {

        // Audio frames are passed through untouched.
        return true;
    }

    @Override
    public void onAudioDeviceChanged(int event) {

    }

    @Override
    public void onReportSpeaker(Map<String, Integer> speakers, int mixedEnergy) {

    }

    @Override
    public void onAudioMixingEvent(int event) {

    }

    @Override
    public void onSessionStats(AVChatSessionStats sessionStats) {

    }

    @Override
    public void onLiveEvent(int event) {

    }

    /**
     * 判断是否使用的是移动网络
     *
     * @param context Activity对象
     * @return String
     */
    public String getNetworkType(Context context) {

        // Below Lollipop the method returns "", so the caller's "mobile" check fails there.
        String networkType = "";
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // 获取所有网络
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = mConnectivityManager.getAllNetworks();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < networks.length; i++) {

                // 获取网络连接信息
                NetworkInfo networkInfo = mConnectivityManager.getNetworkInfo(networks[i]);
                // Each network adds its type name and connection flag to one string; only the type
                // names are matched below, so a listed network that is not connected still counts.
                stringBuilder.append(networkInfo.getTypeName() + " connect is " + networkInfo.isConnected());
            }
            networkType = stringBuilder.toString();

            // Wi-Fi wins: with both Wi-Fi and mobile listed the result is "wifi" and no notice is
            // shown; with neither, the raw joined string is returned.
            if (networkType.contains("WIFI"))
                networkType = "wifi";
            else if (networkType.contains("MOBILE"))
                networkType = "mobile";
        }

        return networkType;
    }

    /**
     * Logs each download stage; only a finished download affects playback.
     */
    class DownloadLogListener extends com.lzy.okserver.download.DownloadListener {

        public DownloadLogListener() {

            // The string passed to the parent constructor is this listener's tag.
            super("LogDownloadListener");
        }

        @Override
        public void onStart(com.lzy.okgo.model.Progress task) {

            LogUtil.logError(TAG, "onStart: " + task);
        }

        @Override
        public void onProgress(com.lzy.okgo.model.Progress task) {

            LogUtil.logError(TAG, "onProgress: " + task);
        }

        @Override
        public void onError(com.lzy.okgo.model.Progress task) {

            LogUtil.logError(TAG, "onError: " + task);
        }

        @Override
        public void onFinish(File file, com.lzy.okgo.model.Progress task) {

            LogUtil.logError(TAG, "onFinish: " + task);
            // After a download, the next queued effect plays if the slot is free; if an effect is
            // already playing, the queue is drained later by animateGiftOut.
            if (!giftPlaying) {
                GiftMsgBean giftMsgBean = effectQueue.poll();

                if (giftMsgBean != null) showGift(giftMsgBean);
            }
        }
    }
}
