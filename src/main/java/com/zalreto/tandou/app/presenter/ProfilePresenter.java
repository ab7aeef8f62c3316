/*
 * Sends the profile edit (nickname, avatar link and sex) for a user and hands the user object
 * returned by the server to the view. The tag is passed through to ApiClient, but neither callback
 * reads it.
 */
package com.zalreto.tandou.app.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.view2.FollowListener;
import com.zalreto.tandou.app.callback.VerifyListener;

import java.util.ArrayList;

public class ProfilePresenter implements VerifyListener {
    private Context context;
    private FollowListener userView;

    public ProfilePresenter(Context context, FollowListener userView) {
        this.context = context;
        this.userView = userView;
    }

    public void updateProfile(String userId, String nickname, String headLink, int sex, String tag) {
        ArrayList<String> list = new ArrayList<>();
        list.add("userId");
        list.add(userId);
        list.add("nickname");
        list.add(nickname);
        list.add("headLink");
        list.add(headLink);
        list.add("sex");
        list.add(String.valueOf(sex));
        // Values must be non-null strings in key, value order. sex is converted to text, so 0
        // becomes "0".
        ApiClient.getInstance().request(context, ApiClient.compUrl, tag, this, list);
    }

    @Override
    public void onSuccess(String response, String tag) {
        // A response that is not a JSON object is dropped with no callback.
        if (JsonUtil.getJsonType(response).equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
            Gson gson = new Gson();
            UserBean userBean = gson.fromJson(response, new TypeToken<UserBean>(){}.getType());
            userView.onUserLoaded(userBean);
        }
    }

    @Override
    public void onFailure(String response, String tag) {
        // Every failure goes to onFollowError, whatever the request was.
        userView.onFollowError(response);
    }
}
