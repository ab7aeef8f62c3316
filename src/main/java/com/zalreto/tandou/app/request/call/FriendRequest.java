/*
 * Loads a user's friend data by posting userId to friendUrl. On success it parses the response
 * with Gson into a FriendBean for a FriendListener.
 */
package com.zalreto.tandou.app.request.call;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.msg.FriendListener;
import com.zalreto.tandou.app.resultbean.msg.FriendBean;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;

import java.util.ArrayList;

public class FriendRequest implements VerifyListener {
    private Context context;
    private FriendListener listener;

    public FriendRequest(Context context, FriendListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void getFriend(String userId,String url){
        ArrayList <String> arrayList=new ArrayList<>();
        arrayList.add("userId");
        arrayList.add(userId);
        ApiClient.getInstance().request(context, ApiClient.friendUrl, url, this, arrayList);
    }

    @Override
    public void onSuccess(String t, String url) {
        // The raw text is classified before parsing, so only a JSON object is parsed. An array or
        // any other shape produces no listener call at all, neither onFriendLoaded nor onError.
        JsonUtil.JsonType type= JsonUtil.getJsonType(t);
        if (type.equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
            FriendBean friendBean=new Gson().fromJson(t,new TypeToken<FriendBean>(){}.getType());
            listener.onFriendLoaded(friendBean);
        }
    }

    @Override
    public void onFailure(String t, String m) {
        // Only the first failure argument is forwarded, and m is dropped.
        listener.onError(t);
    }
}
