/*
 * Loads pages of videos for a VideoListView. loadUserVideos and searchVideos each send userId,
 * pageNum and pageSize to their own ApiClient URL with a fixed tag, "user" or "find", and register
 * this object as the listener. onSuccess logs the body, checks that it is a JSON object and parses
 * it with Gson into a VideoListBean. The bean goes to onVideoListLoaded whichever of the two tags
 * it carries. Failures are logged and forwarded with their tag to onVideoListFailed, so the view
 * can tell which request failed.
 */
package com.zalreto.tandou.app.video.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.contract.video.VideoListView;
import com.zalreto.tandou.app.resultbean.video.VideoListBean;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.request.ApiClient;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 视频列表请求管理
 */
public class UserVideoListLoader implements VerifyListener {
    private VideoListView listener;
    private Context context;

    public UserVideoListLoader(Context context,VideoListView listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result, String tag) {
        LogUtil.logError("resultsuccess", result);
        // The JSON type is computed once, before the tag check. A body that is an array or not
        // JSON reaches neither callback under either tag.
        JsonUtil.JsonType type = JsonUtil.getJsonType(result);
        if (TextUtils.equals("user", tag)) {
            if (type.equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
                Type type1 = new TypeToken<VideoListBean>() {
                }.getType();
                VideoListBean resultBean = new Gson().fromJson(result, type1);
                listener.onVideoListLoaded(resultBean);
            }
        } else if (TextUtils.equals("find", tag)) {
            // The "find" branch parses exactly as the "user" branch does, so both requests end in
            // the same onVideoListLoaded callback.
            if (type.equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
                Type type1 = new TypeToken<VideoListBean>() {
                }.getType();
                VideoListBean resultBean = new Gson().fromJson(result, type1);
                listener.onVideoListLoaded(resultBean);
            }
        }

    }

    @Override
    public void onFailure(String result, String tag) {
        LogUtil.logError("resultfail", result);
        listener.onVideoListFailed(result, tag);
    }

    public void loadUserVideos(String userId, String pageNum, String pagesize) {
        // Parameters go in as one flat list of alternating names and values, so each name must be
        // added just before its value.
        ArrayList<String> urlList = new ArrayList<String>();
        urlList.add("userId");
        urlList.add(userId);
        urlList.add("pageNum");
        urlList.add(pageNum);
        urlList.add("pageSize");
        urlList.add(pagesize);

        // onSuccess matches the "user" tag to route this response.
        ApiClient.getInstance().request(context, ApiClient.followVideoUrl, "user",
                this, urlList);
    }

    public void searchVideos(String userId,String pageNum,String pageSize){
        ArrayList<String> urlList = new ArrayList<String>();
        urlList.add("userId");
        urlList.add(userId);
        urlList.add("pageNum");
        urlList.add(pageNum);
        urlList.add("pageSize");
        urlList.add(pageSize);
        // onSuccess matches the "find" tag; this request uses the same three parameters but a
        // different URL.
        ApiClient.getInstance().request(context, ApiClient.allVideosUrl, "find",
                this, urlList);
    }

}
