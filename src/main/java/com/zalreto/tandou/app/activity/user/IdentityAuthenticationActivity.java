/*
 * Collects real-name verification data: a gender chosen in SexDialog, a name and ID number typed
 * into etName and etIdCard, and an ID card photo picked with PictureSelector. The photo is
 * uploaded through QiniuUploader, whose success callback keeps the returned string in idCardUrl.
 * The "完成认证" button submits all four through UserInfoPresenter, but only once each one is filled.
 * The presenter answers through the LoginListener callbacks: onFailure reads a status from the
 * JSON reply and closes the screen, while onSuccess only shows the message.
 */
package com.zalreto.tandou.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityIdentityAuthenticationBinding;
import com.zalreto.tandou.app.view2.LoginListener;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.dialog.SexDialog;
import com.zalreto.tandou.app.presenter.UserInfoPresenter;
import com.zalreto.tandou.app.util.PictureSelectorUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.upload.QiniuUploader;
import com.zalreto.tandou.app.util.image.ImageLoader2;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证
 */

@Route(path = "/my/identity_auth")
public class IdentityAuthenticationActivity extends BaseActivity<ActivityIdentityAuthenticationBinding> implements LoginListener, QiniuUploader.UploadListener {
    private UserInfoPresenter presenter;
    /**
     * 0 means no gender chosen yet; the dialog sets 1 for 男 and 2 for 女, and submission is refused
     * while it is still 0.
     */
    int gender = 0;
    SexDialog genderDialog;
    /**
     * Empty until onUploadSuccess runs, so nothing can be submitted before an upload succeeds.
     * Picking a new photo keeps the old value until that photo's own upload succeeds.
     */
    String idCardUrl = "";//身份证照

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_authentication);
        setTitle("身份认证");
        setRightText("完成认证");
        showContent();
        presenter = new UserInfoPresenter(this, this);
        // Called after the presenter exists; it only wires the click listeners of the gender and
        // photo rows.
        onLoadData();
    }

    private void openPictureSelector() {
        PictureSelectorUtil.showPictureSelector(this, PictureMimeType.ofImage(), 1, 20, true, false, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // The first selected item is previewed in ivCard at once, before any upload
                // finishes. The upload needs the "qnImgToken" pref; without it no upload starts,
                // "token过期" is shown and idCardUrl stays unchanged. The progress shown here is
                // dismissed in either upload callback.
                case PictureConfig.CHOOSE_REQUEST:
                    List<LocalMedia> resultList = PictureSelector.obtainMultipleResult(data);
                    ImageLoader2.getInstance().loadImage(this, contentBinding.ivCard, resultList.get(0).d());
                    if (!TextUtils.isEmpty(PrefsUtil.getString(this, "qnImgToken", ""))) {
                        showProgress("上传中...");
                        QiniuUploader.getInstance().upload(new File(resultList.get(0).d()), QiniuUploader.TYPE_COVER, PrefsUtil.getString(this, "qnImgToken", ""), this, "");
                    } else {
                        showResultDialog("token过期", false);
                    }
                    break;
            }
        }
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        contentBinding.rlSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGenderDialog();
            }
        });
        contentBinding.rlPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPictureSelector();
            }
        });
    }

    private void showGenderDialog() {
        genderDialog = SexDialog.getInstance();
        // Each opening sets a fresh listener; only the 男 and 女 views close the dialog, and other
        // clicks inside it are ignored.
        genderDialog.setListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_man:
                        genderDialog.dismiss();
                        contentBinding.tvSex.setText("男");
                        gender = 1;
                        break;
                    case R.id.tv_woman:
                        genderDialog.dismiss();
                        contentBinding.tvSex.setText("女");
                        gender = 2;
                        break;
                }
            }
        });
        genderDialog.show(getSupportFragmentManager(), "");
    }

    @Override
    protected void onRightTextClick() {
        super.onRightTextClick();
        // Every field is checked on its trimmed text, and the trimmed values are the ones sent.
        // The last argument "idAuth" matches the pref key that ZalreToFaithActivity reads for the
        // verification status.
        if (gender != 0 && !TextUtils.isEmpty(idCardUrl) &&
                !TextUtils.isEmpty(contentBinding.etName.getText().toString().trim()) &&
                !TextUtils.isEmpty(contentBinding.etIdCard.getText().toString().trim())) {
            presenter.submitRealName(PrefsUtil.getString(this, "userId", ""), contentBinding.etName.getText().toString().trim(), gender, contentBinding.etIdCard.getText().toString().trim(), idCardUrl, "idAuth");
        } else {
            showTip("信息未填写完整", false);
        }
    }

    private void showTip(String msg, boolean isUpfile) {
        showResultDialog(msg, isUpfile);
    }

    @Override
    public void onFailure(String msg, String key) {
        try {
            // The reply is parsed as JSON, and its value under key is saved as an int pref only
            // when it is non-zero; the screen finishes either way once parsing succeeds. If msg is
            // not JSON or lacks an int under key, the exception is printed and the screen stays
            // open.
            JSONObject jsonObject = new JSONObject(msg);
            if (jsonObject.getInt(key) != 0)
                PrefsUtil.putInt(this, key, jsonObject.getInt(key));
            finish();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(String msg, String key) {
        showTip(msg, false);
    }


    @Override
    public void onUploadSuccess(String msg, String key) {
        // The upload's msg is kept as the photo reference that is later sent with the submission.
        idCardUrl = msg;
        dismissProgress();
        showTip("上传成功", true);
    }

    @Override
    public void onUploadFailure(String msg, String key) {
        dismissProgress();
        showTip(msg, false);
    }
}
