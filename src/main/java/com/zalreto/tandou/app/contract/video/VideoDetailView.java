package com.zalreto.tandou.app.contract.video;

import com.zalreto.tandou.app.requestbean.Video;

/**
 * One video's details, as VideoDetailLoader reports them.
 */
public interface VideoDetailView {

    void onVideoLoaded(Video video);

    void onError(String result);
}
