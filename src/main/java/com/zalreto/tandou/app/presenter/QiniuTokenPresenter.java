/*
 * Requests upload tokens and a refresh of another token from the server, each with a fixed tag.
 * Token results are written to preferences instead of being sent to a view. For
 * "ref_qiniu_token_type" the video and image tokens are stored under fixed keys. For
 * "ref_r_token_type" the result is only logged. Failures are ignored.
 */
package com.zalreto.tandou.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.resultbean.ref.QiNiuBean;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;

import java.util.ArrayList;

public class QiniuTokenPresenter implements VerifyListener {
    private Context context;

    public QiniuTokenPresenter(Context context) {
        this.context = context;
    }

    public void requestQiniuToken(String userId) {
        ArrayList<String> list = new ArrayList<>();
        list.add("userId");
        list.add(userId);
        // The fixed tag is what onSuccess matches to pick the branch.
        ApiClient.getInstance().request(context, ApiClient.qiniuTokenUrl, "ref_qiniu_token_type", this, list);
    }

    public void requestRToken(String userId) {
        ArrayList<String> list = new ArrayList<>();
        list.add("userId");
        list.add(userId);
        ApiClient.getInstance().request(context, ApiClient.refTokenUrl, "ref_r_token_type", this, list);
    }

    @Override
    public void onSuccess(String response, String tag) {
        Gson gson = new Gson();
        if (JsonUtil.getJsonType(response).equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
            if (TextUtils.equals(tag, "ref_qiniu_token_type")) {
                QiNiuBean qiNiuBean = gson.fromJson(response, new TypeToken<QiNiuBean>(){}.getType());
                // Writes through the application instance, not the Context given to the
                // constructor. Nothing is stored unless the response is a JSON object.
                PrefsUtil.putString(MyApplication.getInstance(), "qnVdoToken", qiNiuBean.getQnVdoToken());
                PrefsUtil.putString(MyApplication.getInstance(), "qnImgToken", qiNiuBean.getQnImgToken());
            } else if (TextUtils.equals(tag, "ref_r_token_type")) {
                // The refresh response body is not parsed or stored.
                LogUtil.logError("R", "R刷新");
            }
        }
    }

    @Override
    public void onFailure(String response, String tag) {
    }
}
