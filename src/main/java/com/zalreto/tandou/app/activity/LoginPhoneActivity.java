/*
 * Phone-number login screen that signs a user in with an SMS code and then logs them into the NIM
 * instant-messaging service. Typing an 11-character valid number enables both buttons. Tapping
 * send asks the presenter for a code, and a successful send starts a 60-second countdown on that
 * button. Tapping next calls loginWithSms, and the presenter's user result is saved before loginIm
 * runs. loginIm reads userId and nimToken from preferences, so those must already be stored by
 * then. The codeSending flag is shared by the text watcher, the click handler, the countdown and
 * the failure callback, and it decides who may change the send button.
 */
package com.zalreto.tandou.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityLoginPhoneBinding;
import com.zalreto.tandou.app.presenter.LoginPresenter;
import com.zalreto.tandou.app.view2.PasswordListener;
import com.zalreto.tandou.app.view2.UserInfoListener;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.CountDownHelper;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.StringUtils2;
import com.zalreto.tandou.app.util.request.ApiClient;

@Route(path = "/my/phoneLogin")
public class LoginPhoneActivity extends BaseActivity<ActivityLoginPhoneBinding> implements View.OnClickListener, UserInfoListener,PasswordListener {
    private static final String TAG = LoginPhoneActivity.class.getSimpleName();

