package com.meicam.sdk;

import android.graphics.PointF;

/**
 * Stand-in for an animated sticker on a timeline of the Meishe streaming SDK
 * (com.meicam.sdk.NvsTimelineAnimatedSticker). The app adds no sticker, so a timeline here never holds
 * one (NvsTimeline.getFirstAnimatedSticker is null) and these are never reached.
 */
public class NvsTimelineAnimatedSticker {
    private NvsTimelineAnimatedSticker() {
    }

    public void translateAnimatedSticker(PointF offset) {
    }

    public void scaleAnimatedSticker(float factor, PointF anchor) {
    }

    public void rotateAnimatedSticker(float angle, PointF anchor) {
    }
}
