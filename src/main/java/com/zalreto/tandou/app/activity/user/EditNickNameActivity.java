/*
 * Edits the cached nickname. The field starts with the stored value, and ivDelete clears it. The
 * 保存 action sends a changed, non-empty nickname through UserInfoPresenter. onFailure stores the
 * returned nickname, sets RESULT_OK and closes the screen; onSuccess only shows its message.
 */
package com.zalreto.tandou.app.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityEditNickNameBinding;
import com.zalreto.tandou.app.presenter.UserInfoPresenter;
import com.zalreto.tandou.app.view2.LoginListener;
import com.zalreto.tandou.app.util.PrefsUtil;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/my/edit_nickname")
public class EditNickNameActivity extends BaseActivity<ActivityEditNickNameBinding> implements LoginListener {
	private UserInfoPresenter presenter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_nick_name);
		setTitle("昵称");
		setRightText("保存");
		showContent();
		presenter=new UserInfoPresenter(this,this);
		onLoadData();
		originalNickname = PrefsUtil.getString(this, "nickname", "");
		contentBinding.etInput.setText(originalNickname);
		// Places the cursor after the last character of the loaded nickname.
		contentBinding.etInput.setSelection(contentBinding.etInput.getText().length());
	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
		contentBinding.ivDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contentBinding.etInput.setText("");
			}
		});
	}

	private String nicknameKey="nickname";
	private String originalNickname;
	@Override
	protected void onRightTextClick() {
		// Empty input does nothing, and input equal to the loaded nickname closes the screen
		// without a request. The comparison uses the untrimmed text but the trimmed text is sent,
		// so "Tom " differs from "Tom" and "Tom" is sent.
		if(!TextUtils.isEmpty(contentBinding.etInput.getText().toString())){
			if(!TextUtils.equals(originalNickname,contentBinding.etInput.getText().toString())){
				presenter.updateFields(PrefsUtil.getString(this,"userId",""),nicknameKey,nicknameKey,contentBinding.etInput.getText().toString().trim());
			}else{
			finish();
			}
		}
	}

	@Override
	public void onFailure(String s, String key) {
		try {
			// If s is not JSON with a nickname field, the pref stays unchanged and the screen
			// stays open.
			JSONObject object=new JSONObject(s);
			PrefsUtil.putString(this,nicknameKey,object.getString(nicknameKey));
			setResult(RESULT_OK);
			finish();
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onSuccess(String s, String key) {
		showResultDialog(s,false);
	}
}
