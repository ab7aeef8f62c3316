/*
 * Asks the server for share content for a video or a user skill on a given channel, then passes
 * the parsed ShareBean to the view. The request carries an empty tag because neither callback
 * reads it.
 */
package com.zalreto.tandou.app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.resultbean.share.ShareBean;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.view2.ShareListener;
import com.zalreto.tandou.app.callback.VerifyListener;

import java.util.ArrayList;

public class SharePresenter implements VerifyListener {
    private Context context;
    private ShareListener shareView;

    public SharePresenter(Context context, ShareListener shareView) {
        this.context = context;
        this.shareView = shareView;
    }

    /**
     * type and channel are always sent. Either id is left out when null or empty, and userId
     * always comes last. For example, requestShare(1, 2, "", "s9", "u1") sends type=1, channel=2,
     * userSkillId=s9, userId=u1.
     */
    public void requestShare(int type, int channel, String videoId, String userSkillId, String userId) {
        ArrayList<String> list = new ArrayList<>();
        list.add("type");
        list.add(String.valueOf(type));
        list.add("channel");
        list.add(String.valueOf(channel));
        if (!TextUtils.isEmpty(videoId)) {
            list.add("videoId");
            list.add(videoId);
        }
        if (!TextUtils.isEmpty(userSkillId)) {
            list.add("userSkillId");
            list.add(userSkillId);
        }
        list.add("userId");
        list.add(userId);
        ApiClient.getInstance().request(context, ApiClient.thirdShareUrl, "", this, list);
    }

    @Override
    public void onSuccess(String response, String tag) {
        Gson gson = new Gson();
        // The view gets no callback when the response is not a JSON object.
        if (JsonUtil.getJsonType(response).equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
            ShareBean shareBean = gson.fromJson(response, new TypeToken<ShareBean>(){}.getType());
            shareView.onShareLoaded(shareBean);
        }
    }

    @Override
    public void onFailure(String response, String tag) {
        // The raw failure response is passed on unchanged.
        shareView.onError(response);
    }
}
