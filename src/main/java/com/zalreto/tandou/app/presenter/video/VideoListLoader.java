package com.zalreto.tandou.app.presenter.video;

import android.content.Context;

import com.zalreto.tandou.app.contract.video.VideoListView;
import com.zalreto.tandou.app.video.api.UserVideoListLoader;

/**
 * Next pages for the video pager: the followed users' videos, or all videos, as
 * UserVideoListLoader requests them. Both come back through VideoListView.onVideoListLoaded.
 */
public class VideoListLoader extends UserVideoListLoader {

    public VideoListLoader(Context context, VideoListView listener) {
        super(context, listener);
    }

    public void loadVideoList(String userId, String pageNum, String pageSize) {
        loadUserVideos(userId, pageNum, pageSize);
    }

    public void loadVideoListByType(String userId, String pageNum, String pageSize) {
        searchVideos(userId, pageNum, pageSize);
    }
}
