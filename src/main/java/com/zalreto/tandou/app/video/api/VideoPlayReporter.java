/*
 * Reports playback statistics for a video and tells a VideoPlayView when the report request ends.
 * reportPlay sends videoId, userId, videoLen, playLen and playScale to the play-detail URL with an
 * empty tag. The class is also declared as a VideoAdapter.PlayReportListener.
 */
package com.zalreto.tandou.app.video.api;

import android.content.Context;

import com.zalreto.tandou.app.activity.video.VideoAdapter;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.contract.video.VideoPlayView;
import com.zalreto.tandou.app.util.request.ApiClient;

import java.util.ArrayList;

/**
 * 视频播放统计
 */
public class VideoPlayReporter implements VerifyListener, VideoAdapter.PlayReportListener {

    private VideoPlayView listener;
    private Context context;

    public VideoPlayReporter(Context context,VideoPlayView listener){
        this.context = context;
        this.listener = listener;
    }

    /**
     * The body is ignored. Any response on this path simply signals onRequestFinished.
     */
    @Override
    public void onSuccess(String result, String tag) {
        listener.onRequestFinished();
    }

    @Override
    public void onFailure(String result, String tag) {
        // Both the failure body and the tag reach the view as they are.
        listener.onRequestFailed(result,tag);
    }

    /**
     * 播放数据上报
     * @param videoId 视频id
     * @param userId 用户id
     * @param videoLen  视频总长度
     * @param playLen  已播放的时长
     * @param playScale  播放的进度比例
     */
    public void reportPlay(String videoId, String userId, String videoLen, String playLen, String playScale) {
        // All five values arrive as strings and are sent unchanged, each one preceded by its
        // parameter name.
        ArrayList<String> urlList = new ArrayList<String>();
        urlList.add("videoId");
        urlList.add(videoId);
        urlList.add("userId");
        urlList.add(userId);
        urlList.add("videoLen");
        urlList.add(videoLen);
        urlList.add("playLen");
        urlList.add(playLen);
        urlList.add("playScale");
        urlList.add(playScale);

        // onSuccess never reads the empty tag, and onFailure passes it on as it is.
        ApiClient.getInstance().request(context, ApiClient.videoPlayDetailAddUrl, "",
                this, urlList);
    }

}
