/*
 * Runs the launch and login screen. After a delayed runtime-permission check, it either sends
 * returning users onward or plays an intro animation that reveals the login buttons, and it then
 * drives QQ, WeChat, Weibo or phone login. A Timer posts ticks to progressHandler, which moves
 * bvDown and bvUp and starts the panel slide, while animation end listeners chain into the
 * spring-driven button reveal. A third-party login passes through the provider callback,
 * LoginPresenter, the UserInfoListener callbacks and a NIM login; when the profile is incomplete,
 * a provider user-info fetch follows and feeds ProfilePresenter. loginType, set on each button
 * click, picks both the activity-result target and which user-info fetch runs.
 */
package com.zalreto.tandou.app.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lzy.okgo.callback.StringCallback;
import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringChain;
import com.fm.openinstall.OpenInstall;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.sina.weibo.sdk.auth.f;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.anim.RotateBezierAnimation;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityLoginBinding;
import com.zalreto.tandou.app.event.WxAuthEvent;
import com.zalreto.tandou.app.view2.FollowListener;
import com.zalreto.tandou.app.view2.UserInfoListener;
import com.zalreto.tandou.app.presenter.LoginPresenter;
import com.zalreto.tandou.app.presenter.ProfilePresenter;
import com.zalreto.tandou.app.resultbean.login.QQLoginBean;
import com.zalreto.tandou.app.resultbean.login.QQLoginInfoBean;
import com.zalreto.tandou.app.resultbean.login.WeChatLoginInfoBean;
import com.zalreto.tandou.app.resultbean.login.WeiBoLoginInfoBean;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.device.ScreenUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.util.login.QqLogin;
import com.zalreto.tandou.app.util.login.WeChatLogin;
import com.zalreto.tandou.app.util.login.WeiboLogin;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under "/my/login". It acts as the listener for its own buttons and as
 * the view for both presenters, which report back through the UserInfoListener and FollowListener
 * methods below.
 */
@Route(path = "/my/login")
public class LoginActivity extends BaseActivity<ActivityLoginBinding> implements View.OnClickListener, UserInfoListener, FollowListener {

    /**
     * Filled by the QQ, WeChat and Weibo user-info fetches and read by onFollowError to prefill
     * the information page.
     */
    private String nickname;
    private String avatarUrl;
    /**
     * 1 or 2: each fetch sets 2 first and only overwrites it when the provider reports otherwise.
     */
    private int gender;
    private static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * Both are created lazily in startProgressTimer and cleared again in stopProgressTimer.
     */
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Countdown values fed to bvDown and then bvUp, 10 per tick. The 400 matches the height that
     * onInitData gives both views.
     */
    private int leftPoint = 400;
    private int rightPoint = 400;
    /**
     * Counts up by 5 after both countdowns reach zero; the timer stops at exactly 200.
     */
    private int progress = 0;
    /**
     * How far above its laid-out position the login panel ends its slide; set in onInitData.
     */
    private int slideOffset;
    private boolean slideInPending = true;// 绘制下部分视图动画待进行
    /**
     * 1000 ms before the first permission check; the dialog's retry button sets it to 0 so the
     * re-check runs at once.
     */
    private int permissionDelay = 1000;
    /**
     * Running total of granted results in the current permission response; reset to 0 whenever the
     * response is not fully granted.
     */
    private int grantedCount = 0;//授予的权限数
    /**
     * 1 = QQ, 2 = WeChat, 3 = Weibo, matching the values set in onClick and tested in
     * onActivityResult and loginNim.
     */
    private int loginType = 1;
    private LoginPresenter loginPresenter;
    private ProfilePresenter profilePresenter;

