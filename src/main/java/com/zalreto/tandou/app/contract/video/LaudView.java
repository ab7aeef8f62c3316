package com.zalreto.tandou.app.contract.video;

import com.zalreto.tandou.app.requestbean.Video;

import java.util.List;

/**
 * Liked videos and failed like requests, as VideoLikeManager reports them. The tag of a failure
 * is "add", "remove" or "getlauds".
 */
public interface LaudView {

    void onVideosLoaded(List<Video> videos);

    void onLaudFailed(String result, String tag);
}
