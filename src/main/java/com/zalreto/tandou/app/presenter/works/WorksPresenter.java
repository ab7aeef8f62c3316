package com.zalreto.tandou.app.presenter.works;

import android.content.Context;

import com.zalreto.tandou.app.contract.video.VideoDetailView;
import com.zalreto.tandou.app.video.api.VideoDetailLoader;

/**
 * Loads the video behind a work message in the chat: a work id is a video id, loaded by
 * VideoDetailLoader.
 */
public class WorksPresenter extends VideoDetailLoader {

    public WorksPresenter(Context context, VideoDetailView listener) {
        super(context, listener);
    }

    public void getWorkDetail(String workId) {
        loadVideoDetail(workId);
    }
}
