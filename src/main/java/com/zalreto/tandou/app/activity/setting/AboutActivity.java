/*
 * Shows the app's version and contact rows, and checks the server for a newer version. On create
 * it fills the version label, wires four clickable rows to onClick, and runs a silent check.
 * Tapping the version row runs the check again with isClick true, so an up-to-date result is also
 * reported to the user. The other three rows copy a text value to the clipboard and confirm with a
 * result dialog.
 */
package com.zalreto.tandou.app.activity.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityAboutBinding;
import com.zalreto.tandou.app.dialog.UpdateAppDialog;
import com.zalreto.tandou.app.resultbean.VersionBean;
import com.zalreto.tandou.app.util.ClipboardUtil;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.device.DeviceInfo;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;

@Route(path = "/my/about")
public class AboutActivity extends BaseActivity<ActivityAboutBinding> implements View.OnClickListener{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        showContent();
        setTitle("关于我们");
        // Prefixes the local version name with V.
        contentBinding.tvEditionInfo.setText("V" + DeviceInfo.getVersionName());
        contentBinding.rlEdition.setOnClickListener(this);
        contentBinding.stvCooperate.setOnClickListener(this);
        contentBinding.stvMicroBlog.setOnClickListener(this);
        contentBinding.stvWeChat.setOnClickListener(this);
        checkVersion(false);
    }

    /**
     * 检查新版本
     */
    private void checkVersion(boolean isClick) {
        // isClick only decides whether the no-update case gives feedback; a newer version opens
        // the update dialog either way. Failures reach onFailure and are only logged.
        ApiClient.getInstance().request(AboutActivity.this, ApiClient.appVersionCheckUrl, "",

                new VerifyListener() {
                    @Override
                    public void onSuccess(String errorMsg, String jsonData) {
                        LogUtil.logError("AboutActivity",errorMsg);
                        // The body arrives in errorMsg, which is the value parsed below; an empty
                        // value is handled as no update.
                        if (!TextUtils.isEmpty(errorMsg)) {

                            // Only a JSON object is handled; any other JSON type skips both the
                            // update dialog and the up-to-date feedback.
                            switch (JsonUtil.getJsonType(errorMsg)) {
                                case JSON_TYPE_OBJECT:

                                    Gson gson = new Gson();
                                    VersionBean version = gson.fromJson(errorMsg, new TypeToken<VersionBean>() {
                                    }.getType());
                                    // Compares integer version codes: a server vCode of 12 against
                                    // a local 11 opens the update dialog, while 11 against 11
                                    // falls to the else branch.
                                    if (version.getVCode() > DeviceInfo.getVersionCode()) {
                                        // 弹出升级界面
                                        UpdateAppDialog dialog = UpdateAppDialog.newInstance();
                                        dialog.setVersion(version);
                                        dialog.show(getSupportFragmentManager(), "");
                                    } else {
                                        if (isClick) {
                                            showResultDialog("已是最新版本", true);
                                        }
                                    }
                                    break;
                            }
                        }else {
                            if (isClick) {
                                showResultDialog("已是最新版本", true);
                            }
                        }


                    }

                    @Override
                    public void onFailure(String jsonData, String sign) {
                        LogUtil.logError("AboutActivity",jsonData);
                    }
                }, null);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_edition:
                // 检测新版本
                checkVersion(true);
                break;
            case R.id.stv_micro_blog:
                // 复制官方微博
                ClipboardUtil.copyToClipboard(contentBinding.stvMicroBlog.getTextByIndex(4), this);
                showToast("已复制到剪切板");
                break;
            case R.id.stv_we_chat:
                // 复制微信公众号
                ClipboardUtil.copyToClipboard(contentBinding.stvWeChat.getTextByIndex(4), this);
                showToast("已复制到剪切板");
                break;
            case R.id.stv_cooperate:
                // 复制商务合作
                ClipboardUtil.copyToClipboard(contentBinding.stvCooperate.getTextByIndex(4), this);
                showToast("已复制到剪切板");
                break;
        }
    }

    /**
     * Shows the message through showResultDialog in its success style rather than as a toast.
     */
    private void showToast(String msg) {
        showResultDialog(msg , true);
    }
}
