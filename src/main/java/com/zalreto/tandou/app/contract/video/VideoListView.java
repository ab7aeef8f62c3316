package com.zalreto.tandou.app.contract.video;

import com.zalreto.tandou.app.resultbean.video.VideoListBean;

/**
 * A page of videos, as the video list loaders report it.
 */
public interface VideoListView {

    void onVideoListLoaded(VideoListBean bean);

    void onVideoListFailed(String result, String tag);
}