    /**
     * 微信请求参数
     */
    public static String wxOpenId;
    /**
     * Concatenated into the WeChat user-info query by fetchWeChatUserInfo; this class only reads
     * them.
     */
    public static String wxAccessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // A second launch into an existing task closes at once, before OpenInstall, the permission
        // check or EventBus registration run.
        if (!isTaskRoot()) {
            finish();
            return;
        }
        ScreenUtil.setupScreen(this);
        setTopBarVisible(false);
        showContent();
        // Delivers install or wake-up parameters to openInstallListener; onNewIntent repeats this
        // for intents that reach the existing instance.
        OpenInstall.getWakeUp(getIntent(), openInstallListener);
        onInitData();
        onLoadData();
        onInitView();
        // The check is posted with a delay, so the presenter setup and EventBus registration below
        // finish before it runs.
        checkPermissions();

        loginPresenter = new LoginPresenter(this, this);
        profilePresenter = new ProfilePresenter(this, this);

        // Needed for onEvent to receive WxAuthEvent; paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        OpenInstall.getWakeUp(intent, openInstallListener);
    }

    private void checkPermissions() {
        // The Handler is bound to the main looper, so the check, navigateNext and the permission
        // request all run on the UI thread after permissionDelay ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //检查权限
                //相机
                int cameraResult = checkPermission(Manifest.permission.CAMERA);
                int audioResult = checkPermission(Manifest.permission.RECORD_AUDIO);
                int storageResult = checkPermission(Manifest.permission.READ_EXTERNAL_STORAGE);
                int phoneResult = checkPermission(Manifest.permission.READ_PHONE_STATE);

                if (cameraResult == PackageManager.PERMISSION_GRANTED && audioResult == PackageManager.PERMISSION_GRANTED && storageResult == PackageManager.PERMISSION_GRANTED && phoneResult == PackageManager.PERMISSION_GRANTED) {
                    navigateNext();
                } else {
                    // Builds a comma-joined list of only the missing permissions. For example, if
                    // camera and phone are missing, the list is "CAMERA," plus "READ_PHONE_STATE",
                    // which splits into two entries; a trailing comma yields no empty entry
                    // because split drops trailing empty strings.
                    String permissions = "";
                    if (cameraResult != PackageManager.PERMISSION_GRANTED)
                        permissions += Manifest.permission.CAMERA + ",";
                    if (audioResult != PackageManager.PERMISSION_GRANTED)
                        permissions += Manifest.permission.RECORD_AUDIO + ",";
                    if (storageResult != PackageManager.PERMISSION_GRANTED)
                        permissions += Manifest.permission.READ_EXTERNAL_STORAGE + ",";
                    if (phoneResult != PackageManager.PERMISSION_GRANTED)
                        permissions += Manifest.permission.READ_PHONE_STATE;
                    String[] permissionArray = permissions.split(",");
                    requestRuntimePermissions(permissionArray);
                }
            }
        }, permissionDelay);
    }

    private void requestRuntimePermissions(String[] permissions) {
        // Runtime requests exist only from API 23 (M); below that the method returns without
        // requesting anything.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        // Request code 100 is the only case handled in onRequestPermissionsResult.
        requestPermissions(permissions, 100);
    }

    private void navigateNext() {
        // The "isFirst" flag missing or false means the welcome guide has not been completed, so
        // that guide opens instead.
        if (PrefsUtil.getBoolean(this, "isFirst", false)) {
            // A logged-in user skips the intro. An "isComp" of 1 goes straight to MainActivity;
            // any other value goes to the information page.
            if (PrefsUtil.isLoggedIn()) {
                int isComp = PrefsUtil.getInt(this, "isComp", 0);
                if (isComp == 1) {
                    goToMain();
                } else {
                    ARouter.getInstance().build("/my/information").navigation();
                }

                exitApp();
            } else {
                // playLogoAnimation touches views, so it is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        playLogoAnimation();
                    }
                });
            }
        } else {
            ARouter.getInstance().build("/my/welcomeGuide").navigation();
            finish();
        }
    }


    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        // The two custom transitions replace the default animation for this start.
        overridePendingTransition(R.anim.ap2, R.anim.ap1);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 100:
                if (permissions != null && permissions.length > 0 && grantResults != null && grantResults.length > 0) {
                    // Each grant adds to grantedCount. The screen moves on only when the count
                    // equals the number of permissions requested in this round.
                    for (int i = 0; i < permissions.length; i++) {
                        int result = grantResults[i];
                        if (result == PackageManager.PERMISSION_GRANTED) {
                            grantedCount++;
                        }
                    }
                    if (grantedCount == permissions.length) {
                        navigateNext();
                    } else {
                        // Reset so the next round after the dialog counts from zero.
                        grantedCount = 0;
                        showPermissionDialog();
                    }
                } else {
                    grantedCount = 0;
                    showPermissionDialog();
                }
                break;
        }
    }

    /**
     * The dialog offers exactly two choices: exitApp through the negative button, or a new check
     * with no delay through the positive button.
     */
    private void showPermissionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String message = "使用APP需要这些权限~";
        builder.setMessage(message);
        builder.setNegativeButton("退出App", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                exitApp();
            }
        });
        builder.setPositiveButton("重新申请", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                permissionDelay = 0;
                checkPermissions();
            }
        });
        builder.create().show();
    }

    private void exitApp() {
        MyApplication.getInstance().finishActivities();
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // Gives the logo area two thirds of the screen height and the login panel one third. On a
        // 1920 px screen that is 1280 and 640.
        contentBinding.llLogo.getLayoutParams().height = ScreenUtil.getScreenHeight(this) - ScreenUtil.getScreenHeight(this) / 3;
        contentBinding.rlLoginWay.getLayoutParams().height = ScreenUtil.getScreenHeight(this) / 3;
        RelativeLayout.LayoutParams cParams = new RelativeLayout.LayoutParams(contentBinding.bvDown.getLayoutParams());
        // bvDown starts at the panel's top edge, 1280 px on a 1920 px screen, with a fixed height
        // of 400.
        cParams.setMargins(0, ScreenUtil.getScreenHeight(this) - ScreenUtil.getScreenHeight(this) / 3, 0, 0);
        cParams.height = 400;
        contentBinding.bvDown.setLayoutParams(cParams);
        RelativeLayout.LayoutParams dParams = new RelativeLayout.LayoutParams(contentBinding.bvUp.getLayoutParams());
        // bvUp sits directly above bvDown: 1920 - 640 - 400 = 880 px from the top.
        dParams.setMargins(0, ScreenUtil.getScreenHeight(this) - ScreenUtil.getScreenHeight(this) / 3 - 400, 0, 0);
        dParams.height = 400;
        contentBinding.bvUp.setLayoutParams(dParams);

        // One sixth of the logo height, for example 1280 / 6 = 213 px.
        slideOffset = contentBinding.llLogo.getLayoutParams().height / 6;
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        contentBinding.ibPhoneLogin.setOnClickListener(this);
        contentBinding.ibWeiboLogin.setOnClickListener(this);
        contentBinding.ibQqLogin.setOnClickListener(this);
        contentBinding.ibWechatLogin.setOnClickListener(this);
        // Underlines the protocol text by setting the paint flag.
        contentBinding.tvProtocol.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WxAuthEvent event) {
        // Handles WeChat authorization results posted on EventBus, on the main thread. Only the
        // success status starts the server login. Denied and cancel close the progress dialog
        // through showError, and any other status is ignored.
        if (TextUtils.equals(event.getStatus(), "wx_succ")) {
            loginPresenter.requestWxLogin(event.getCode(), "token");
        } else if (TextUtils.equals(event.getStatus(), "wx_denied")) {
            showError("微信授权拒绝");
        } else if (TextUtils.equals(event.getStatus(), "wx_cancel")) {
            showError("微信授权取消");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference keeps a late OpenInstall callback from reaching this listener
        // after the activity is gone.
        openInstallListener = null;
        EventBus.getDefault().unregister(this);
    }

    /**
     * 开启渐入动画
     */
    private void startProgressTimer() {
        // Calling this again while a task is scheduled changes nothing, so ticks cannot be
        // doubled.
        if (timer == null) {
            timer = new Timer();
        }
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    Message message = new Message();
                    message.what = 1;
                    // The task runs on the Timer's thread. Copying the field into a local means
                    // the null check and the send use the same reference even if stopProgressTimer
                    // clears the field in between.
                    Handler handler = progressHandler;
                    if (handler != null) {
                        handler.sendMessage(message);
                    }
                }
            };
            // No initial delay, then a tick every 5 ms.
            timer.schedule(timerTask, 0, 5);
        }
    }

    private void stopProgressTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (progressHandler != null) {
            // Drops ticks already queued, then nulls the handler so any tick the timer thread
            // still fires finds no handler and is skipped.
            progressHandler.removeMessages(1);
            progressHandler = null;
        }
    }

    /**
     * 进度条渐入动画处理
     */
    private Handler progressHandler = new Handler() {
        // Runs the three phases in order, 10 units per 5 ms tick. bvDown falls from 400 to 0 over
        // 40 ticks, then bvUp falls from 400 to 0, then progress rises by 5 up to 200, so each
        // phase takes about 40 ticks and the whole run about 600 ms.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    if (leftPoint > 0) {
                        leftPoint -= 10;
                        contentBinding.bvDown.setAssistPoint(leftPoint);
                    } else {
                        if (rightPoint > 0) {
                            // slideInPending makes the panel slide start only once, on the first
                            // tick of the bvUp phase.
                            if (slideInPending) {
                                //第一段完成，开始滑入下部分视图
                                slideUpPanel();
                                slideInPending = false;
                            }
                            rightPoint -= 10;
                            contentBinding.bvUp.setAssistPoint(rightPoint);
                        } else {
                            //都完成了，继续推进进度
                            progress += 5;
                            contentBinding.bvUp.setAssistPoint(progress);
                            //动画完成后的逻辑
                            if (progress == 200) {
                                stopProgressTimer();
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_wechat_login://微信登录
                // Without WeChat installed, a dialog is shown and no progress dialog or loginType
                // change happens.
                if (!MyApplication.getInstance().wxApi.isWXAppInstalled()) {
                    showResultDialog("您没有安装微信", false);
                    return;
                }
                showProgress("微信登录中...");
                loginType = 2;
                // The WeChat result comes back as a WxAuthEvent handled in onEvent, not through
                // onActivityResult.
                WeChatLogin.getInstance().login();
                break;
            case R.id.ib_weibo_login://微博登录
                showProgress("微博登录中...");
                loginType = 3;
                WeiboLogin.getInstance().login(this, new WeiboAuthCallback());
                break;
            case R.id.ib_qq_login://QQ登录
                showProgress("QQ登录中...");
                loginType = 1;
                // The QQ result arrives in qqLoginListener, directly or through onActivityResult
                // when loginType is 1.
                QqLogin.getInstance().toggleLogin(this, true, qqLoginListener);
                break;
            case R.id.ib_phone_login://手机登录
                ARouter.getInstance().build("/my/phoneLogin").navigation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // loginType picks the SDK that receives the result. WeChat (2) gets nothing here because
        // its result comes from EventBus.
        if (loginType == 1) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqLoginListener);
        } else if (loginType == 3) {
            // The Weibo result is forwarded only when getAuth has returned an object.
            if (WeiboLogin.getInstance().getAuth() != null) {
                WeiboLogin.getInstance().getAuth().a(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 播放logo动画
     */
    private void playLogoAnimation() {

        // Fades the logo out over 800 ms. Its end starts the progress timer and the scale-down
        // together, so the bvDown and bvUp animation and the button reveal run side by side.
        ObjectAnimator oa = ObjectAnimator.ofFloat(contentBinding.ivLogo, "alpha", new float[]{1f, 0f});
        oa.setDuration(800);
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                startProgressTimer();
                scaleDownViews();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        oa.start();
    }

    /**
     * 角色视图缩小动画
     */
    private void scaleDownViews() {
        // Four 600 ms animators run at once. Each one's end listener checks buttonViews, so only
        // the first to finish starts the button reveal and the rotation.
        animateViewProperty(contentBinding.signinBallon, "scaleX", 1f, 0.7f);
        animateViewProperty(contentBinding.signinBallon, "scaleY", 1f, 0.7f);
        animateViewProperty(contentBinding.signinCircle, "scaleX", 1f, 0.7f);
        animateViewProperty(contentBinding.signinCircle, "scaleY", 1f, 0.7f);

    }

    /**
     * 向上滑入下部分UI
     */
    private void slideUpPanel() {
        contentBinding.rlLoginWay.setVisibility(View.VISIBLE);
        // Moves the panel from one panel-height below its place to slideOffset above it in 400 ms.
        // On a 1920 px screen that is 640 to -213.
        ObjectAnimator oa = ObjectAnimator.ofFloat(contentBinding.rlLoginWay, "translationY", new float[]{contentBinding.rlLoginWay.getHeight(), -slideOffset});
        oa.setDuration(400);
        oa.start();
    }

    /**
     * Also works as a run-once flag: it stays null until animateButtonsIn first runs.
     */
    private List<View> buttonViews;

    /**
     * 使用spring动画弹出按钮
     */
    private void animateButtonsIn() {
        buttonViews = new ArrayList<>();
        buttonViews.add(contentBinding.ibWechatLogin);
        buttonViews.add(contentBinding.ibWeiboLogin);
        buttonViews.add(contentBinding.ibQqLogin);
        buttonViews.add(contentBinding.ibPhoneLogin);
        // A Rebound chain holds one spring per button, in the order WeChat, Weibo, QQ, phone.
        // Moving the control spring at index 0 passes the motion down the chain, so the buttons
        // rise one after another.
        SpringChain chain = SpringChain.create();
        for (int i = 0; i < buttonViews.size(); i++) {
            final View view = buttonViews.get(i);
            SimpleSpringListener listener = new SimpleSpringListener() {
                @Override
                public void onSpringActivate(Spring spring) {
                    super.onSpringActivate(spring);
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSpringUpdate(Spring spring) {
                    view.setTranslationY((float) spring.getCurrentValue());
                    // Scale grows with the spring's offset, computed as (2 * value / screenHeight)
                    // / 3. At the start value of 640 on a 1920 px screen that is 1 + 0.667 / 3 ≈
                    // 1.22, and it settles to 1 at value 0.
                    float scale = 1f + 2 * (float) spring.getCurrentValue() / ScreenUtil.getScreenHeight(LoginActivity.this) / 3;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                }
            };
            chain.addSpring(listener);
        }
        List<Spring> springs = chain.getAllSprings();
        for (int i = 0; i < springs.size(); i++) {
            Spring spring = springs.get(i);
            // Every spring starts one third of the screen height below its resting place, which
            // uses integer division, for example 640.
            spring.setCurrentValue(ScreenUtil.getScreenHeight(this) / 3);
        }
        // Only the control spring is given a target; the others follow it through the chain.
        chain.setControlSpringIndex(0).getControlSpring().setEndValue(0);
        // After 500 ms, view1 slides left by half the screen width, view2 slides right by its own
        // width, and both texts fade in, each over 1000 ms.
        contentBinding.llLogo.postDelayed(new Runnable() {
            @Override
            public void run() {
                animateViewPropertyOnce(contentBinding.view1, "translationX", 0f, -ScreenUtil.getScreenWidth(LoginActivity.this) / 2);
                animateViewPropertyOnce(contentBinding.view2, "translationX", 0f, contentBinding.view2.getWidth());
                animateViewPropertyOnce(contentBinding.signinText, "alpha", 0f, 1f);
                contentBinding.rlLoginText.setVisibility(View.VISIBLE);
                animateViewPropertyOnce(contentBinding.rlLoginText, "alpha", 0f, 1f);
            }
        }, 500);

    }

    /**
     * 启动角色视图的摇摆动画
     */
    private void startRotationAnimation() {
        // Passes 0, -12 and 12 to RotateBezierAnimation along with pivot values given relative to
        // the view itself. It repeats without end on a linear 2000 ms cycle, and
        // setFillAfter(false) means no transform is kept once it stops.
        RotateBezierAnimation ra = new RotateBezierAnimation(0, -12, 12, Animation.RELATIVE_TO_SELF, 0.68f, Animation.RELATIVE_TO_SELF, 0.685f);
        ra.setDuration(2000);
        ra.setRepeatCount(Animation.INFINITE);
        ra.setFillAfter(false);
        LinearInterpolator lin = new LinearInterpolator();
        ra.setInterpolator(lin);
        contentBinding.signinBallon.startAnimation(ra);
    }

    /**
     * 渐变动画
     *
     * @param target       操作对象
     * @param propertyName 需要操作的属性
     */
    private void animateViewProperty(View target, String propertyName, float from, float to) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(target, propertyName, new float[]{from, to});
        oa.setDuration(600);
        oa.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The end listener is shared by every call, but only the first animator to end
                // while buttonViews is still null starts the next stage.
                if (buttonViews == null) {
                    animateButtonsIn();
                    startRotationAnimation();
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        oa.start();
    }

    private void animateViewPropertyOnce(View target, String propertyName, float from, float to) {
        ObjectAnimator oa = ObjectAnimator.ofFloat(target, propertyName, new float[]{from, to});
        oa.setDuration(1000);
        oa.start();
    }

    private void showError(String message) {
        // Closes the progress dialog opened in onClick before showing the message, so every login
        // failure path clears the spinner.
        dismissProgress();
        showResultDialog(message, false);
    }

    @Override
    public void onFollowError(String errorMsg) {
        showError(errorMsg);
        // After showing the error, the information page opens one second later, prefilled with
        // whatever nickname, avatar and gender the last user-info fetch stored.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                ARouter.getInstance().build("/my/information")
                        .withString("name", nickname)
                        .withString("avatar", avatarUrl)
                        .withInt("sex", gender)
                        .navigation();
            }
        }, 1000);
    }

    @Override
    public void onUserLoaded(UserBean userBean) {
        // Saves the user and routes to "/my/main", then calls exitApp.
        saveUser(userBean);
        ARouter.getInstance().build("/my/main").navigation();
        exitApp();
    }

    @Override
    public void onUserInfoError(String errMsg) {
        showError(errMsg);
    }

    @Override
    public void onUserInfoLoaded(UserBean userBean) {
        // Saving happens first; loginNim then reads "userId" and "nimToken" from preferences, with
        // an empty string for either when missing.
        saveUser(userBean);
        loginNim();
    }

    private void saveUser(UserBean userBean) {
        ApiClient.getInstance().saveUser(this, userBean);
    }

    /**
     * 登录云信
     */
    private void loginNim() {
        LoginInfo info = new LoginInfo(PrefsUtil.getString(this, "userId", ""), PrefsUtil.getString(this, "nimToken", ""));
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo loginInfo) {
                        Log.e(TAG, "登录成功");
                        // Waits one second after NIM login, then checks "isComp". A completed
                        // profile goes to MainActivity. Otherwise the user-info fetch for the
                        // current loginType runs: 1 is QQ, 2 is WeChat, and any other value is
                        // Weibo.
                        getWindow().getDecorView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int isComp = PrefsUtil.getInt(LoginActivity.this, "isComp", 0);
                                if (isComp == 1) {
                                    goToMain();
                                    exitApp();
                                } else {
                                    if (loginType == 1) {
                                        fetchQqUserInfo();
                                    } else if (loginType == 2) {
                                        fetchWeChatUserInfo();
                                    } else {
                                        fetchWeiboUserInfo();
                                    }
                                }
                            }
                        }, 1000);

                    }

                    @Override
                    public void onFailed(int code) {
                        Log.e(TAG, "登录失败");
                        // Failure and exception both end in showError, so the progress dialog
                        // closes and the user stays on this screen.
                        showError("登录失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        Log.e(TAG, "登录异常");
                        showError("登录异常");
                    }
                };
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }

    /**
     * Weibo authorization callback passed to WeiboLogin in onClick. The success path calls
     * loginWithThirdParty; the cancel and error paths call showError.
     */
    private class WeiboAuthCallback implements com.sina.weibo.sdk.auth.e {

        @Override
        public void a(com.sina.weibo.sdk.auth.c_2 token) {
            // Only when the token's a() check passes is it handed to a_2, and its b() and c()
            // values go to loginWithThirdParty together with loginType.
            if (token.a()) {
                LogUtil.logError(TAG, "微博授权成功");
                com.sina.weibo.sdk.auth.a_2.a(MyApplication.getInstance(), token);
                loginPresenter.loginWithThirdParty(token.b(), loginType, token.c(), "login");
            } else {
                LogUtil.logError(TAG, "微博授权错误");
                showError("微博授权错误");
            }
        }

        @Override
        public void a() {
            LogUtil.logError(TAG, "微博授权取消");
            showError("微博授权取消");
        }

        @Override
        public void a(f e) {
            LogUtil.logError(TAG, "微博授权错误");
            showError("微博授权错误");
        }
    }

    /**
     * 索要微信用户信息
     */
    private void fetchWeChatUserInfo() {
        ((com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get("https://api.weixin.qq.com/sns/userinfo?access_token=" + wxAccessToken + "&openid=" + wxOpenId)
                .tag(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        // Gson parses the body. The nickname and avatar are kept for
                        // onFollowError, and the same values go to updateProfile for the stored
                        // "userId".
                        WeChatLoginInfoBean bean = new Gson().fromJson(response.body(), new TypeToken<WeChatLoginInfoBean>() {
                        }.getType());
                        nickname = bean.getNickname();
                        avatarUrl = bean.getHeadimgurl();
                        // A sex of 0 is treated as 2; any other value is used as given.
                        gender = 2;
                        if (bean.getSex() != 0)
                            gender = bean.getSex();
                        profilePresenter.updateProfile(PrefsUtil.getString(LoginActivity.this, "userId", ""), bean.getNickname(), bean.getHeadimgurl(), gender, "");
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        ARouter.getInstance().build("/my/information").navigation();
                    }
                });
    }

    /**
     * 索要腾讯用户信息
     */
    private void fetchQqUserInfo() {
        // Builds the request from the QQ token stored on the shared Tencent instance, which
        // qqLoginListener sets after authorization.
        UserInfo info = new UserInfo(this, MyApplication.getInstance().tencent.getQQToken());
        info.getUserInfo(qqUserInfoListener);
    }


    /**
     * 索要微博用户信息
     */
    private void fetchWeiboUserInfo() {
        // Reads the Weibo token back through a_2 and sends its c() value as "access_token" and its
        // b() value as "uid".
        com.sina.weibo.sdk.auth.c_2 token = com.sina.weibo.sdk.auth.a_2.a(this);
        Map<String, String> params = new HashMap<>();
        params.put("access_token", token.c());
        params.put("uid", token.b());
        ((com.lzy.okgo.request.GetRequest) ((com.lzy.okgo.request.GetRequest) com.lzy.okgo.OkGo.get("https://api.weibo.com/2/users/show.json")
                .params(params, new boolean[0]))
                .tag(this))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                        WeiBoLoginInfoBean bean = new Gson().fromJson(response.body(), new TypeToken<WeiBoLoginInfoBean>() {
                        }.getType());
                        //有错，直接去完善资料页面
                        if (!TextUtils.isEmpty(bean.getError())) {
                            // A non-empty error field in the response skips updateProfile and
                            // opens the information page without prefilled data.
                            ARouter.getInstance().build("/my/information").navigation();
                            return;
                        }
                        nickname = bean.getName();
                        avatarUrl = bean.getAvatar_large();
                        // Only a gender of exactly "m" gives 1; anything else, including a missing
                        // value, keeps 2.
                        gender = 2;
                        if (TextUtils.equals(bean.getGender(), "m")) {
                            gender = 1;
                        }
                        profilePresenter.updateProfile(PrefsUtil.getString(LoginActivity.this, "userId", ""), bean.getName(), bean.getAvatar_large(), gender, "");
                    }

                    @Override
                    public void onError(com.lzy.okgo.model.Response<String> response) {
                        super.onError(response);
                        ARouter.getInstance().build("/my/information").navigation();
                    }
                });
    }

    /**
     * Receives the QQ authorization result. Gson parses obj.toString() into QQLoginBean, and the
     * open id and token are sent to loginWithThirdParty.
     */
    IUiListener qqLoginListener = new IUiListener() {
        @Override
        public void onComplete(Object obj) {
            QQLoginBean bean = new Gson().fromJson(obj.toString(), new TypeToken<QQLoginBean>() {
            }.getType());
            // The open id and token, with expires_in as a string, are stored on the shared Tencent
            // instance so that fetchQqUserInfo can build its request from getQQToken later.
            MyApplication.getInstance().tencent.setOpenId(bean.getOpenid());
            MyApplication.getInstance().tencent.setAccessToken(bean.getAccess_token(), String.valueOf(bean.getExpires_in()));
            loginPresenter.loginWithThirdParty(bean.getOpenid(), loginType, bean.getAccess_token(), "login");
            LogUtil.logError(TAG, "QQ授权成功");
        }

        @Override
        public void onError(UiError uiError) {
            LogUtil.logError(TAG, "QQ授权错误");
            showError("QQ授权错误");
        }

        @Override
        public void onCancel() {
            LogUtil.logError(TAG, "QQ授权取消");
            showError("QQ授权取消");
        }
    };

    /**
     * Receives the QQ profile after NIM login. A null response does nothing, while an error or
     * cancel opens the information page without prefilled data.
     */
    IUiListener qqUserInfoListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            if (response != null) {
                QQLoginInfoBean bean = new Gson().fromJson(response.toString(), new TypeToken<QQLoginInfoBean>() {
                }.getType());
                nickname = bean.getNickname();
                avatarUrl = bean.getFigureurl_2();
                gender = 2;
                // Only an exact match of this gender string gives 1; any other value keeps 2.
                if (TextUtils.equals(bean.getGender(), "男")) {
                    gender = 1;
                }
                profilePresenter.updateProfile(PrefsUtil.getString(LoginActivity.this, "userId", ""), bean.getNickname(), bean.getFigureurl_2(), gender, "");
            }
        }

        @Override
        public void onError(UiError uiError) {
            ARouter.getInstance().build("/my/information").navigation();
        }

        @Override
        public void onCancel() {
            ARouter.getInstance().build("/my/information").navigation();
        }
    };
    /**
     * OpenInstall
     */
    com.fm.openinstall.g.b_2 openInstallListener = new com.fm.openinstall.g.b_2() {
        @Override
        public void a(com.fm.openinstall.h.a_2 wakeupData) {
            // The value returned by a() is not used.
            wakeupData.a();
            String openInstallKey = wakeupData.b();
            PrefsUtil.putString(LoginActivity.this, "openinstallKey", openInstallKey);
            Log.d("OpenInstall", "getWakeUp : wakeupData = " + wakeupData.toString());
        }
    };
}
