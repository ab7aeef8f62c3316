/*
 * Handles video likes for a LaudView through three requests that share one listener. addLike,
 * removeLike and getLaudList each post to their own URL, tagged "add", "remove" or "getlauds".
 * onSuccess works out the body's JSON type once and then branches on that tag. Only the "getlauds"
 * branch calls the view, passing the parsed list of liked videos to onVideosLoaded. Failures from
 * all three requests go to onLaudFailed with their tag, which lets the view tell them apart.
 */
package com.zalreto.tandou.app.video.api;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.contract.video.LaudView;
import com.zalreto.tandou.app.requestbean.Video;
import com.zalreto.tandou.app.resultbean.base.Page;
import com.zalreto.tandou.app.resultbean.video.VideoListBean;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 用户视频点赞相关
 */
public class VideoLikeManager implements VerifyListener {
    private LaudView listener;
    private Context context;

    public VideoLikeManager(Context context , LaudView listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result, String tag) {
        // The type is computed before the tag check so every branch can test it. In any branch, a
        // body that is not a JSON object produces no callback.
        JsonUtil.JsonType type = JsonUtil.getJsonType(result);
        if (TextUtils.equals("add", tag)) {
            if (type.equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
                Type type1 = new TypeToken<VideoListBean>() {
                }.getType();
                VideoListBean resultBean = new Gson().fromJson(result, type1);
            }
        } else if (TextUtils.equals("remove", tag)) {
            // 移除点赞成功时不做处理
        } else if (TextUtils.equals("getlauds", tag)) {
            // Only the data list of the Page is passed to onVideosLoaded. The rest of the
            // Page object is not handed on.
            if (type.equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
                // A TypeToken is needed because Page is generic. Without it, Gson could not tell
                // that the items are Video.
                Type type1 = new TypeToken<Page<Video>>() {
                }.getType();
                Page<Video> resultBean = new Gson().fromJson(result, type1);
                listener.onVideosLoaded(resultBean.getData());
            }
        }
    }

    @Override
    public void onFailure(String result, String tag) {
        listener.onLaudFailed(result, tag);
    }

    /**
     * 添加视频点赞
     * @param userId 用户id
     * @param videoId 视频id
     */
    public void addLike(String userId, String videoId) {
        // The names and values go in pairs, userId then videoId. removeLike sends the same two
        // pairs to a different URL.
        ArrayList<String> urlList = new ArrayList<String>();
        urlList.add("userId");
        urlList.add(userId);
        urlList.add("videoId");
        urlList.add(videoId);
        // onSuccess matches the "add" tag to pick its branch.
        ApiClient.getInstance().request(context,ApiClient.videoLaudAddUrl, "add", this,
                urlList);
    }

    /**
     * 移除视频点赞
     * @param userId 用户id
     * @param videoId 视频id
     */
    public void removeLike(String userId, String videoId) {
        ArrayList<String> urlList = new ArrayList<String>();
        urlList.add("userId");
        urlList.add(userId);
        urlList.add("videoId");
        urlList.add(videoId);
        // Under the "remove" tag a successful response reaches no view callback. Only a failure
        // reaches onLaudFailed.
        ApiClient.getInstance().request(context,ApiClient.videoLaudRemoveUrl, "remove",
                this, urlList);
    }

    /**
     * 获取用户点赞过的视频
     * @param userId 被查询的用户id
     * @param pageNum 当前页码
     * @param pageSize 每页条数
     */
    public void getLaudList(String userId, String pageNum, String pageSize) {
        // Unlike addLike and removeLike, this request is paged, using pageNum and pageSize
        // strings.
        ArrayList<String> urlList = new ArrayList<String>();
        urlList.add("userId");
        urlList.add(userId);
        urlList.add("pageNum");
        urlList.add(pageNum);
        urlList.add("pageSize");
        urlList.add(pageSize);
        // The "getlauds" tag must match the string checked in onSuccess exactly, including its
        // case.
        ApiClient.getInstance().request(context, ApiClient.userVideoLaudUrl, "getlauds",
                this, urlList);
    }

}
