/*
 * Runs a one-to-one audio or video call screen on the AVChat SDK, for both the caller and the
 * callee, picked by the "type" extra. onCreate reads the call parameters, starts the RTC session
 * and registers the SDK observers; the caller dials at once, while the callee's phone rings until
 * the accept button is tapped. When the peer joins the channel, a one-second timer starts: it
 * drives the duration label and, on the caller's side, a fee deduction each minute, and the layout
 * switches to in-call controls. Hang-up, timeout, rejection, busy, the back key and a failed
 * deduction all end in finishCall, which tears the session down, saves and sends a call-record
 * chat message, and closes the screen; a failed dial uses showErrorAndExit instead. Gifts posted
 * on EventBus are queued and played one at a time for each display slot.
 */
package com.zalreto.tandou.app.activity;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.GiftMsgBean;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.fresco.animation.drawable.AnimatedDrawable2;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.image.ImageInfo;
import com.faceunity.a.b_2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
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
import com.td.base.im.util.UUIDUtils;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.skill.adapter.SkillAdapter;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityMateBinding;
import com.zalreto.tandou.app.dao.DaoManager;
import com.zalreto.tandou.app.dialog.BeautyDialog;
import com.zalreto.tandou.app.dialog.GiftDialog;
import com.zalreto.tandou.app.dialog.RechargeDialog;
import com.zalreto.tandou.app.dialog.SkillDetailDialog;
import com.zalreto.tandou.app.dialog.SproutDialog;
import com.zalreto.tandou.app.view.msg.ChatListener;
import com.zalreto.tandou.app.view.skill.SkillListListener;
import com.zalreto.tandou.app.request.call.CallRequest;
import com.zalreto.tandou.app.skill.SkillDetailHelper;
import com.zalreto.tandou.app.resultbean.gift.Gift;
import com.zalreto.tandou.app.resultbean.gift.GiftValue;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBean;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBeanDao;
import com.zalreto.tandou.app.resultbean.msg.MsgCommonBean;
import com.zalreto.tandou.app.resultbean.msg.MyMessage;
import com.zalreto.tandou.app.resultbean.msg.MyMessageDao;
import com.zalreto.tandou.app.resultbean.order.Coupon;
import com.zalreto.tandou.app.resultbean.skill.Skill;
import com.zalreto.tandou.app.service.ActivityLifecycleHandler;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.device.ScreenUtil;
import com.zalreto.tandou.app.util.TimeUtils;
import com.zalreto.tandou.app.util.beauty.BeautyProcessor;
import com.zalreto.tandou.app.util.gift.GiftAnimator;
import com.zalreto.tandou.app.util.gift.GiftView;
import com.zalreto.tandou.app.util.image.ImageLoader2;
import com.zalreto.tandou.app.view.FullLinearLayoutManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import net.td.ap.entity.MsgType;
import net.td.ap.main.ImApClient;
import net.td.ap.main.SendMessageCallback;
import net.td.ap.message.FromClientMsgMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 音视频通话界面
 */

