/*
 * Lets the user bind or change a phone number through an SMS code. Typing in etPhone enables
 * tvSend and tvAccomplish once the trimmed input is a valid 11-character number. tvSend requests a
 * code tagged "sendCode", and success on that key starts a 60-second countdown. While the
 * countdown runs, codeSending stops the text watcher from re-enabling tvSend. tvAccomplish
 * verifies the code under "smsVerify", and success on that key sends the number to userPresenter
 * through updateFields. onFailure reads the returned field from JSON, stores it in prefs, returns
 * RESULT_OK and closes the screen.
 */
package com.zalreto.tandou.app.activity.user;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityBindPhoneBinding;
import com.zalreto.tandou.app.presenter.LoginPresenter;
import com.zalreto.tandou.app.presenter.UserInfoPresenter;
import com.zalreto.tandou.app.view2.LoginListener;
import com.zalreto.tandou.app.view2.PasswordListener;
import com.zalreto.tandou.app.view2.UserInfoListener;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.CountDownHelper;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.StringUtils2;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/my/bind_phone")
public class BindPhoneActivity extends BaseActivity<ActivityBindPhoneBinding> implements
		View.OnClickListener, LoginListener,PasswordListener,UserInfoListener {
	/**
	 * Sends the new number through updateFields once the SMS code has been verified.
	 */
	private UserInfoPresenter userPresenter;
	/**
	 * Sends and verifies SMS codes; its replies come back through the PasswordListener methods,
	 * tagged with the key passed in each call.
	 */
	private LoginPresenter smsPresenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bind_phone);
		// The caller supplies the title through the "title" extra; onFailure later shows the "opt"
		// extra from the same intent.
		setTitle(getIntent().getStringExtra("title"));
		showContent();
		userPresenter = new UserInfoPresenter(this, this);
		smsPresenter=new LoginPresenter(this,this);
		smsPresenter.setListener(this);
		watchPhoneInput();
		contentBinding.tvSend.setOnClickListener(this);
		contentBinding.tvAccomplish.setOnClickListener(this);
	}

	@Override
	public void onUserInfoLoaded(UserBean s) {

	}

	@Override
	public void onUserInfoError(String message) {

	}

	private void watchPhoneInput() {
		contentBinding.etPhone.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
									// buttons are enabled only for a complete, valid phone number
									if (s.toString().trim().length() == 11) {
						// A trimmed length of 11 that fails isValidPhone leaves both buttons in
						// whatever state they already had.
						if (StringUtils2.isValidPhone(s.toString().trim())) {
							// While a countdown runs, tvSend stays disabled and only tvAccomplish
							// follows the input.
							if (!codeSending) {
								contentBinding.tvSend.setTextColor(getResources().getColor(R.color.white));
								contentBinding.tvSend.setBackgroundResource(R.drawable.bg_phone_code);
								contentBinding.tvSend.setClickable(true);
								}
							contentBinding.tvAccomplish.setTextColor(getResources().getColor(R.color.white));
							contentBinding.tvAccomplish.setBackgroundResource(R.drawable.bg_phone_code);
							contentBinding.tvAccomplish.setClickable(true);
						}
					} else {
						if (!codeSending) {
							contentBinding.tvSend.setTextColor(getResources().getColor(R.color.text_gray));
							contentBinding.tvSend.setBackgroundResource(R.drawable.bg_accomplish);
							contentBinding.tvSend.setClickable(false);
							}
						contentBinding.tvAccomplish.setTextColor(getResources().getColor(R.color.text_gray));
						contentBinding.tvAccomplish.setBackgroundResource(R.drawable.bg_accomplish);
						contentBinding.tvAccomplish.setClickable(false);

					}
			}
		});
	}

	/**
	 * True from a send tap until the countdown finishes or sending fails; the text watcher checks
	 * it before changing tvSend.
	 */
	private boolean codeSending = false;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_send:
				// tvSend is disabled before the request goes out, so a second tap cannot ask for
				// another code while this one is pending.
				contentBinding.tvSend.setTextColor(getResources().getColor(R.color.text_gray));
				contentBinding.tvSend.setBackgroundResource(R.drawable.bg_accomplish);
				contentBinding.tvSend.setClickable(false);
				codeSending = true;
				// "sendCode" comes back as the key in onPasswordSuccess, which then starts the countdown.
				smsPresenter.sendSmsCode(contentBinding.etPhone.getText().toString().trim(), 1, "sendCode");
				break;
			case R.id.tv_accomplish:
				if(TextUtils.isEmpty(contentBinding.etCode.getText().toString())){
					showResultDialog("请输入验证码",false);
				}else{
				smsPresenter.verifySmsCode(contentBinding.etPhone.getText().toString().trim(), contentBinding.etCode.getText().toString().trim(), "smsVerify");
				}
				break;
		}
	}

	/**
	 * Counts 60000 ms down in 1000 ms steps, and each tick shows the whole seconds left: 42500 ms
	 * left gives "重新发送(42)". onFinish re-enables tvSend, sets its label to "重新发送" and clears
	 * codeSending.
	 */
	private void startCountdown() {
		CountDownHelper helper = new CountDownHelper();
		helper.setTotalTime(60000);
		helper.setIntervalTime(1000);
		helper.setListener(new CountDownHelper.CountDownListener() {
			@Override
			public void onTick(long millisUntilFinished) {
				contentBinding.tvSend.setText("重新发送" + "(" + millisUntilFinished / 1000 + ")");
			}

			@Override
			public void onFinish() {
				contentBinding.tvSend.setTextColor(getResources().getColor(R.color.white));
				contentBinding.tvSend.setBackgroundResource(R.drawable.bg_phone_code);
				contentBinding.tvSend.setClickable(true);
				contentBinding.tvSend.setText("重新发送");
				codeSending = false;
			}
		});
		helper.start();
	}
	@Override
		public void onFailure(String s, String key) {
			showResultDialog(getIntent().getStringExtra("opt"), true);
			try {
				JSONObject object=new JSONObject(s);
				PrefsUtil.putString(this,key,object.getString(key));

			} catch (JSONException e) {
				e.printStackTrace();
			}
			setResult(RESULT_OK);
			getWindow().getDecorView().postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
	}
	@Override
	public void onSuccess(String s, String key) {
		showResultDialog(s, false);

	}

	@Override
	public void onPasswordFailure(String s, String key) {
				showResultDialog(s,false);
				if(TextUtils.equals(key,"sendCode")){
					contentBinding.tvSend.setTextColor(getResources().getColor(R.color.white));
					contentBinding.tvSend.setBackgroundResource(R.drawable.bg_phone_code);
					contentBinding.tvSend.setClickable(true);
					codeSending = false;
				}
	}

	@Override
	public void onPasswordSuccess(String s, String key) {
			// Keys are compared by value, and any key other than these two is ignored.
			if(TextUtils.equals(key,"sendCode")){
				startCountdown();
			}else if(TextUtils.equals(key,"smsVerify")){
				// The number is read from etPhone again at this point, so it reflects the field as
				// it is when verification succeeds.
				userPresenter.updateFields(PrefsUtil.getString(this,"userId",""),"telephone","telephone",contentBinding.etPhone.getText().toString().trim());
			}
	}
}
