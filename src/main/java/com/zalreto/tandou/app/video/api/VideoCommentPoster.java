/*
 * Posts a comment on a video and reports the outcome to a VideoCommentPostView. postComment sends
 * userId, videoId, content and parentId to the add-comment URL with an empty tag and registers
 * this object as the listener. A JSON object response is parsed by Gson into a VideoComment and
 * given to onCommentPosted.
 */
package com.zalreto.tandou.app.video.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.contract.video.VideoCommentPostView;
import com.zalreto.tandou.app.resultbean.video.VideoComment;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 发表评论
 */
public class VideoCommentPoster implements VerifyListener {
    private VideoCommentPostView listener;
    private Context context;

    public VideoCommentPoster(Context context,VideoCommentPostView listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result, String tag) {
        // Any other body shape reaches no callback, so the view hears nothing back for it.
        if (JsonUtil.getJsonType(result).equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
            Type type = new TypeToken<VideoComment>() {
            }.getType();
            VideoComment resultBean = new Gson().fromJson(result, type);
            listener.onCommentPosted(resultBean);
        }
    }

    /**
     * Passes the raw body and tag to onCommentPostFailure without parsing them.
     */
    @Override
    public void onFailure(String result, String tag) {
        listener.onCommentPostFailure(result, tag);
    }

    /**
     * 发表评论
     * @param userId  评论发布主体
     * @param videoId 评论发布视频
     * @param content 评论的内容
     * @param parentId 父评论
     */
    public void postComment(String userId, String videoId, String content, String parentId) {
        // Each name comes just before its value. parentId is sent as given and is not checked for
        // null or empty here.
        ArrayList<String> urlList = new ArrayList<String>();
        urlList.add("userId");
        urlList.add(userId);
        urlList.add("videoId");
        urlList.add(videoId);
        urlList.add("content");
        urlList.add(content);
        urlList.add("parentId");
        urlList.add(parentId);
        // An empty tag is used, since onSuccess does not read it.
        ApiClient.getInstance().request(context,ApiClient.addCommentUrl, "", this, urlList);
    }
}
