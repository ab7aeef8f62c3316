package com.zalreto.tandou.app.view.videoplay;

import android.content.Context;

/**
 * The one player the video pager moves from page to page (thumbImage is its cover).
 */
public class VideoPlayer extends SampleCoverVideo {

    public VideoPlayer(Context context) {
        super(context);
    }

    /**
     * After the end: the cover again, with the replay icon.
     */
    public void resetPlayer() {
        thumbImage.setVisibility(VISIBLE);
        showCompletedState();
    }
}