    /**
     * True from the moment send is tapped until the countdown finishes or the send fails. While it
     * is true, the text watcher leaves the send button alone, so editing the number cannot
     * re-enable it mid-countdown.
     */
    private boolean codeSending = false;
    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_phone);
        setTitle("手机登录");
        showContent();
        presenter = new LoginPresenter(this,this);
        presenter.setListener(this);
        onInitData();
        setupPhoneWatcher();
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        contentBinding.btnNext.setOnClickListener(this);
        contentBinding.btnSendCode.setOnClickListener(this);
        // Both buttons start unclickable and only become clickable once the watcher sees a valid
        // number.
        contentBinding.btnSendCode.setClickable(false);
        contentBinding.btnNext.setClickable(false);
    }

    /**
     * 监听手机号输入，更新按钮状态
     */
    private void setupPhoneWatcher() {
        contentBinding.etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                // Length is tested before validity. A 10-character entry takes the else branch and
                // greys both buttons. An 11-character entry that fails isValidPhone matches
                // neither branch, so the buttons keep whatever state they had.
                if (editable.toString().trim().length() == 11) {
                    if (StringUtils2.isValidPhone(editable.toString().trim())) {
                        // The send button is restyled only when no code is in flight or counting
                        // down; the next button is always updated.
                        if (!codeSending) {
                            contentBinding.btnSendCode.setTextColor(getResources().getColor(R.color.default_color));
                            contentBinding.btnSendCode.setBackgroundResource(R.drawable.bg_shape_complete);
                            contentBinding.btnSendCode.setClickable(true);
                        }
                        contentBinding.btnNext.setTextColor(getResources().getColor(R.color.default_color));
                        contentBinding.btnNext.setBackgroundResource(R.drawable.bg_shape_complete);
                        contentBinding.btnNext.setClickable(true);
                    }

                } else {
                    if (!codeSending) {
                        contentBinding.btnSendCode.setTextColor(getResources().getColor(R.color.text_gray));
                        contentBinding.btnSendCode.setBackgroundResource(R.drawable.bg_shape_un_complete);
                        contentBinding.btnSendCode.setClickable(false);
                    }
                    contentBinding.btnNext.setTextColor(getResources().getColor(R.color.text_gray));
                    contentBinding.btnNext.setBackgroundResource(R.drawable.bg_shape_un_complete);
                    contentBinding.btnNext.setClickable(false);
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_send_code:
                //发送验证码
                contentBinding.btnSendCode.setTextColor(getResources().getColor(R.color.white));
                contentBinding.btnSendCode.setBackgroundResource(R.drawable.bg_shape_un_complete);
                contentBinding.btnSendCode.setClickable(false);
                codeSending = true;
                presenter.sendSmsCode(contentBinding.etPhone.getText().toString().trim(), 1, "sendCode");
                break;
            case R.id.btn_next:
                // Only the code is checked here. The number is not re-validated, because this
                // button becomes clickable only after the watcher has accepted a number.
                if (TextUtils.isEmpty(contentBinding.etCode.getText().toString())) {
                    showResultDialog("请输入验证码", false);
                } else {
                    // This progress dialog is dismissed only by onUserInfoError, showLoginError or
                    // onImLoginSuccess, so every path of the login chain must end in one of them.
                    showProgress("登录中...");
                    login();
                }
                break;
        }
    }

    /**
     * A new helper is made on each successful send; it runs 60000 ms in 1000 ms ticks. At 45000 ms
     * left, onTick shows "(45)" after the resend text, because integer division drops the
     * remainder.
     */
    private void startCountdown() {
        CountDownHelper countDownHelper = new CountDownHelper();
        countDownHelper.setTotalTime(60 * 1000);
        countDownHelper.setIntervalTime(1000);
        countDownHelper.setListener(new CountDownHelper.CountDownListener() {
            @Override
            public void onFinish() {
                contentBinding.btnSendCode.setTextColor(getResources().getColor(R.color.white));
                contentBinding.btnSendCode.setBackgroundResource(R.drawable.bg_shape_complete);
                contentBinding.btnSendCode.setClickable(true);
                contentBinding.btnSendCode.setText("重新发送");
                // Clearing the flag hands control of the send button back to the text watcher.
                codeSending = false;
            }

            @Override
            public void onTick(long millisUntilFinished) {
                contentBinding.btnSendCode.setText("重新发送(" + (millisUntilFinished / 1000) + ")");
            }
        });
        countDownHelper.start();
    }

    private void login() {
        // The phone is trimmed but the code is sent exactly as typed.
        presenter.loginWithSms(contentBinding.etPhone.getText().toString().trim(), contentBinding.etCode.getText().toString(), "login");
    }

    @Override
    public void onUserInfoLoaded(UserBean user) {
        // The progress dialog stays open here, because login is not done until the IM login below
        // returns.
        ApiClient.getInstance().saveUser(this,user);
        loginIm();
    }

    @Override
    public void onUserInfoError(String msg) {
        dismissProgress();
        showResultDialog(msg, false);
    }

    private void loginIm() {
        // Missing preferences fall back to empty strings rather than null.
        LoginInfo info = new LoginInfo(PrefsUtil.getString(this,"userId",""), PrefsUtil.getString(this,"nimToken",""));
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo param) {
                        onImLoginSuccess(param);
                    }

                    @Override
                    public void onFailed(int code) {
                        Log.e(TAG, "登录失败");
                        showLoginError("登录失败");
                    }

                    @Override
                    public void onException(Throwable exception) {
                        showLoginError("登录失败");
                    }
                };
        // The IM login is asynchronous. Its callback either continues to onImLoginSuccess or goes
        // to showLoginError, which closes the progress dialog either way.
        NIMClient.getService(AuthService.class).login(info)
                .setCallback(callback);
    }

    private void onImLoginSuccess(LoginInfo param) {
        dismissProgress();
        showResultDialog("登录成功",true);
        // The 1000 ms delay leaves the success dialog visible before leaving. If "isComp" equals 1
        // the main screen opens, otherwise the /my/information route. Then the application's
        // finishActivities runs in both cases.
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (PrefsUtil.getInt(LoginPhoneActivity.this,"isComp",0)==1){
                    Intent intent = new Intent(LoginPhoneActivity.this, MainActivity.class);
                    startActivity(intent);
                    overridePendingTransition(R.anim.ap2, R.anim.ap1);
                }else {
                    ARouter.getInstance().build("/my/information").navigation();
                }
                MyApplication.getInstance().finishActivities();
            }
        },1000);
    }

    private void showLoginError(String msg) {
        dismissProgress();
        showResultDialog(msg, false);
    }

    @Override
    public void onPasswordSuccess(String code, String msg) {
        // The countdown starts only after the send succeeds, and the code argument is shown as the
        // dialog text.
        startCountdown();
        showResultDialog(code, true);
    }

    @Override
    public void onPasswordFailure(String content, String type) {
        // The flag is cleared and the send button is re-enabled only if the current number still
        // passes the same 11-character and isValidPhone test the watcher uses.
        codeSending = false;
        String phone = contentBinding.etPhone.getText().toString().trim();
        if (phone.length() == 11 && StringUtils2.isValidPhone(phone)) {
            contentBinding.btnSendCode.setTextColor(getResources().getColor(R.color.default_color));
            contentBinding.btnSendCode.setBackgroundResource(R.drawable.bg_shape_complete);
            contentBinding.btnSendCode.setClickable(true);
        }
        showResultDialog(content,false);
    }
}
