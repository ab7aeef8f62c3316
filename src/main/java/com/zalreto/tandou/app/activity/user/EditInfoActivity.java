/*
 * Shows and edits the signed-in user's profile from values cached in PrefsUtil. onInitData fills
 * every row from prefs and runs on each onResume, so returning from a sub-screen redraws the page.
 * Sex, birthday and avatar are changed in place through updateField; the avatar goes there only
 * after QiniuUploader returns its result. Nickname, signature and phone open other routes with
 * request codes 100, 200 and 300. onFailure writes the returned field back to prefs under its key
 * and redraws.
 */
package com.zalreto.tandou.app.activity.user;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.config.PictureConfig;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityEditInfoBinding;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.dialog.SexDialog;
import com.zalreto.tandou.app.presenter.UserInfoPresenter;
import com.zalreto.tandou.app.view2.LoginListener;
import com.zalreto.tandou.app.util.AgeUtil;
import com.zalreto.tandou.app.util.ClipboardUtil;
import com.zalreto.tandou.app.util.PictureSelectorUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.TimeUtils;
import com.zalreto.tandou.app.util.upload.QiniuUploader;
import com.zalreto.tandou.app.util.image.ImageLoader2;

import java.io.File;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@Route(path = "/my/edit_info")
public class EditInfoActivity extends BaseActivity<ActivityEditInfoBinding> implements View.OnClickListener, LoginListener,QiniuUploader.UploadListener {
	private UserInfoPresenter userPresenter;
	/**
	 * Each of these keys serves as the field name sent by updateField and as the JSON and pref
	 * name that onFailure reads back.
	 */
	private String headLinkKey="headLink";
	private String sexKey="sex";
	private String birthdayKey="birthday";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_info);
		showContent();
		setTitle("编辑资料");
		onLoadData();
		userPresenter = new UserInfoPresenter(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on the first show right after onCreate, and again on every return to this screen.
		onInitData();
		onInitView();
	}

	@Override
	protected void onInitData() {
		super.onInitData();
		ImageLoader2.getInstance().loadImage(this, contentBinding.ivHead, PrefsUtil.getString(this, "headLink", ""));
		contentBinding.stvId.setRightText(PrefsUtil.getString(this, "uid", ""));
		// A stored sex of 1 shows 男, and any other value, including the default 0, shows 女. An
		// isSex of 1, which is also the default, adds the "(不可修改)" mark.
		if (PrefsUtil.getInt(this, "sex", 0) == 1) {
			if(PrefsUtil.getInt(this, "isSex", 1) == 1){
				contentBinding.stvSex.setRightText("男(不可修改)");
			}else{
				contentBinding.stvSex.setRightText("男");
			}
		} else {
			if(PrefsUtil.getInt(this, "isSex", 1) == 1){
				contentBinding.stvSex.setRightText("女(不可修改)");
			}else{
				contentBinding.stvSex.setRightText("女");
			}
		}
		if (!TextUtils.isEmpty(PrefsUtil.getString(this, "telephone", ""))) {
			contentBinding.stvPhone.setRightText(PrefsUtil.getString(this, "telephone", ""));
		}

		contentBinding.stvNickName.setRightText(PrefsUtil.getString(this, "nickname", ""));
		if (!TextUtils.isEmpty(PrefsUtil.getString(this, "signature", ""))) {
			contentBinding.stvSign.setRightText(PrefsUtil.getString(this, "signature", ""));
		}
		// birthday is stored as a millisecond string. It drives both the age row and the year,
		// month and day that open the date picker.
		if (!TextUtils.isEmpty(PrefsUtil.getString(this, "birthday", ""))) {
			Date date = new Date();
			date.setTime(Long.parseLong(PrefsUtil.getString(this, "birthday", "")));
			try {
				int age = AgeUtil.getAge(date);
				contentBinding.stvAge.setRightText(String.valueOf(age));
			} catch (Exception e) {
				e.printStackTrace();
			}
				int[] times = TimeUtils.parseYearMonthDay(PrefsUtil.getString(this, "birthday", ""));
				year = times[0];
				month = times[1];
				day = times[2];
			} else {
				// Without a stored birthday, the age row shows 19 and the picker keeps its 1996,
				// month 0, day 1 start values.
				contentBinding.stvAge.setRightText("19");
				}
	}

	private void showSexConfirmDialog(){
		AlertDialog.Builder builder = new AlertDialog.Builder(EditInfoActivity.this);
		   builder.setMessage("性别只能修改一次，确定修改？");
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showGenderPicker();
			}
		});
		   builder.create().show();
	}

	/**
	 * The picker reports a 0-based month, and it is stored 1-based in month; showDatePicker
	 * reverses this.
	 */
	private DatePickerDialog.OnDateSetListener dateListener=new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
			EditInfoActivity.this.year=year;
			EditInfoActivity.this.month=month+1;
			EditInfoActivity.this.day=dayOfMonth;
			updateBirthday();
		}
		private void updateBirthday(){
			// The picker month is 0-based and is stored +1 as the calendar month, e.g. 5 March 2000
			// arrives as (2000, 2, 5) and is sent as "2000-3-5".
			updateField(birthdayKey, TimeUtils.dateToMillis(year+"-"+month+"-"+day));
		}
	};
	/**
	 * Start values for the picker. A month of 0 means no month was loaded and is passed to the
	 * picker unchanged.
	 */
	int year = 1996;
	int month = 0;
	int day = 1;
	private void showDatePicker(){
		int pickerMonth=month;
		// A month of 0 stays 0 instead of becoming -1; a month of 3 opens the picker on index 2,
		// which is March.
		if(month!=0){
		pickerMonth=month-1;
		}
		DatePickerDialog dialog=new DatePickerDialog(this,dateListener,year,pickerMonth,day);
		// Dates later than the current time cannot be chosen.
		dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
		dialog.show();
	}


	/**
	 * Passes the same string as both field-name arguments, together with the stored userId.
	 */
	private void updateField(String key,String value){
		userPresenter.updateFields(PrefsUtil.getString(this,"userId",""),key,key,value);
	}

	@Override
	protected void onInitView() {
		super.onInitView();

	}

	@Override
	protected void onLoadData() {
		super.onLoadData();
		contentBinding.stvNickName.setOnClickListener(this);
		contentBinding.stvSign.setOnClickListener(this);
		contentBinding.stvAge.setOnClickListener(this);
		contentBinding.stvSex.setOnClickListener(this);
		contentBinding.stvId.setOnClickListener(this);
		contentBinding.stvPhone.setOnClickListener(this);
		contentBinding.rlHead.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_head:
				pickAvatar();
				break;
			case R.id.stv_id:
                ClipboardUtil.copyToClipboard(contentBinding.stvId.getTextByIndex(4), this);
				showToast("已复制到剪切板");
				break;
			case R.id.stv_sex:
				// The confirm dialog opens only while isSex is not 1; with the default of 1, the
				// tap does nothing.
				if(PrefsUtil.getInt(this, "isSex", 1) != 1){
					showSexConfirmDialog();
				}
				break;
			case R.id.stv_nick_name:
				// onActivityResult answers request 100 with setResult(RESULT_OK), does the same
				// for 200 (signature), and redraws the phone row for 300.
				ARouter.getInstance().build("/my/edit_nickname").navigation(this, 100);
				break;
			case R.id.stv_age:
				showDatePicker();
				break;
			case R.id.stv_phone:
				if(TextUtils.isEmpty(PrefsUtil.getString(this,"telephone",""))){
					// An empty stored telephone opens the bind screen in bind mode, otherwise in
					// change mode. The title and opt extras set that screen's title and its
					// completion message.
					ARouter.getInstance().build("/my/bind_phone")
							.withString("title","绑定手机号")
							.withString("opt","保存")
							.navigation(this,300);
				}else{
					ARouter.getInstance().build("/my/bind_phone")
							.withString("title","修改手机号")
							.withString("opt","修改")
							.navigation(this,300);
				}
				break;
			case R.id.stv_sign:
				ARouter.getInstance().build("/my/edit_sign").navigation(this, 200);
				break;
		}
	}

	SexDialog genderDialog;
	private void showGenderPicker(){
		genderDialog = SexDialog.getInstance();
		genderDialog.setListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
					case R.id.tv_man:
						genderDialog.dismiss();
						// Sex is sent as "1" for 男 and "2" for 女; onInitData shows any value other
						// than 1 as 女.
						updateField(sexKey,"1");
						break;
					case R.id.tv_woman:
						genderDialog.dismiss();
						updateField(sexKey,"2");
						break;
				}
			}
		});
		genderDialog.show(getSupportFragmentManager(), "");
	}
	private void showToast(String message){
		showResultDialog(message,true);
	}
	private void pickAvatar() {
		PictureSelectorUtil.showPictureSelector(this, com.luck.picture.lib.config.PictureMimeType.ofImage(), 1, 20, true, true, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored for every request code.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// picture selector result
				case PictureConfig.CHOOSE_REQUEST:
					// Only the first selected item is used, for both the preview and the upload.
					List<com.luck.picture.lib.entity.LocalMedia> selectList = com.luck.picture.lib.PictureSelector.obtainMultipleResult(data);
					Log.e("EditInfoActivity", "onActivityResult:"+selectList.size() );
					ImageLoader2.getInstance().loadImage(this, contentBinding.ivHead, selectList.get(0).d());
					// The upload needs a cached qnImgToken. Without one the preview still changes,
					// but nothing is uploaded.
					if (!TextUtils.isEmpty(PrefsUtil.getString(this, "qnImgToken", ""))) {
						showProgress("上传中...");
						// The upload reports back through onUploadSuccess, which saves its result as
						// headLink.
						QiniuUploader.getInstance().upload(new File(selectList.get(0).d()), QiniuUploader.TYPE_COVER, PrefsUtil.getString(this, "qnImgToken", ""), this, "");
					}else{
						showResultDialog("token过期",false);
					}
					break;
				case 100:
					// Passes on to this screen's caller that a sub-screen saved something;
					// onResume redraws the rows from prefs.
					setResult(RESULT_OK);
					break;
				case 200:
					setResult(RESULT_OK);

					break;
				case 300:
					// The bind screen has already stored the new number in prefs under telephone.
					contentBinding.stvPhone.setRightText(PrefsUtil.getString(this,"telephone",""));
					break;

			}
		}
	}
	@Override
	public void onFailure(String s, String key) {
		try {
			if(TextUtils.equals(key,headLinkKey)){
			// Progress is shown only around the avatar upload, so only headLink dismisses it here.
			dismissProgress();
			showMessage("上传成功",true);
			}else{
				showMessage("修改成功",true);
			}
			setResult(RESULT_OK);
			JSONObject object=new JSONObject(s);
			if(TextUtils.equals(key,sexKey)){
				PrefsUtil.putInt(this,key,object.getInt(key));
				PrefsUtil.putInt(this,"isSex",object.getInt("isSex"));
			}else{
				PrefsUtil.putString(this,key,object.getString(key));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		onInitData();
	}

	@Override
	public void onSuccess(String s, String key) {
		dismissProgress();
		showMessage(s,false);
	}

    private void showMessage(String message,boolean flag){
        showResultDialog(message,flag);

	}

	@Override
	public void onUploadFailure(String s, String key) {
		dismissProgress();
		showMessage(s,false);
	}

	@Override
	public void onUploadSuccess(String s, String key) {
		// The uploader's result string becomes the new headLink value; onFailure then stores it
		// and dismisses the progress.
		updateField(headLinkKey,s);
	}
}
