/*
 * Collects nickname, sex and avatar after login and submits them through ProfilePresenter. Fields
 * can be pre-filled from intent extras. A token request starts as the screen opens. A picked image
 * is uploaded with the token stored under "qnImgToken", and a successful upload's template string
 * becomes avatarUrl. Completing needs both a nickname and an avatarUrl; the loaded user is then
 * written to preferences, MainActivity starts, and the application finishes its activities.
 * Leaving by back clears all preferences.
 */
package com.zalreto.tandou.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RadioGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityLoginInformationBinding;
import com.zalreto.tandou.app.presenter.ProfilePresenter;
import com.zalreto.tandou.app.presenter.QiniuTokenPresenter;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view2.FollowListener;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.image.ImageLoader2;
import com.zalreto.tandou.app.util.PictureSelectorUtil;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.upload.QiniuUploader;

import java.io.File;
import java.util.List;

/*
 * 用户登录之后的信息录入
 */
@Route(path = "/my/information")
public class LoginInformationActivity extends BaseActivity<ActivityLoginInformationBinding> implements View.OnClickListener, QiniuUploader.UploadListener,FollowListener {
    private static final String TAG =LoginInformationActivity.class.getSimpleName();
    private QiniuTokenPresenter userPresenter;
    private ProfilePresenter uploadPresenter;
    /**
     * Sent on completion and must be non-empty. It comes from the "avatar" extra or from a
     * successful upload.
     */
    private String avatarUrl;
    /**
     * 1 when the man button is checked, otherwise 2. It is also 2 by default.
     */
    private int sex=2;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_information);
        setTitle("填写信息");
        // Extras are read only when "name" is present. Then sex defaults to 2, and any value other
        // than 1 checks the woman button.
        if (getIntent().getStringExtra("name") != null) {
            contentBinding.nickname.setText(getIntent().getStringExtra("name"));
            sex=getIntent().getIntExtra("sex",2);
            if (sex==1){
                contentBinding.rbMan.setChecked(true);
            }else {
                contentBinding.rbWoman.setChecked(true);
            }
            avatarUrl=getIntent().getStringExtra("avatar");
            ImageLoader2.getInstance().loadImage(this, contentBinding.headPic,avatarUrl);
        }
        //设置显示布局
        showContent();
        onLoadData();
        onInitView();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        //创建presenter
        userPresenter = new QiniuTokenPresenter(this);
        // The token is requested with the stored user id. An empty string is sent if no id is
        // stored.
        userPresenter.requestQiniuToken(PrefsUtil.getString(this, "userId", ""));
        uploadPresenter=new ProfilePresenter(this,this);
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        contentBinding.headPic.setOnClickListener(this);
        //监听性别
        contentBinding.sexRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, @IdRes int i) {
                if (i == R.id.rb_man) {
                    sex = 1;
                } else {
                    sex = 2;
                }
            }
        });
        contentBinding.btnComplete.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            //点击头像，调用相册进行选择
            case R.id.login_information_headpic:
                openImagePicker();
                break;
            case R.id.btn_complete:
                // The nickname is not trimmed, so spaces alone pass. With no "avatar" extra, an
                // upload must succeed before this check can pass.
                if (!TextUtils.isEmpty(contentBinding.nickname.getText().toString())&&!TextUtils.isEmpty(avatarUrl)){
                    uploadPresenter.updateProfile(PrefsUtil.getString(this,"userId",""),
                            contentBinding.nickname.getText().toString(),avatarUrl, sex,  "comp_user_type");
                }else {
                    showResultDialog("请完善信息",false);
                }

                break;
            default:
                break;
        }
    }

    /**
     * Opens an image-only picker. The chosen file comes back in onActivityResult under
     * PictureConfig.CHOOSE_REQUEST.
     */
    private void openImagePicker() {
        //第三方选择器
        PictureSelectorUtil.showPictureSelector(this, com.luck.picture.lib.config.PictureMimeType.ofImage(), 1, 20, true, true, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK){
            switch (requestCode){
                case PictureConfig.CHOOSE_REQUEST:
                    //图片选择results
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    Log.e(TAG,"onActivityResult:"+selectList.size());
                    //选完之后界面加载新的头像图片
                    ImageLoader2.getInstance().loadImage(this, contentBinding.headPic, selectList.get(0).d());
                    // Without a stored token nothing is uploaded, and the user is told the token
                    // has expired.
                    if (!TextUtils.isEmpty(PrefsUtil.getString(this, "qnImgToken", ""))){
                        showProgress("上传中...");
                        QiniuUploader.getInstance().upload(new File(selectList.get(0).d()),QiniuUploader.TYPE_COVER,PrefsUtil.getString(this, "qnImgToken", ""), this, "");
                    }else {
                        showResultDialog("token过期",false);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onUploadSuccess(String template, String filename) {
        // This template string is what updateProfile later sends as the avatar.
        avatarUrl=template;
        dismissProgress();
        showResultDialog("上传成功", true);
    }
    @Override
    public void onUploadFailure(String o, String filePath) {
        LogUtil.logError(TAG, o);
        dismissProgress();
        showResultDialog("上传失败", false);
    }

    @Override
    public void onUserLoaded(UserBean user) {
        PrefsUtil.putString(this,"userId",user.getUserId());
        PrefsUtil.putInt(this,"isComp",user.getIsComp());
        PrefsUtil.putString(this,"r",user.getR());
        PrefsUtil.putString(this,"nickname",user.getNickname());
        PrefsUtil.putInt(this, "sex",user.getSex());
        PrefsUtil.putString(this, "headLink",user.getHeadLink());
         goToMain();
        MyApplication application=MyApplication.getInstance();
        application.finishActivities();
    }

    private void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(R.anim.ap2, R.anim.ap1);
    }

    @Override
    public void onFollowError(String msg) {
       showResultDialog(msg,false);
    }
    @Override
    protected void onBackClick() {
        // Clearing all preferences also removes the stored user id and image token, so the
        // unfinished login is not kept.
        PrefsUtil.clear(this);
        super.onBackClick();
    }

    @Override
    public void onBackPressed() {
        // Does the same clearing as the title-bar back button, then finishes without calling the
        // superclass handler.
        PrefsUtil.clear(this);
        finish();
    }


}
