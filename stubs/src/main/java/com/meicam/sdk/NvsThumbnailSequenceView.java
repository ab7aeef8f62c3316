package com.meicam.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Meishe streaming SDK's strip of a media file's thumbnails
 * (com.meicam.sdk.NvsThumbnailSequenceView). No frame is decoded, so it draws no thumbnail.
 */
public class NvsThumbnailSequenceView extends View {
    public NvsThumbnailSequenceView(Context context) {
        super(context);
    }

    public NvsThumbnailSequenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaFilePath(String path) {
    }

    public void setStartTime(long startTime) {
    }

    public void setDuration(long duration) {
    }

    public void setStillImageHint(boolean stillImageHint) {
    }

    public void setThumbnailAspectRatio(float ratio) {
    }
}
