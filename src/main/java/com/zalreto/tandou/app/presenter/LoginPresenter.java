/*
 * Builds the requests for SMS login, third-party login, WeChat code exchange and SMS code
 * send/verify. Each request is a flat list of alternating keys and values that ApiClient sends
 * with this object as the callback. Results come back through onSuccess and onFailure and are
 * routed by tag. The tags "sendCode" and "smsVerify" go to the PasswordListener from setListener,
 * so setListener must be called before those requests. Other tags go to the UserInfoListener. A
 * "token" result chains into a third-party login tagged "login".
 */
package com.zalreto.tandou.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.activity.LoginActivity;
import com.zalreto.tandou.app.resultbean.login.WxBean;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.view2.PasswordListener;
import com.zalreto.tandou.app.view2.UserInfoListener;
import com.zalreto.tandou.app.callback.VerifyListener;

import java.util.ArrayList;

public class LoginPresenter implements VerifyListener {
    private Context context;
    private UserInfoListener loginView;
    private PasswordListener verifyView;
    /**
     * Code from the last requestWxLogin call. It is sent again as apiToken when the "token"
     * response triggers the third-party login.
     */
    private String wxState;

    public LoginPresenter(Context context, UserInfoListener loginView) {
        this.context = context;
        this.loginView = loginView;
    }

    public void setListener(PasswordListener verifyView) {
        this.verifyView = verifyView;
    }

    public void loginWithSms(String phone, String code, String tag) {
        // Entries alternate key, value: index 0 is "telephone", index 1 the number, index 2
        // "smsCode", index 3 the code.
        ArrayList<String> list = new ArrayList<>();
        list.add("telephone");
        list.add(phone);
        list.add("smsCode");
        list.add(code);
        // The openinstall key is only sent on the first launch
        if (!TextUtils.isEmpty(PrefsUtil.getString(context, "openinstallKey", ""))
                && PrefsUtil.getInt(context, "launchCount", 0) == 1) {
            ApiClient.getInstance().request(context, ApiClient.loginPhoneUrl, tag, this, list,
                    "openinstallKey", PrefsUtil.getString(context, "openinstallKey", ""));
        } else {
            ApiClient.getInstance().request(context, ApiClient.loginPhoneUrl, tag, this, list);
        }
    }

    public void loginWithThirdParty(String apiId, int apiType, String apiToken, String tag) {
        ArrayList<String> list = new ArrayList<>();
        list.add("apiId");
        list.add(apiId);
        list.add("apiType");
        list.add(String.valueOf(apiType));
        list.add("apiToken");
        list.add(apiToken);
        // Same first-launch rule as in loginWithSms. The extra key and value are passed only when
        // a key is stored and launchCount is exactly 1.
        if (!TextUtils.isEmpty(PrefsUtil.getString(context, "openinstallKey", ""))
                && PrefsUtil.getInt(context, "launchCount", 0) == 1) {
            ApiClient.getInstance().request(context, ApiClient.thirdLoginUrl, tag, this, list,
                    "openinstallKey", PrefsUtil.getString(context, "openinstallKey", ""));
        } else {
            ApiClient.getInstance().request(context, ApiClient.thirdLoginUrl, tag, this, list);
        }
    }

    public void requestWxLogin(String code, String tag) {
        // The "token" branch of onSuccess runs only if the caller passes "token" as the tag here.
        wxState = code;
        ArrayList<String> list = new ArrayList<>();
        list.add("wxCode");
        list.add(code);
        ApiClient.getInstance().request(context, ApiClient.weixinTokenUrl, tag, this, list);
    }

    public void sendSmsCode(String phone, int type, String tag) {
        ArrayList<String> list = new ArrayList<>();
        list.add("telephone");
        list.add(phone);
        list.add("type");
        list.add(String.valueOf(type));
        ApiClient.getInstance().request(context, ApiClient.smsSendUrl, tag, this, list);
    }

    public void verifySmsCode(String phone, String code, String tag) {
        ArrayList<String> list = new ArrayList<>();
        list.add("telephone");
        list.add(phone);
        list.add("smsCode");
        list.add(code);
        ApiClient.getInstance().request(context, ApiClient.smsVerifyUrl, tag, this, list);
    }

    @Override
    public void onSuccess(String response, String tag) {
        if (TextUtils.equals(tag, "sendCode")) {
            // The success text passed on is fixed; the server response is not used for these two
            // tags.
            verifyView.onPasswordSuccess("发送成功", tag);
        } else if (TextUtils.equals(tag, "smsVerify")) {
            verifyView.onPasswordSuccess("验证成功", tag);
        } else {
            Gson gson = new Gson();
            // Any response that is not a JSON object, such as an array or plain text, gets no
            // callback at all.
            if (JsonUtil.getJsonType(response).equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
                if (TextUtils.equals(tag, "token")) {
                    WxBean wxBean = gson.fromJson(response, new TypeToken<WxBean>(){}.getType());
                    // Stored in static fields of LoginActivity, so they outlive this presenter.
                    LoginActivity.wxAccessToken = wxBean.getAccessToken();
                    LoginActivity.wxOpenId = wxBean.getOpenId();
                    // apiType 2 marks the WeChat path. The union id from the response becomes
                    // apiId, and the saved code becomes apiToken.
                    loginWithThirdParty(wxBean.getUnionId(), 2, wxState, "login");
                } else {
                    UserBean userBean = gson.fromJson(response, new TypeToken<UserBean>(){}.getType());
                    // Clears the stored key after a login succeeds, so later logins send only the
                    // base fields.
                    PrefsUtil.putString(context, "openinstallKey", "");
                    loginView.onUserInfoLoaded(userBean);
                }
            }
        }
    }

    @Override
    public void onFailure(String response, String tag) {
        if (TextUtils.equals(tag, "sendCode")) {
            verifyView.onPasswordFailure(response, tag);
        } else if (TextUtils.equals(tag, "smsVerify")) {
            verifyView.onPasswordFailure(response, tag);
        } else {
            // Every other tag fails through here, including "token" and "login".
            loginView.onUserInfoError(response);
        }
    }
}
