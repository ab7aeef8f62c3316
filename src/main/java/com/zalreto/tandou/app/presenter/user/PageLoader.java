/*
 * Loads one page of a user's videos and passes it to a VideoPageListener as a Page of Video items.
 * loadUserVideos sends the user id and paging values through ApiClient, passing the caller's info
 * string as modInfo; onSuccess parses an object reply and onFailure forwards the error together
 * with the tag.
 */
package com.zalreto.tandou.app.presenter.user;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.requestbean.Video;
import com.zalreto.tandou.app.resultbean.base.Page;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.social.VideoPageListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 *  用户视频分页加载请求
 */

public class PageLoader implements VerifyListener {

    private Context context;
    private VideoPageListener callback;

    public PageLoader(Context context, VideoPageListener callback){
        this.context=context;
        this.callback=callback;
    }

    /**
     * info is sent as modInfo; onSuccess ignores it, while onFailure hands the received modInfo to
     * the listener.
     */
    public void loadUserVideos(String userId,int pageNum,int pageSize,String info){
        ArrayList<String> params = new ArrayList<>();
        params.add("userId");
        params.add(userId);
        params.add("pageNum");
        params.add(String.valueOf(pageNum));
        params.add("pageSize");
        params.add(String.valueOf(pageSize));
        ApiClient.getInstance().sendRequest(context, ApiClient.userVideoListUrl,info,this,params);
    }

    @Override
    public void onSuccess(String result, String modInfo) {
        JsonUtil.JsonType jsonType = JsonUtil.getJsonType(result);
        if (jsonType.equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)){
            // The TypeToken keeps the generic Video type, so Gson builds Video items rather than
            // untyped maps.
            Type type = new TypeToken<Page<Video>>() {}.getType();
            Page<Video> page = new Gson().fromJson(result, type);
            callback.onPageLoaded(page);
        }
    }

    @Override
    public void onFailure(String error, String modInfo) {
        callback.onFailure(error,modInfo);
    }
}
