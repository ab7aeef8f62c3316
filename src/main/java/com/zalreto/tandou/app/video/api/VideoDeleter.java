/*
 * Deletes one of a user's videos. deleteVideo sends userId and the video's id to the remove URL
 * with an empty tag, and both response callbacks log the body before notifying a VideoDeleteView.
 */
package com.zalreto.tandou.app.video.api;

import android.content.Context;
import android.util.Log;

import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.contract.video.VideoDeleteView;
import com.zalreto.tandou.app.util.request.ApiClient;

import java.util.ArrayList;

/**
 * 删除视频
 */
public class VideoDeleter implements VerifyListener {

    private VideoDeleteView listener;
    private Context context;

    public VideoDeleter(Context context,VideoDeleteView listener){
        this.context = context;
        this.listener = listener;
    }
    @Override
    public void onSuccess(String result, String tag) {
        // The body is only logged, and any success response triggers onVideoDeleted without its
        // contents being checked.
        Log.e("removeVideoView", "succ: " + result);
        listener.onVideoDeleted();
    }

    @Override
    public void onFailure(String result, String tag) {
        Log.e("removeVideoView", result);
        listener.onDeleteFailed(result, tag);
    }

    /**
     * 删除视频
     * @param userId 用户ID
     * @param Id 视频ID
     */
    public void deleteVideo(String userId, String Id) {
        ArrayList<String> urlList = new ArrayList<String>();
        urlList.add("userId");
        urlList.add(userId);
        // The video's id is sent under the lowercase name "id", whatever the parameter is called.
        urlList.add("id");
        urlList.add(Id);
        ApiClient.getInstance().request(context, ApiClient.removeUserVideoUrl,
                "", this, urlList);
    }
}
