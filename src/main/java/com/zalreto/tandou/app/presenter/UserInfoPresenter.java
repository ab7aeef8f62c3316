/*
 * Builds follow, field-update and real-name requests as alternating key/value lists and sends them
 * through ApiClient. Each constructor sets only one of the two view fields. Results tagged
 * "user_info" go to the FollowListener from the first constructor. Results with any other tag go
 * to the LoginListener from the second constructor. Callers must pair the tag they use with the
 * constructor they chose.
 */
package com.zalreto.tandou.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.view2.FollowListener;
import com.zalreto.tandou.app.view2.LoginListener;
import com.zalreto.tandou.app.callback.VerifyListener;

import java.util.ArrayList;

public class UserInfoPresenter implements VerifyListener {
    private Context context;
    private FollowListener userView;
    private LoginListener relationView;

    public UserInfoPresenter(Context context, FollowListener userView) {
        this.context = context;
        this.userView = userView;
    }

    public UserInfoPresenter(Context context, LoginListener relationView) {
        this.context = context;
        this.relationView = relationView;
    }

    /**
     * Sends userId and isFollow=1 to the user detail endpoint.
     */
    public void followUser(String followId, String tag){
        ArrayList<String> list = new ArrayList<>();
        list.add("userId");
        list.add(followId);
        list.add("isFollow");
        list.add("1");
        ApiClient.getInstance().request(context, ApiClient.userInfoDetailUrl, tag, this, list);
    }

    /**
     * Same request as followUser with isExt=1 added.
     */
    public void followUserExt(String followId, String tag){
        ArrayList<String> list = new ArrayList<>();
        list.add("userId");
        list.add(followId);
        list.add("isFollow");
        list.add("1");
        list.add("isExt");
        list.add("1");
        ApiClient.getInstance().request(context, ApiClient.userInfoDetailUrl, tag, this, list);
    }

    // keyValue holds alternating keys and values
    public void updateFields(String userId, String tag, String... keyValue) {
        // userId always comes first, so with updateFields("u1", "t", "nickname", "A", "sex", "1")
        // the list becomes userId, u1, nickname, A, sex, 1.
        ArrayList<String> list = new ArrayList<>();
        list.add("userId");
        list.add(userId);
        // keyValue must have an even length. With an odd count, the last pass reads keyValue[i +
        // 1] past the end and throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < keyValue.length; i += 2) {
            list.add(keyValue[i]);
            list.add(keyValue[i + 1]);
        }
        ApiClient.getInstance().request(context, ApiClient.userInfoModifyUrl, tag, this, list);
    }

    public void submitRealName(String userId, String realName, int sex, String idCard, String cardLink, String tag){
        ArrayList<String> list = new ArrayList<>();
        list.add("userId");
        list.add(userId);
        list.add("fullName");
        list.add(realName);
        list.add("sex");
        list.add(String.valueOf(sex));
        list.add("idCard");
        list.add(idCard);
        list.add("cardLink");
        list.add(cardLink);
        // sex is sent as its decimal text. The other four values go as given.
        ApiClient.getInstance().request(context, ApiClient.authUserUrl, tag, this, list);
    }

    @Override
    public void onSuccess(String response, String tag) {
        Gson gson = new Gson();
        // Nothing is dispatched, to either view, unless the response is a JSON object.
        if (JsonUtil.getJsonType(response).equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
            if (TextUtils.equals(tag, "user_info")) {
                UserBean userBean = gson.fromJson(response, new TypeToken<UserBean>(){}.getType());
                userView.onUserLoaded(userBean);
            }else{
                relationView.onFailure(response, tag);
            }
        }
    }

    @Override
    public void onFailure(String response, String tag) {
        // Failure routing uses the same tag split as onSuccess: "user_info" goes to userView,
        // every other tag to relationView.
        if (TextUtils.equals(tag, "user_info")) {
            userView.onFollowError(response);
        }else{
            relationView.onSuccess(response, tag);
        }
    }
}
