/*
 * Requests one page of comments for a video and hands the parsed result to a VideoCommentListView.
 * loadComments sends videoId, pageNum, pageSize and selfId to the comment list URL with an empty
 * tag and registers this object as the listener. onSuccess parses a JSON object body into a
 * CommentBean with Gson and does not check the tag, because only one kind of request is made.
 */
package com.zalreto.tandou.app.video.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.contract.video.VideoCommentListView;
import com.zalreto.tandou.app.resultbean.video.CommentBean;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 加载评论列表
 */
public class VideoCommentLoader implements VerifyListener {
    private VideoCommentListView listener;
    private Context context;

    public VideoCommentLoader(Context context,VideoCommentListView listener){
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result, String tag) {
        // A body that is not a JSON object, such as an array or plain text, is dropped, and
        // neither onCommentsLoaded nor onCommentsFailed is called.
        if (JsonUtil.getJsonType(result).equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
            Type type = new TypeToken<CommentBean>() {
            }.getType();
            CommentBean resultBean = new Gson().fromJson(result, type);
            listener.onCommentsLoaded(resultBean);
        }
    }

    /**
     * Forwards the raw body and tag to onCommentsFailed unparsed.
     */
    @Override
    public void onFailure(String result, String tag) {
        listener.onCommentsFailed(result, tag);
    }

    /**
     * 请求参数需要有自己的ID
     * @param videoId 视频ID
     * @param pageNum 当前页码
     * @param pageSize 每次获取的数据条数
     * @param selfId 本人ID
     */
    public void loadComments(String videoId, String pageNum, String pageSize, String selfId) {
        // Names and values alternate in the list, so keep each pair together and in order.
        ArrayList<String> urlList = new ArrayList<String>();
        urlList.add("videoId");
        urlList.add(videoId);
        urlList.add("pageNum");
        urlList.add(pageNum);
        urlList.add("pageSize");
        urlList.add(pageSize);
        urlList.add("selfId");
        urlList.add(selfId);
        // The tag is empty. onSuccess never reads it, and onFailure hands it to the view
        // unchanged.
        ApiClient.getInstance().request(context,ApiClient.commentListUrl, "",
                this, urlList);
    }
}
