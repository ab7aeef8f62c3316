package com.zalreto.tandou.app.contract.video;

/**
 * The result of deleting a video, as VideoDeleter reports it.
 */
public interface VideoDeleteView {

    void onVideoDeleted();

    void onDeleteFailed(String result, String tag);
}