@Route(path = "/my/mate")
public class MateActivity extends BaseActivity<ActivityMateBinding> implements View.OnClickListener,
        AVChatStateObserver, ChatListener, SkillListListener {
    private static final String TAG = MateActivity.class.getSimpleName();
    /**
     * 1 for the caller and 2 for the callee; it decides who dials, who rings, who is billed each
     * minute and whether a call record is written.
     */
    private int direction = 1;
    /**
     * Peer identity: the caller reads it from the intent extras, while the callee reads it from
     * the JSON the caller attached to the call.
     */
    private String peerId = "";
    private String peerAvatar = "";
    private String peerName = "";

    /**
     * Accounts now shown in the full-size view (localAccount) and in the small draggable view
     * (remoteAccount); the names follow the views, not whose stream it is. Both stay null for
     * audio calls, which is why the tap-to-swap check tests them.
     */
    private String localAccount, remoteAccount;

    //基本控制
    private boolean callConnected = false;
    /**
     * Toggle states for the mute and speaker buttons; each click flips the flag, swaps the icon
     * and pushes the new value to the SDK.
     */
    private boolean micMuted = false;
    private boolean handsFree = false;

    /**
     * The callee gets this from the "data" extra, but the caller gets it only after call2
     * succeeds, so it is null until then; hang-up, control commands and billing all read its chat
     * id.
     */
    private AVChatData chatData;
    /**
     * The caller takes this from the "json" extra and sends it as the call's notify extension; the
     * callee rebuilds it from that JSON in onCreate.
     */
    MsgCommonBean callInfo;
    AVChatType chatType;
    /**
     * Compared with the stored coin balance after each deduction; only the caller's extras set it,
     * so it stays 0 on the callee's side.
     */
    private int resultCode;//费率
    // 动画与计时器
    private Timer durationTimer;
    private TimerTask durationTask;
    /**
     * Seconds since the peer joined, raised by timerHandler on each tick; the call record reports
     * it as the call's duration.
     */
    int durationSeconds;
    /**
     * slideInHolder moves the skill list off the right screen edge and slideOutHolder brings it
     * back to translation 0; showHolder and hideHolder slide the video menu by its own layout
     * height.
     */
    private PropertyValuesHolder slideInHolder;
    private PropertyValuesHolder slideOutHolder;
    private PropertyValuesHolder showHolder;
    private PropertyValuesHolder hideHolder;

    // 铃声相关
    private SoundPool soundPool;

    // 网络请求响应处理类
    private CallRequest callPresenter;

    // 美颜相关
    private BeautyProcessor beautyProcessor;

    // 音视频相关
    private AVChatCameraCapturer cameraCapturer;
    private AVChatSurfaceViewRenderer localRenderer;
    private AVChatSurfaceViewRenderer remoteRenderer;

    /**
     * Clamp margins for dragging the small preview, built on the first real move and then reused.
     */
    private Rect dragMargin;
    /**
     * Raw screen position at touch-down; the drag and tap thresholds measure distance from it.
     */
    private int touchDownX, touchDownY;
    /**
     * Finger offset inside the small view, kept constant while dragging so the view doesn't jump
     * to put its top-left corner under the finger.
     */
    private int touchOffsetX, touchOffsetY;

    SkillDetailHelper skillPresenter;
    SkillAdapter skillAdapter;
    /**
     * Set only when the user taps the skill button while the list is empty, so the automatic fetch
     * on join never shows the "no skills" dialog.
     */
    private boolean skillRequested;

    // 数据缓存
    private MyMessageDao messageDao;
    private LastMsgBeanDao lastMsgDao;

    /**
     * Type 1 gifts waiting for one of giftView's two slots; the slot's onFinish callback drains
     * it.
     */
    private ConcurrentLinkedQueue<GiftMsgBean> pendingBannerGifts = new ConcurrentLinkedQueue<>();
    /**
     * Type 2 and type 3 gifts share this queue and play one at a time, guarded by giftAnimating.
     */
    private ConcurrentLinkedQueue<GiftMsgBean> pendingEffectGifts = new ConcurrentLinkedQueue<>();

    //视频暂停
    private boolean remoteVideoPaused = false;
    /**
     * Stays true until the peer joins; finishCall sets it back to true.
     */
    private boolean waitingForPeer = true;
    /**
     * Record which local tracks the pause muted, so resume unmutes only those: a mic the user
     * muted before the pause is already muted, its flag stays false, and it stays muted after
     * resume.
     */
    private boolean videoMutedByPause = false;
    private boolean audioMutedByPause = false;
    /**
     * 0 unanswered (the default), 1 cancelled, 2 rejected, 3 connected, matching the texts in
     * prepareAndSaveMessage.
     */
    int callState;
    /**
     * 0 for video and 1 for audio, set in onCreate from chatType.
     */
    int callMode;

    /**
     * Attached to the small preview only once the peer has joined a video call: a drag moves it
     * within the screen, and a near-still tap swaps the two views. It returns true for every event
     * so the view keeps receiving the whole gesture.
     */
    private View.OnTouchListener dragListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Raw screen coordinates are used because the view moves during the drag, which would
            // shift view-relative coordinates.
            int rawX = (int) event.getRawX();
            int rawY = (int) event.getRawY();

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = rawX;
                    touchDownY = rawY;
                    int[] loc = new int[2];
                    // Where the view sits on screen now, so the offset below is finger position
                    // minus view corner.
                    contentBinding.smallSizePreviewLayout.getLocationOnScreen(loc);
                    touchOffsetX = rawX - loc[0];
                    touchOffsetY = rawY - loc[1];
                    break;

                case MotionEvent.ACTION_MOVE:
                    // The larger of the x and y distances; a move of 6 px right and 8 px down
                    // gives 8, under 10, so the view doesn't move yet.
                    int moveDist = Math.max(Math.abs(touchDownX - rawX), Math.abs(touchDownY - rawY));
                    if (moveDist < 10) break;
                    if (dragMargin == null) {
                        dragMargin = new Rect(b_2.a(0.0F), b_2.a(0.0F), b_2.a(0.0F), b_2.a(0.0F));
                    }
                    // Keeps the same finger offset that was measured at touch-down.
                    int newLeft = rawX - touchOffsetX;
                    int newTop = rawY - touchOffsetY;

                    // Horizontal clamp: with a screen 1080 px wide, a 300 px view and zero
                    // margins, newLeft 900 gives 900 + 300 >= 1080, so newLeft becomes 780 and the
                    // view touches the right edge.
                    if (newLeft <= dragMargin.left) {
                        newLeft = dragMargin.left;
                    } else if (newLeft + v.getWidth() >= ScreenUtil.getScreenWidth(MateActivity.this) - dragMargin.right) {
                        newLeft = ScreenUtil.getScreenWidth(MateActivity.this) - v.getWidth() - dragMargin.right;
                    }

                    // The same clamp vertically, against the screen height.
                    if (newTop <= dragMargin.top) {
                        newTop = dragMargin.top;
                    } else if (newTop + v.getHeight() >= ScreenUtil.getScreenHeight(MateActivity.this) - dragMargin.bottom) {
                        newTop = ScreenUtil.getScreenHeight(MateActivity.this) - v.getHeight() - dragMargin.bottom;
                    }
                    // The parent must be a FrameLayout; clearing gravity makes the two margins
                    // place the view from the top-left corner.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                    layoutParams.gravity = Gravity.NO_GRAVITY;
                    layoutParams.leftMargin = newLeft;
                    layoutParams.topMargin = newTop;
                    v.setLayoutParams(layoutParams);
                    break;

                case MotionEvent.ACTION_UP:
                    // A total movement of at most 5 px counts as a tap; a gesture that moved 6 to
                    // 9 px neither dragged (below 10) nor swaps.
                    int totalDistance = Math.max(Math.abs(touchDownX - rawX), Math.abs(touchDownY - rawY));
                    if (totalDistance <= 5) {
                        // Both accounts are null for audio calls, so a tap there does nothing.
                        if (localAccount != null && remoteAccount != null) {
                            swapRenderViews();
                        }
                    }
                    break;

                default:
                    break;
            }

            return true;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets an incoming call turn the screen on, show above the keyguard and keep the screen
        // lit.
        setWindowFlags();
        setContentView(R.layout.activity_mate);
        setTopBarVisible(false);
        showContent();
        // This activity receives the server results in onCallSuccess and onCallFailure.
        callPresenter = new CallRequest(this, this);
        // Registration enables onEvent(GiftMsgBean); onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initDaos();

        Bundle extras = getIntent().getExtras();
        // The extras must be present; direction 1 takes the caller branch and any other value
        // takes the callee branch.
        direction = extras.getInt("type"); // 1：主叫，2：被叫

        if (direction == 1) {
            callInfo = (MsgCommonBean) extras.getSerializable("json");
            peerId = extras.getString("chatId");
            peerAvatar = extras.getString("chatHeadLink");
            peerName = extras.getString("chatName");
            resultCode = extras.getInt("resultCode");

            // The caller never needs the accept button.
            contentBinding.llHello.setVisibility(View.GONE);

            // callType 0 means video; any other value means audio.
            if (callInfo.getCallType() == 0) {
                chatType = AVChatType.VIDEO;
                contentBinding.tvAlter.setText("正在等待对方接受邀请...");
            } else {
                chatType = AVChatType.AUDIO;
                contentBinding.tvAlterVoice.setText("正在等待对方接受邀请...");
            }
        } else {
            // On the callee's side the ringtone starts looping as soon as it has loaded.
            initRingtone();
            chatData = (AVChatData) extras.getSerializable("data");
            chatType = chatData.getChatType();
            Gson gson = new Gson();
            // Decodes the JSON that the caller's callPeer put into the notify extension.
            callInfo = gson.fromJson(chatData.getExtra(), new TypeToken<MsgCommonBean>() {
            }.getType());
            peerId = callInfo.getUserId();
            peerAvatar = callInfo.getHeadLink();
            peerName = callInfo.getNickname();
            ImageLoader2.getInstance().loadBlurredImage(this, contentBinding.ivVague, peerAvatar);
            if (chatType == AVChatType.AUDIO) {
                contentBinding.tvAlterVoice.setText("正在邀请您进行语音通话...");
            } else {
                contentBinding.tvAlter.setText("正在邀请您进行视频通话...");
            }
        }

        // The params are changed below according to call type and applied after initSkillList.
        FrameLayout.LayoutParams flParams = (FrameLayout.LayoutParams) contentBinding.rvSkills.getLayoutParams();
        initSlideAnimations();
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(contentBinding.rvSkills, slideInHolder);
        // A zero-length run of slideInHolder parks the skill list off the right edge from the
        // start.
        animator.setDuration(0).start();

        // The skill list sits 70 dp above the bottom for video and 150 dp for audio.
        if (chatType == AVChatType.VIDEO) {
            flParams.setMargins(0, 0, 0, ScreenUtil.dp2px(70.0F));
            contentBinding.llVoice.setVisibility(View.GONE);
            ImageLoader2.getInstance().loadImage(this, contentBinding.ivAvatar, peerAvatar);
            contentBinding.tvName.setText(peerName);
            callMode = 0;
        } else {
            flParams.setMargins(0, 0, 0, ScreenUtil.dp2px(150.0F));
            contentBinding.rlVideo.setVisibility(View.GONE);
            ImageLoader2.getInstance().loadImage(this, contentBinding.ivAvatarVoice, peerAvatar);
            ImageLoader2.getInstance().loadBlurredImage(this, contentBinding.ivVague, peerAvatar);
            contentBinding.tvNameVoice.setText(peerName);
            callMode = 1;
        }

        // Must come after callMode and direction are set, since startRtcSession reads both.
        startRtcSession();
        initSkillList();
        contentBinding.rvSkills.setLayoutParams(flParams);
        // Two banner slots: up to two type 1 gifts show at once.
        contentBinding.giftView.setViewCount(2);
        // When a slot frees up, the next queued banner gift takes it.
        contentBinding.giftView.setHaveView(new GiftView.GiftViewListener() {
            @Override
            public void onFinish() {
                GiftMsgBean peek = pendingBannerGifts.poll();
                if (peek != null) {
                    contentBinding.giftView.showGift(peek);
                }
            }
        });

        contentBinding.ivBeauty.setOnClickListener(this);
        contentBinding.ivFace.setOnClickListener(this);
        contentBinding.ivExit.setOnClickListener(this);
        contentBinding.ivSkill.setOnClickListener(this);
        contentBinding.ivSkillVoice.setOnClickListener(this);
        contentBinding.ivGift.setOnClickListener(this);
        contentBinding.ivGiftVoice.setOnClickListener(this);
        contentBinding.llHello.setOnClickListener(this);
        contentBinding.llBye.setOnClickListener(this);
        contentBinding.ivMute.setOnClickListener(this);
        contentBinding.ivHandsFree.setOnClickListener(this);

        // Only the caller dials; the callee waits for the accept tap.
        if (direction == 1) {//发起
            callPeer();
        }
    }

    /**
     * slideInHolder and slideOutHolder give only an end value, so each run starts from the list's
     * current translation; showHolder and hideHolder give both ends, offset by llMenu's
     * layout-param height.
     */
    private void initSlideAnimations() {
        slideInHolder = PropertyValuesHolder.ofFloat("translationX", ScreenUtil.getScreenWidth(MateActivity.this));
        slideOutHolder = PropertyValuesHolder.ofFloat("translationX", 0f);
        showHolder = PropertyValuesHolder.ofFloat("translationY", contentBinding.llMenu.getLayoutParams().height, 0f);
        hideHolder = PropertyValuesHolder.ofFloat("translationY", 0f, contentBinding.llMenu.getLayoutParams().height);
    }

    /**
     * 更新控制界面状态
     */
    private void showControls(boolean show) {
        // Hides the video menu, exit button and skill list while a dialog is open; each dialog's
        // dismiss listener calls it again with true.
        ObjectAnimator animator;
        if (show) {
            animator = ObjectAnimator.ofPropertyValuesHolder(contentBinding.llMenu, showHolder);
            animator.setDuration(300).start();
            contentBinding.ivExit.setVisibility(View.VISIBLE);
            contentBinding.rvSkills.setVisibility(View.VISIBLE);
        } else {
            animator = ObjectAnimator.ofPropertyValuesHolder(contentBinding.llMenu, hideHolder);
            animator.setDuration(300).start();
            contentBinding.ivExit.setVisibility(View.INVISIBLE);
            contentBinding.rvSkills.setVisibility(View.INVISIBLE);
        }
    }

    private void sendControlCommand(final byte command) {
        // Needs chatData; the result is only logged, so a lost command leaves the peer's view as
        // it was.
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

    Observer<AVChatControlEvent> controlObserver = new Observer<AVChatControlEvent>() {
        @Override
        public void onEvent(AVChatControlEvent event) {
            handleControlEvent(event);
        }
    };

    /**
     * In video mode the blur cover goes over whichever view shows the peer now: the big one when
     * peerId equals localAccount, the small one otherwise. In audio mode a text line is set or
     * cleared instead.
     */
    private void handleControlEvent(AVChatControlEvent event) {
        switch (event.getControlCommand()) {
            case 90://暂停
                if (callMode == 0) {
                    if (TextUtils.equals(peerId, localAccount)) {
                        contentBinding.ivVagueBig.setVisibility(View.VISIBLE);
                    } else {
                        contentBinding.ivVagueSmall.setVisibility(View.VISIBLE);
                    }
                    remoteVideoPaused = true;
                } else {
                    contentBinding.tvPauseMsg.setText("对方暂时离开");
                }
                break;
            case 91://继续显示
                if (callMode == 0) {
                    if (TextUtils.equals(peerId, localAccount)) {
                        contentBinding.ivVagueBig.setVisibility(View.GONE);
                    } else {
                        contentBinding.ivVagueSmall.setVisibility(View.GONE);
                    }
                    remoteVideoPaused = false;
                } else {
                    contentBinding.tvPauseMsg.setText("");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCallSuccess(String msg, String type) {
        if (TextUtils.equals(type, "receive")) {
            LogUtil.logError(TAG, "后台接受通话成功");
        } else if (TextUtils.equals(type, "end")) {
            LogUtil.logError(TAG, "后台结束通话成功");
        } else if (TextUtils.equals(type, "deductfee")) {
            LogUtil.logError(TAG, "后台扣费通话成功");

            // After each deduction, a rate of 10 gives a prompt for balances 20 to 29 and below
            // 10, but none for 10 to 19 or for 30 and above.
            int coins = Integer.parseInt(PrefsUtil.getString(MateActivity.this, "rechargeCoin", "0"));
            if (coins >= resultCode * 2 && coins < resultCode * 3) {
                showRechargeDialog();
            } else if (coins < resultCode) {
                showRechargeDialog();
            }
        }
    }

    /**
     * 充值弹窗
     */
    private void showRechargeDialog() {
        // Cancel only closes the alert; the positive button opens the recharge dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setMessage("您的余额即将不够支付，请及时充值");
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.setPositiveButton("充值", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RechargeDialog.getInstance().show(getSupportFragmentManager(), "");
            }
        });
        dialog.create().show();
    }

    @Override
    public void onCallFailure(String errorMsg, String type) {
        // Only a failed fee deduction ends the call; failures for "receive" and "end" are just
        // logged.
        if (TextUtils.equals(type, "receive")) {
            LogUtil.logError(TAG, "后台接受通话失败");
        } else if (TextUtils.equals(type, "end")) {
            LogUtil.logError(TAG, "后台结束通话失败");
        } else if (TextUtils.equals(type, "deductfee")) {
            LogUtil.logError(TAG, "后台扣费通话失败");
            finishCall();
        }
    }

    private void initRingtone() {
        // Up to 10 streams on the system stream; a loop count of -1 repeats until releaseSoundPool
        // runs on accept, finish or destroy.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundPool.load(this, R.raw.ringtone, 0);
        soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            @Override
            public void onLoadComplete(SoundPool sp, int sampleId, int status) {
                soundPool.play(sampleId, 1.0f, 1.0f, 0, -1, 1.0f);
            }
        });
    }

    private void initDaos() {
        messageDao = DaoManager.getInstance().getMyMessageDao();
        lastMsgDao = DaoManager.getInstance().getLastMsgBeanDao();
    }

    /**
     * 发送通话记录
     */
    private void sendImMessage(MyMessage message) {
        // Sends the saved record to the peer as UTF-8 text plus the ext JSON, reusing the local
        // message id; while the IM client isn't logged in nothing is sent, though the record was
        // already stored locally.
        if (ImApClient.getInstance().isLogined()) {
            FromClientMsgMessage mfe = null;
            try {
                mfe = new FromClientMsgMessage(peerId, message.getMsgType(), message.getText().getBytes("utf-8"), message.getExt());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            ImApClient.getInstance().sendMsg(message.getMessageId(), mfe, null, new SendMessageCallback() {
                @Override
                public void sendEvent(String messageId, boolean sendSuccess) {
                    LogUtil.logError(TAG, "");
                }
            });
        }
    }

    /**
     * 存储并发送通话记录
     */
    private void sendCallResultMessage() {
        LogUtil.logError(TAG, "type" + direction + "callStatus" + callState);
        // A callee writes a record only if it rejected (state 2); a caller writes one for any
        // state except 2. So a caller who backs out before an answer records "cancelled", and a
        // callee who declines records "rejected".
        if (direction == 2 && callState != 2 || direction == 1 && callState == 2) {
            return;
        }
        MyMessage message = new MyMessage("", IMessage.MessageType.SEND_TEXT);
        message.setMsgType(MsgType.TEXT);
        // headLink is this user's own avatar, read from prefs.
        MsgCommonBean callBean = buildCallRecord(durationSeconds, callMode, callState, PrefsUtil.getString(this, "headLink", ""));
        prepareAndSaveMessage(message, IMessage.MessageType.SEND_TEXT, callBean);
        updateLastMessage(message);
        sendImMessage(message);
    }

    /**
     * Fills the sender and chat fields from prefs, decides the time flag, sets the text from the
     * call status, then stores the message and posts it.
     */
    private void prepareAndSaveMessage(MyMessage message, IMessage.MessageType type, MsgCommonBean callBean) {
        message.setTimeData(System.currentTimeMillis());
        message.setMessageId(UUIDUtils.createId());
        message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
        message.setStatusType(IMessage.MessageStatus.SEND_SUCCEED.getValue());
        message.setSessionType(type.getValue());
        message.setUserId(PrefsUtil.getString(MateActivity.this, "userId", ""));
        message.setChatId(peerId);
        message.setCurrId(PrefsUtil.getString(this, "userId", ""));
        message.setName(PrefsUtil.getString(this, "nickname", ""));
        message.setAvatar(PrefsUtil.getString(this, "headLink", ""));

        // Looks up the conversation row for this peer and the logged-in user.
        List<LastMsgBean> lastMsgBeans = lastMsgDao.queryBuilder().where(LastMsgBeanDao.Properties.ChatId.eq(peerId),
                LastMsgBeanDao.Properties.CurrUserId.eq(PrefsUtil.getString(this, "userId", ""))).list();
        if (lastMsgBeans.size() > 0) {
            LastMsgBean lastMsgBean = lastMsgBeans.get(0);
            long lastTime = lastMsgBean.getLastTime();
            // Whole minutes since the conversation's last time: 2 min 59 s gives 2, so showTime
            // becomes 1; exactly 3 min gives 3 and leaves it unset.
            long diff = (message.getTimeData() - lastTime) / (1000 * 60);
            if (diff < 3) {
                message.setShowTime(1);
            }
        }

        Gson gson = new Gson();
        message.setExt(gson.toJson(callBean));
        String result = "";
        // Status 0 to 3 map to unanswered, cancelled, rejected and a duration line that names
        // video or voice; any other value leaves the text empty.
        switch (callBean.getCallStatus()) {
            case 0:
                result = "未接通";
                break;
            case 1:
                result = "已取消";
                break;
            case 2:
                result = "已拒绝";
                break;
            case 3:
                if (callBean.getCallType() == 0) {
                    result = "视频时长：" + TimeUtils.formatDuration(callBean.getCallDuration());
                } else {
                    result = "语音时长：" + TimeUtils.formatDuration(callBean.getCallDuration());
                }
                break;
        }
        message.setText(result);
        // Stored first and then posted on EventBus, so subscribers get a message that already has
        // its database row.
        messageDao.insert(message);
        postMessageEvent(message);
    }

    /**
     * Type 3 marks the bean as a call record; both name fields take this user's own nickname.
     */
    private MsgCommonBean buildCallRecord(int duration, int type, int status, String headLink) {
        MsgCommonBean callBean = new MsgCommonBean();
        callBean.setName(PrefsUtil.getString(MateActivity.this, "nickname", ""));
        callBean.setNickname(PrefsUtil.getString(this, "nickname", ""));
        callBean.setType(3);
        callBean.setCallDuration(duration);
        callBean.setCallType(type);
        callBean.setCallStatus(status);
        callBean.setHeadLink(headLink);
        return callBean;
    }

    private void updateLastMessage(MyMessage message) {
        // Matches on chat id and account. An existing row is updated in place and keeps its name,
        // avatar and unread count.
        List<LastMsgBean> lastMsgBeans = lastMsgDao.queryBuilder().where(LastMsgBeanDao.Properties.ChatId.eq(message.getChatId()),
                LastMsgBeanDao.Properties.CurrUserId.eq(PrefsUtil.getString(this, "userId", ""))).list();
        LastMsgBean lastMsgBean = lastMsgBeans.size() > 0 ? lastMsgBeans.get(0) : new LastMsgBean();
        lastMsgBean.setCurrUserId(PrefsUtil.getString(MateActivity.this, "userId", ""));
        lastMsgBean.setMessageId(message.getMessageId());
        lastMsgBean.setLastTime(System.currentTimeMillis());
        Gson gson = new Gson();
        // Re-reads the ext JSON from the message, so prepareAndSaveMessage must have set it first;
        // the summary uses the bracketed form of the same texts.
        MsgCommonBean callBean = gson.fromJson(message.getExt(), new TypeToken<MsgCommonBean>() {
        }.getType());
        String result = "";

        switch (callBean.getCallStatus()) {
            case 0:
                result = "[未接通]";
                break;
            case 1:
                result = "[已取消]";
                break;
            case 2:
                result = "[已拒绝]";
                break;
            case 3:
                if (callBean.getCallType() == 0) {
                    result = "[视频时长：" + TimeUtils.formatDuration(callBean.getCallDuration()) + "]";
                } else {
                    result = "[语音时长：" + TimeUtils.formatDuration(callBean.getCallDuration()) + "]";
                }
                break;
        }
        lastMsgBean.setAccountType(1);
        lastMsgBean.setMsg(result);
        if (lastMsgBeans.size() > 0) {
            lastMsgDao.update(lastMsgBean);
        } else {
            // New rows get the peer's chat id, name and avatar, with an unread count of 0.
            lastMsgBean.setChatId(peerId);
            lastMsgBean.setName(peerName);
            lastMsgBean.setUnRead(0);
            lastMsgBean.setPath(peerAvatar);
            lastMsgDao.insert(lastMsgBean);
        }
        postLastMsgEvent(lastMsgBean);
    }

    private void postLastMsgEvent(LastMsgBean lastMsgBean) {
        EventBus.getDefault().post(lastMsgBean);
    }

    private void postMessageEvent(MyMessage message) {
        EventBus.getDefault().post(message);
    }

    /**
     * Undoes only what muteLocalMediaForPause did, then clears the flags.
     */
    public void resumeLocalMedia() {
        if (videoMutedByPause) {
            AVChatManager.getInstance().muteLocalVideo(false);
            videoMutedByPause = false;
        }
        if (audioMutedByPause) {
            AVChatManager.getInstance().muteLocalAudio(false);
            audioMutedByPause = false;
        }
    }

    /**
     * Mutes only tracks that aren't already muted and records each one it muted.
     */
    public void muteLocalMediaForPause() {
        if (!AVChatManager.getInstance().isLocalVideoMuted()) {
            AVChatManager.getInstance().muteLocalVideo(true);
            videoMutedByPause = true;
        }
        if (!AVChatManager.getInstance().isLocalAudioMuted()) {
            AVChatManager.getInstance().muteLocalAudio(true);
            audioMutedByPause = true;
        }
    }

    private void setWindowFlags() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key ends the call the same way as the hang-up button, and the event is
        // consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitCall();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void swapRenderViews() {
        // Rebinding must happen before the names swap, since setupVideoRenders reads them in their
        // current meaning.
        setupVideoRenders(remoteAccount, localAccount);
        String temp = localAccount;
        localAccount = remoteAccount;
        remoteAccount = temp;
        // If the peer's video is paused, the blur cover moves to the view that shows the peer
        // after the swap.
        if (remoteVideoPaused) {
            if (TextUtils.equals(peerId, localAccount)) {
                contentBinding.ivVagueBig.setVisibility(View.VISIBLE);
                contentBinding.ivVagueSmall.setVisibility(View.GONE);
            } else {
                contentBinding.ivVagueBig.setVisibility(View.GONE);
                contentBinding.ivVagueSmall.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Detaches both streams before rebinding them. When this user is closeAccount, its own stream
     * moves to remoteRenderer (full-size) and the peer's to localRenderer (small); otherwise the
     * peer, closeAccount, goes full-size and the own stream goes small.
     */
    private void setupVideoRenders(String closeAccount, String openAccount) {
        if (PrefsUtil.getString(this, "userId", "").equals(closeAccount)) {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
            AVChatManager.getInstance().setupRemoteVideoRender(openAccount, null, false, 0);

            AVChatManager.getInstance().setupLocalVideoRender(remoteRenderer, false, 2);
            AVChatManager.getInstance().setupRemoteVideoRender(openAccount, localRenderer, false, 2);
        } else {
            AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
            AVChatManager.getInstance().setupRemoteVideoRender(closeAccount, null, false, 0);

            AVChatManager.getInstance().setupLocalVideoRender(localRenderer, false, 2);
            AVChatManager.getInstance().setupRemoteVideoRender(closeAccount, remoteRenderer, false, 2);
        }
    }

    private void loadBeautyProcessor() {
        // Loads asynchronously; until onReady runs, beautyProcessor is null and onVideoFrameFilter
        // passes frames through unchanged.
        BeautyProcessor.create(this, new BeautyProcessor.Callback<BeautyProcessor>() {
            @Override
            public void onReady(BeautyProcessor beautyProcessor) {
                MateActivity.this.beautyProcessor = beautyProcessor;
            }
        });
    }

    private void releaseBeautyProcessor() {
        // Errors from release are printed and swallowed, so teardown goes on.
        if (beautyProcessor != null) {
            try {
                beautyProcessor.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void startRtcSession() {
        // Observers are registered before RTC starts, so no early event is missed; audio calls
        // stop after enableRtc.
        registerCallObservers(true);
        AVChatManager.getInstance().enableRtc();

        if (callMode != 1) {
            loadBeautyProcessor();
            AVChatManager.getInstance().enableVideo();
            AVChatParameters params = new AVChatParameters();
            // Turns on the frame-filter hook, which makes onVideoFrameFilter see each camera
            // frame.
            params.setBoolean(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true);
            params.setInteger(AVChatParameters.KEY_VIDEO_QUALITY, 6);//图像质量
            AVChatManager.getInstance().setParameters(params);

            // The caller's own preview goes full-size while waiting; the callee's goes to the
            // small view, with the full-size area left for the peer.
            if (direction == 1) {
                localAccount = PrefsUtil.getString(MateActivity.this, "userId", "");
                remoteAccount = peerId;
            } else {
                localAccount = peerId;
                remoteAccount = PrefsUtil.getString(MateActivity.this, "userId", "");
            }
            localRenderer = new AVChatSurfaceViewRenderer(this);
            remoteRenderer = new AVChatSurfaceViewRenderer(this);
            cameraCapturer = AVChatVideoCapturerFactory.createCameraCapturer();
            AVChatManager.getInstance().setupVideoCapturer(cameraCapturer);
            AVChatManager.getInstance().startVideoPreview();
            if (direction == 1) {
                AVChatManager.getInstance().setupLocalVideoRender(remoteRenderer, false, 2);
            } else {
                AVChatManager.getInstance().setupLocalVideoRender(localRenderer, false, 2);
            }
            // Renderers go in at index 0, below the other children of each layout; the
            // media-overlay z-order lets the small surface draw over the full-size one.
            contentBinding.smallSizePreviewLayout.addView(localRenderer, 0);
            contentBinding.flPreviewLayout.addView(remoteRenderer, 0);
            localRenderer.setZOrderMediaOverlay(true);
        }
    }

    private void callPeer() {
        AVChatNotifyOption notifyOption = new AVChatNotifyOption();
        Gson gson = new Gson();
        // The callee rebuilds callInfo from this JSON.
        notifyOption.extendMessage = gson.toJson(callInfo);
        AVChatManager.getInstance().call2(peerId, chatType, notifyOption, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData aVChatData) {
                LogUtil.logError(TAG, "呼叫成功");
                chatData = aVChatData;
            }

            @Override
            public void onFailed(int code) {
                LogUtil.logError(TAG, "呼叫失败" + code + "chatId" + peerId);
                showErrorAndExit("呼叫失败");
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.logError(TAG, "呼叫异常");
                showErrorAndExit("呼叫异常");
            }
        });
    }

    /**
     * One method for both registering and unregistering, so the set of observers always matches.
     */
    private void registerCallObservers(boolean register) {
        AVChatManager.getInstance().observeCalleeAckNotification(calleeAckObserver, register);
        AVChatManager.getInstance().observeAVChatState(this, register);
        AVChatManager.getInstance().observeHangUpNotification(hangUpObserver, register);
        AVChatManager.getInstance().observeTimeoutNotification(timeoutObserver, register);
        AVChatManager.getInstance().observeControlNotification(controlObserver, register);
    }

    Observer<AVChatCalleeAckEvent> calleeAckObserver = new Observer<AVChatCalleeAckEvent>() {
        @Override
        public void onEvent(AVChatCalleeAckEvent ackInfo) {
            // Busy shows a dialog and closes 1 s later as unanswered; reject closes at once as
            // rejected, which writes no record on the caller's side; agree marks the call
            // connected.
            if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_BUSY) {
                LogUtil.logError(TAG, "对方正在忙");
                showResultDialog("对方正在忙", false);
                getWindow().getDecorView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callState = 0;
                        finishCall();
                    }
                }, 1000);
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_REJECT) {
                LogUtil.logError(TAG, "对方拒绝接听");
                callState = 2;
                finishCall();
            } else if (ackInfo.getEvent() == AVChatEventType.CALLEE_ACK_AGREE) {
                LogUtil.logError(TAG, "对方同意接听");
                callConnected = true;
                callState = 3;
            }
        }
    };

    Observer<AVChatCommonEvent> hangUpObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent avChatHangUpInfo) {
            // Only hang-ups from the current peer end the call.
            if (TextUtils.equals(avChatHangUpInfo.getAccount(), peerId)) {
                LogUtil.logError(TAG, "结束通话");
                finishCall();
            }
        }
    };

    Observer<Long> timeoutObserver = new Observer<Long>() {
        @Override
        public void onEvent(Long event) {
            LogUtil.logError(TAG, "已超时");
            // A timeout after the call connected keeps state 3, so the record shows the duration
            // instead of "unanswered".
            if (callState != 3) {
                callState = 0;
            }
            finishCall();
        }
    };

    private void acceptCall() {
        AVChatManager.getInstance().accept2(chatData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.logError(TAG, "同意接听");
                callState = 3;
                callConnected = true;
                // The last argument is 4 for video and 3 for audio.
                callPresenter.receiveCall(String.valueOf(chatData.getChatId()), peerId, MyApplication.getInstance().getLoginUserId(), (callMode == 0) ? 4 : 3);
                dismissProgress();
            }

            @Override
            public void onFailed(int code) {
                LogUtil.logError(TAG, "接听失败" + code);
                dismissProgress();
                showResultDialog("接听失败", false);

            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.logError(TAG, "接听异常");
                dismissProgress();
                showResultDialog("接听失败", false);
            }
        });
    }

    private void hangUpCall() {
        // Needs chatData; the result is only logged.
        AVChatManager.getInstance().hangUp2(chatData.getChatId(), new AVChatCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                LogUtil.logError(TAG, "挂断成功");
            }

            @Override
            public void onFailed(int code) {
                LogUtil.logError(TAG, "挂断失败" + code);
            }

            @Override
            public void onException(Throwable throwable) {
                LogUtil.logError(TAG, "挂断异常");

            }
        });
    }

    /**
     * Hangs up if a call handle exists, turns RTC and video off, releases the beauty processor for
     * video, optionally writes the record, then unregisters the observers and stops timers and
     * gift playback.
     */
    private void cleanupCall(boolean isSendMsg) {
        if (chatData != null) {
            hangUpCall();
        }

        // The teardown below runs only when enableRtc() returns true.
        if (AVChatManager.getInstance().enableRtc()) {

            if (callMode == 0) {
                AVChatManager.getInstance().stopVideoPreview();
                if (AVChatManager.getInstance().enableVideo()) {
                    AVChatManager.getInstance().disableVideo();
                }
            }
            AVChatManager.getInstance().disableRtc();
        }
        if (callMode == 0) {
            releaseBeautyProcessor();
        }
        if (isSendMsg) {
            // The record is built from callState and durationSeconds as they stand at this point.
            sendCallResultMessage();
        }
        registerCallObservers(false);
        callConnected = false;
        stopTimers();
        clearGiftImage();
        contentBinding.giftView.stopAll();
    }

    public void exitIfPeerJoined() {
        // Ends the call only after the peer has joined.
        if (!waitingForPeer) {
            exitCall();
        }
    }

    private void finishCall() {
        // The ringtone stops first; a connected call is reported to the server as ended, which
        // reads chatData's id.
        releaseSoundPool();
        if (callState == 3) {
            callPresenter.endCall(String.valueOf(chatData.getChatId()), MyApplication.getInstance().getLoginUserId());
        }
        cleanupCall(true);
        // Resets the join flag before the activity finishes.
        waitingForPeer = true;
        finish();
        overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
    }

    /**
     * Tears down without writing a record and finishes after 1 s, so the error dialog is visible
     * first.
     */
    private void showErrorAndExit(String error) {
        showResultDialog(error, false);
        cleanupCall(false);

        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(R.anim.activity_open, R.anim.activity_close);
            }
        }, 1000);
    }

    private void releaseSoundPool() {
        if (soundPool != null) {
            // Nulling the pool makes the later calls from finishCall and onDestroy skip it.
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    public void onClick(View view) {
        ObjectAnimator animator;
        switch (view.getId()) {
            // The progress dialog stays up until acceptCall's callback dismisses it.
            case R.id.ll_hello:
                releaseSoundPool();
                showProgress("正在接听...");
                acceptCall();
                break;
            case R.id.iv_exit:
            case R.id.ll_bye:
                exitCall();
                break;
            case R.id.iv_skill:
            case R.id.iv_skill_voice:
                // An empty adapter triggers a fetch (onListLoaded fills it); otherwise the list
                // toggles, with an x of 0 taken to mean it is on screen, and both icons change to
                // match.
                if (skillAdapter.isEmpty()) {
                    skillRequested = true;
                    skillPresenter.requestSkills(peerId);
                } else {
                    if (contentBinding.rvSkills.getX() == 0) {
                        contentBinding.ivSkillVoice.setImageResource(R.mipmap.icon_live_skill);
                        contentBinding.ivSkill.setImageResource(R.mipmap.icon_live_skill);
                        animator = ObjectAnimator.ofPropertyValuesHolder(contentBinding.rvSkills, slideInHolder);
                        animator.setDuration(500).start();
                    } else {
                        contentBinding.ivSkillVoice.setImageResource(R.mipmap.im_icon_jineng_colour);
                        contentBinding.ivSkill.setImageResource(R.mipmap.im_icon_jineng_colour);
                        animator = ObjectAnimator.ofPropertyValuesHolder(contentBinding.rvSkills, slideOutHolder);
                        animator.setDuration(500).start();
                    }
                }
                break;
            case R.id.iv_beauty:
                // Each dialog hides the controls and restores them on dismiss.
                showControls(false);
                BeautyDialog beautyDialog = BeautyDialog.getInstance();
                beautyDialog.setListener(new BeautyDialog.BeautyDismissListener() {
                    @Override
                    public void onDismissed() {
                        showControls(true);
                    }
                });
                beautyDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.iv_face:
                showControls(false);
                SproutDialog sproutDialog = SproutDialog.getInstance();
                sproutDialog.setDismissListener(new SproutDialog.DismissListener() {
                    @Override
                    public void onDismissed() {
                        showControls(true);
                    }
                });
                sproutDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.iv_gift_voice:
            case R.id.iv_gift:
                showControls(false);
                final GiftDialog giftDialog = GiftDialog.getInstance();
                giftDialog.setSendParams(peerId, 3, "2", "");
                giftDialog.setDismissListener(new GiftDialog.DismissListener() {
                    @Override
                    public void onDismissed() {
                        showControls(true);
                    }
                });
                giftDialog.setGiftListener(new GiftDialog.GiftActionListener() {
                    @Override
                    public void showToast(String msg) {
                        dismissProgress();
                        if (!TextUtils.isEmpty(msg)) {
                            showResultDialog(msg, false);
                        }
                    }

                    @Override
                    public void requestGiftList() {
                        showProgress("正在赠送礼物...");
                    }

                    @Override
                    public void onSendGift(GiftValue giftValue, org.dync.giftlibrary.d.a_2 giftSendModel, int giftNum) {
                        dismissProgress();
                        showResultDialog("礼物已赠送", true);
                        Gift gift = giftDialog.findGiftById(giftSendModel.d());
                        GiftMsgBean msgBean = new GiftMsgBean();
                        msgBean.setGiftNum(giftNum);
                        msgBean.setGiftName(giftSendModel.e());
                        msgBean.setGiftUnit(giftSendModel.b());
                        msgBean.setGiftPic(giftSendModel.f());
                        msgBean.setGiftType(gift.getGiftType());
                        msgBean.setGiftLink(gift.getGiftLink());
                        msgBean.setGiftEffect(gift.getGiftSpecialLink());
                        msgBean.setSendType(1);//发送礼物
                        onEvent(msgBean);
                    }
                });
                giftDialog.show(getSupportFragmentManager(), "");
                break;
            case R.id.iv_mute:
                micMuted = !micMuted;
                if (micMuted) {
                    contentBinding.ivMute.setImageResource(R.mipmap.icon_im_mute_open);
                } else {
                    contentBinding.ivMute.setImageResource(R.mipmap.icon_im_mute_det);
                }
                // This manual mute is separate from the pause mute, so resume leaves it in place.
                AVChatManager.getInstance().muteLocalAudio(micMuted);
                break;
            case R.id.iv_hands_free:
                handsFree = !handsFree;
                if (handsFree) {
                    contentBinding.ivHandsFree.setImageResource(R.mipmap.icon_im_hands_free_open);
                } else {
                    contentBinding.ivHandsFree.setImageResource(R.mipmap.icon_im_hands_free_det);
                }
                AVChatManager.getInstance().setSpeaker(handsFree);
                break;
        }
    }

    /**
     * Final step for both effect types: fade out, clear the images, restore alpha, free the effect
     * slot and start the next queued effect.
     */
    private void animateGiftView(final View view) {
        ObjectAnimator fadeOut = GiftAnimator.fadeOut(view);
        fadeOut.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                clearGiftImage();
                view.setAlpha(1f);
                giftAnimating = false;
                LogUtil.logError("GIFT", "END");
                GiftMsgBean giftMsgBean = pendingEffectGifts.poll();
                if (giftMsgBean != null) {
                    showGiftEffect(giftMsgBean);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        fadeOut.start();
    }

    private void showGiftBanner() {
        // Slides the banner in from its own width off the left edge; when it ends, a second
        // delayed animation slides it back out and then hides it.
        ObjectAnimator slideIn = GiftAnimator.slideInX(contentBinding.tvBigGift, -contentBinding.tvBigGift.getWidth(), 0f, 480,
                new OvershootInterpolator());
        slideIn.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                contentBinding.tvBigGift.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ObjectAnimator slideOut = GiftAnimator.slideXDelay(contentBinding.tvBigGift, 0, -contentBinding.tvBigGift.getWidth(),
                        500, 1500);
                slideOut.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        contentBinding.tvBigGift.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });
                slideOut.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        slideIn.start();
    }

    /**
     * URI of the animated gift now loaded; clearGiftImage evicts it.
     */
    private Uri giftUri;
    /**
     * True from the start of a type 2 or 3 effect until its fade ends, or until a still image
     * loads; onEvent and the download listener check it before they start the next effect.
     */
    private boolean giftAnimating = false;

    private void showGiftEffect(GiftMsgBean giftBeans) {
        if (giftBeans != null) {
            giftAnimating = true;
            if (giftBeans.getGiftType() == 2) {// 图片礼物
                // sendType 0 gives the received wording; any other value, such as the 1 set for
                // own gifts, gives the sent wording.
                String str = (giftBeans.getSendType() == 0) ? ("收到<font color='#f2717e'>" + giftBeans.getGiftName() + "</font>") : ("送出<font color='#f2717e'>" + giftBeans.getGiftName() + "</font>");
                contentBinding.tvBigGift.setText(Html.fromHtml(str));
                // Delayed 200 ms, giving the new text a layout pass before showGiftBanner reads
                // the view's width.
                contentBinding.tvBigGift.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        showGiftBanner();
                    }
                }, 200);
                ImageLoader2.getInstance().loadImageNoPlaceholder(this, contentBinding.ivCentre, giftBeans.getGiftPic());
                ObjectAnimator puppet = GiftAnimator.popIn(contentBinding.ivCentre);

                puppet.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The popped-in picture stays on screen 2 s before the fade starts.
                        contentBinding.ivCentre.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                animateGiftView(contentBinding.ivCentre);
                                LogUtil.logError("GIFT", "ING");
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

                puppet.start();

            } else if (giftBeans.getGiftType() == 3) {// 动画礼物
                // The file name was set in onEvent, and the file lives in the gift download
                // folder.
                giftUri = Uri.parse("file://" + MyApplication.giftDir + giftBeans.getFileName());
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setUri(giftUri)
                        .setControllerListener(imageListener)
                        .build();
                // imageListener takes over when the file has loaded, and decides when to fade.
                contentBinding.ivGiftImg.setController(controller);

                contentBinding.tvCenterGift.setText(giftBeans.getGiftName());
                contentBinding.tvCenterGift.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The name crosses the whole screen, from the right edge to its own width
                        // past the left edge.
                        ObjectAnimator animator = GiftAnimator.slideInX(contentBinding.tvCenterGift, ScreenUtil.getScreenWidth(MateActivity.this),
                                -contentBinding.tvCenterGift.getWidth(), 6000, new OvershootInterpolator());
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {
                                contentBinding.tvCenterGift.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                contentBinding.tvCenterGift.setVisibility(View.INVISIBLE);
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

    private void initSkillList() {
        // This activity receives the skill results through the SkillListListener methods.
        skillPresenter = new SkillDetailHelper(this, this);
        FullLinearLayoutManager layoutManager = new FullLinearLayoutManager(MateActivity.this, LinearLayoutManager.HORIZONTAL, false);
        skillAdapter = new SkillAdapter(this);
        skillAdapter.setListener(new SkillAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SkillDetailDialog detailDialog = SkillDetailDialog.getInstance();
                // Each tapped item opens the detail dialog for that skill, with the peer as
                // merchant.
                detailDialog.setSkillId(skillAdapter.getSkillId(position));
                detailDialog.setMerchantId(peerId);
                detailDialog.show(getSupportFragmentManager(), "");
            }
        });
        contentBinding.rvSkills.setLayoutManager(layoutManager);
        contentBinding.rvSkills.setAdapter(skillAdapter);
    }

    @Override
    public void onListLoaded(List<Skill> skills) {
        // Skills of types 3 and 4 are dropped; if none are left, the list keeps its old contents,
        // and the dialog appears only after a user tap.
        if (skills.size() > 0) {
            List<Skill> list = new ArrayList<>();
            for (int i = 0; i < skills.size(); i++) {
                if (skills.get(i).getSkillsInfo().getSkillsType() != 3 && skills.get(i).getSkillsInfo().getSkillsType() != 4) {
                    list.add(skills.get(i));
                }
            }
            if (list.size() > 0) {
                skillAdapter.replaceSkills(list);
            } else {
                if (skillRequested) {
                    showResultDialog("对方没有发布技能", false);
                }
            }
        } else {
            if (skillRequested) {
                showResultDialog("对方没有发布技能", false);
            }
        }
    }

    @Override
    public void onSkillListFailure(String error, String tips) {
        // Shown whether or not the user asked for the list.
        showResultDialog(error, false);
    }

    @Override
    public void onSkillLoaded(Skill skill) {

    }

    @Override
    public void onCouponsLoaded(List<Coupon> coupons) {

    }

    @Override
    public void onBackPressed() {
        exitCall();
    }

    private void exitCall() {
        // Leaving before an answer counts as cancelled for the caller and rejected for the callee;
        // a connected call keeps state 3.
        if (callState == 0) {
            if (direction == 1) {
                callState = 1;
            } else {
                callState = 2;
            }
        }
        finishCall();
    }

    private void stopTimers() {
        // Cancels the timer thread and its task; nulling timerHandler makes a tick already in
        // flight post nothing.
        if (durationTimer != null) {
            durationTimer.cancel();
            durationTimer = null;
        }

        if (durationTask != null) {
            durationTask.cancel();
            durationTask = null;
        }

        if (timerHandler != null) {
            timerHandler.removeMessages(17);
            timerHandler = null;
        }
    }

    /**
     * Runs on the thread that builds the activity, so ticks from the timer thread update the views
     * there.
     */
    Handler timerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 17:
                    // Each tick adds a second and refreshes the label for the current mode.
                    durationSeconds++;
                    if (callMode == 0) {
                        contentBinding.tvTime.setText(TimeUtils.formatDuration(durationSeconds));
                    } else {
                        contentBinding.tvTimeVoice.setText(TimeUtils.formatDuration(durationSeconds));
                    }
                    // The caller is billed again at 60, 120, 180 seconds and so on, on top of the
                    // charge at join time.
                    if (durationSeconds % 60 == 0) {
                        if (direction == 1) {
                            callPresenter.deductFee(String.valueOf(chatData.getChatId()), MyApplication.getInstance().getLoginUserId());
                        }
                    }
                    break;
            }
        }
    };

    private void startDurationTimer() {
        // First tick after 1 s, then one each second; the task only posts message 17 to
        // timerHandler.
        durationTimer = new Timer();
        durationTask = new TimerTask() {
            @Override
            public void run() {
                Handler handler = timerHandler;
                if (handler != null) {
                    handler.sendEmptyMessage(17);
                }
            }
        };

        durationTimer.schedule(durationTask, 1000, 1000);
    }

    // 音视频
    @Override
    public void onJoinedChannel(int code, String audioFile, String videoFile, int elapsed) {
        LogUtil.logError(TAG, "音视频服务器连接回调" + code);
    }

    @Override
    public void onUserJoined(String account) {
        LogUtil.logError(TAG, "有用户加入" + account);
        // Only the current peer's join starts the call: it triggers the skill fetch, the timer and
        // billing, and the switch to in-call layout.
        if (TextUtils.equals(account, peerId)) {
            waitingForPeer = false;
            skillPresenter.requestSkills(peerId);
            callConnected = true;
            // A peer who joins while the app is in the background gets the pause path at once:
            // local media muted and a pause command sent.
            if (!ActivityLifecycleHandler.isInForeground()) {
                onPause();
            }
            startDurationTimer();
            // The caller's first charge happens at connection time.
            if (direction == 1) {
                callPresenter.deductFee(String.valueOf(chatData.getChatId()), MyApplication.getInstance().getLoginUserId());
            }

            if (callMode == 0) {
                contentBinding.smallSizePreviewLayout.setVisibility(View.VISIBLE);
                contentBinding.smallSizePreviewLayout.setOnTouchListener(dragListener);
                // The caller's own preview moves from the full-size view to the small one, the
                // peer takes the full-size view, and the account names are updated to match.
                if (direction == 1) {
                    AVChatManager.getInstance().setupLocalVideoRender(null, false, 0);
                    AVChatManager.getInstance().setupLocalVideoRender(localRenderer, false, 2);
                    AVChatManager.getInstance().setupRemoteVideoRender(account, remoteRenderer, false, 2);
                    remoteAccount = PrefsUtil.getString(MateActivity.this, "userId", "");
                    localAccount = peerId;
                } else {
                    // The callee's preview is already small, so only the peer's stream needs
                    // binding, and the blurred backdrop is hidden.
                    AVChatManager.getInstance().setupRemoteVideoRender(account, remoteRenderer, false, 2);
                    contentBinding.ivVague.setVisibility(View.GONE);
                }
                contentBinding.llCall.setVisibility(View.GONE);
                contentBinding.rlVideo.setVisibility(View.GONE);
                contentBinding.llMenu.setVisibility(View.VISIBLE);
                contentBinding.ivExit.setVisibility(View.VISIBLE);
            } else {
                contentBinding.tvAlterVoice.setVisibility(View.INVISIBLE);
                contentBinding.llMenuVoice.setVisibility(View.VISIBLE);
                contentBinding.llMute.setVisibility(View.VISIBLE);
                contentBinding.llHandsFree.setVisibility(View.VISIBLE);
                contentBinding.llHello.setVisibility(View.GONE);
                contentBinding.tvCancel.setText("挂断");
                contentBinding.tvTimeVoice.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only connected video calls mute local media and tell the peer to show its pause cover.
        if (callConnected && callMode == 0) {
            muteLocalMediaForPause();
            sendControlCommand((byte) 90);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Undoes the pause mute and tells the peer to remove its cover.
        if (callConnected && callMode == 0) {
            resumeLocalMedia();
            sendControlCommand((byte) 91);
        }
    }

    @Override
    public void onDestroy() {
        // Releases only the ringtone and the EventBus registration; RTC teardown happens in
        // finishCall.
        super.onDestroy();
        releaseSoundPool();
        EventBus.getDefault().unregister(this);
    }

    private void clearGiftImage() {
        // Evicts the gift file from each cache and then clears all of the pipeline's caches, not
        // only this gift.
        if (giftUri != null) {
            ImagePipeline imagePipeline = Fresco.getImagePipeline();
            imagePipeline.evictFromMemoryCache(giftUri);
            imagePipeline.evictFromDiskCache(giftUri);
            imagePipeline.evictFromCache(giftUri);
            imagePipeline.clearCaches();
        }
        giftUri = null;
        // Resource 0 empties both gift image views.
        contentBinding.ivGiftImg.setImageResource(0);
        contentBinding.ivCentre.setImageResource(0);
    }

    @Override
    public void onUserLeave(String account, int event) {
        // Only logged; the call ends through hangUpObserver or timeoutObserver.
        if (event == -1) {
            LogUtil.logError(TAG, account + "用户超时离开");
        } else if (event == 0) {
            LogUtil.logError(TAG, account + "正常退出");
        }
    }

    @Override
    public void onLeaveChannel() {
        LogUtil.logError(TAG, "自己成功离开频道回调");
    }

    @Override
    public void onProtocolIncompatible(int status) {
        if (status == 0) {
            LogUtil.logError(TAG, "自己版本过低");
        } else if (status == 1) {
            LogUtil.logError(TAG, "对方版本过低");
        }
    }

    @Override
    public void onDisconnectServer() {
        LogUtil.logError(TAG, "通话过程中，从服务器断开连接, 当自己断网超时后，会回调");
    }

    @Override
    public void onNetworkQuality(String account, int quality, AVChatNetworkStats stats) {
        LogUtil.logError(TAG, "越少越好" + quality);
    }

    @Override
    public void onCallEstablished() {
        LogUtil.logError(TAG, "音视频连接建立");
    }

    @Override
    public void onDeviceEvent(int code, String desc) {
        LogUtil.logError(TAG, "音视频设备状态发生改变时code" + code + "desc" + desc);
    }

    @Override
    public void onTakeSnapshotResult(String account, boolean success, String file) {
        LogUtil.logError(TAG, "用户执行截图后会回调" + account);
    }

    @Override
    public void onConnectionTypeChanged(int netType) {
        LogUtil.logError(TAG, "本地客户端网络类型发生改变时回调，会通知当前网络类型。" + netType);
    }

    @Override
    public void onAVRecordingCompletion(String account, String filePath) {
        LogUtil.logError(TAG, "录制音视频结束时回调" + account + "==" + filePath);
    }

    @Override
    public void onAudioRecordingCompletion(String filePath) {
        LogUtil.logError(TAG, "录制语音结束时回调" + filePath);
    }

    @Override
    public void onLowStorageSpaceWarning(long availableSize) {
        LogUtil.logError(TAG, "当存储空间不足时的警告回调,存储空间低于20M时开始出现警告，出现警告时请及时关闭所有的录制服务，当存储空间低于10M时会自动关闭所有的录制。" + availableSize);
    }

    /**
     * 通话数据
     */
    @Override
    public void onFirstVideoFrameAvailable(String account) {
        LogUtil.logError(TAG, "第一帧视频画面绘制前" + account);
    }

    @Override
    public void onFirstVideoFrameRendered(String account) {
        LogUtil.logError(TAG, "第一帧视频画面绘制后" + account);
    }

    @Override
    public void onVideoFrameResolutionChanged(String account, int width, int height, int rotate) {
        LogUtil.logError(TAG, "视频画面的分辨率改变时" + account + "width" + width + "height" + height + "rotate" + rotate);
    }

    @Override
    public void onVideoFpsReported(String account, int fps) {
        LogUtil.logError(TAG, "实时汇报用户的视频绘制帧率。" + account + "fps" + fps);
    }

    @Override
    public boolean onVideoFrameFilter(AVChatVideoFrame avChatVideoFrame, boolean maybeDualInput) {
        // Filters each camera frame in place as NV21 before it is sent; returning true keeps the
        // frame.
        if (beautyProcessor != null) {
            beautyProcessor.process(avChatVideoFrame.data, avChatVideoFrame.width, avChatVideoFrame.height, BeautyProcessor.PixelFormat.NV21);
        }
        return true;
    }

    @Override
    public boolean onAudioFrameFilter(AVChatAudioFrame avChatAudioFrame) {
        // Audio frames pass through unchanged.
        return true;
    }

    @Override
    public void onAudioDeviceChanged(int device) {
        LogUtil.logError(TAG, "语音播放设备变化通知。" + device);
    }

    @Override
    public void onReportSpeaker(Map<String, Integer> map, int totalVolume) {
        LogUtil.logError(TAG, "语音正在说话用户声音强度通知。" + totalVolume);
    }

    @Override
    public void onAudioMixingEvent(int event) {
        LogUtil.logError(TAG, "伴音事件通知。" + event);
    }

    @Override
    public void onSessionStats(AVChatSessionStats avChatSessionStats) {
        LogUtil.logError(TAG, "实时统计信息汇报。");
    }

    @Override
    public void onLiveEvent(int event) {
        LogUtil.logError(TAG, "互动直播事件通知。" + event);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GiftMsgBean msgBean) {
        if (msgBean.getGiftType() == 1) {
            pendingBannerGifts.offer(msgBean);
            // A free slot means the gift just queued can show at once; polling keeps queue order.
            if (contentBinding.giftView.getNoShowView() != null) {
                contentBinding.giftView.showGift(pendingBannerGifts.poll());
            }
        } else if (msgBean.getGiftType() == 2) {
            pendingEffectGifts.offer(msgBean);
            // An idle effect slot starts the effect now; a busy one leaves it queued for
            // animateGiftView to pick up.
            if (!giftAnimating) {
                showGiftEffect(pendingEffectGifts.poll());
            }
        } else if (msgBean.getGiftType() == 3 && !TextUtils.isEmpty(msgBean.getGiftEffect())) {
            // The file name is the last path part: "a/b/rose.webp" gives "rose.webp".
            int start = msgBean.getGiftEffect().lastIndexOf("/") + 1;
            int end = msgBean.getGiftEffect().length();
            String fileName = msgBean.getGiftEffect().substring(start, end);
            msgBean.setFileName(fileName);
            pendingEffectGifts.offer(msgBean);
            File file = new File(MyApplication.giftDir + fileName);
            // A missing file is downloaded into the gift folder under that name, and the download
            // listener starts playback when it finishes.
            if (!file.exists()) {
                com.lzy.okserver.OkDownload.request(msgBean.getGiftEffect(),
                        com.lzy.okgo.OkGo.get(msgBean.getGiftEffect())).save()
                        .folder(MyApplication.giftDir).fileName(fileName)
                        .register(new DownloadLogListener())
                        .start();
            } else {
                if (!giftAnimating) {
                    showGiftEffect(pendingEffectGifts.poll());
                }
            }
        }
    }

    ControllerListener imageListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
            // An animated result is started here, and its fade is timed from its loop length.
            if (anim != null) {
                anim.start();
                long i = 0;
                if (anim instanceof AnimatedDrawable2) {
                    // Only AnimatedDrawable2 reports a loop length; anything else keeps 0.
                    i = ((AnimatedDrawable2) anim).getLoopDurationMs();
                }
                LogUtil.logError("GIFT", i + "");
                // Fading starts 500 ms before the first loop ends: a 3000 ms loop fades at 2500
                // ms. With no known loop length, it fades at once.
                if (i > 0L)
                    contentBinding.ivGiftImg.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            animateGiftView(contentBinding.ivGiftImg);
                        }
                    }, i - 500);
                else
                    animateGiftView(contentBinding.ivGiftImg);
            } else {
                // A still image frees the effect slot at once and starts the next queued effect.
                giftAnimating = false;
                GiftMsgBean giftMsgBean = pendingEffectGifts.poll();
                if (giftMsgBean != null) {
                    showGiftEffect(giftMsgBean);
                }
            }
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            // A file that fails to load or decode (or is not downloaded yet) fades at once, which
            // frees the effect slot and starts the next queued effect.
            animateGiftView(contentBinding.ivGiftImg);
        }
    };

    /**
     * Logs download progress; when a file finishes and no effect is playing, it starts the next
     * queued effect.
     */
    class DownloadLogListener extends com.lzy.okserver.download.DownloadListener {
        public DownloadLogListener() {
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
        public void onFinish(File finishFile, com.lzy.okgo.model.Progress task) {
            LogUtil.logError(TAG, "onFinish: " + task);
            if (!giftAnimating) {
                GiftMsgBean giftMsgBean = pendingEffectGifts.poll();
                if (giftMsgBean != null) {
                    showGiftEffect(giftMsgBean);
                }
            }
        }
    }
}
