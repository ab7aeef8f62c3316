package com.meicam.sdk;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the Meishe streaming SDK's preview view (com.meicam.sdk.NvsLiveWindow). It shows no
 * picture; it maps points between the view and the canonical coordinates of the timeline connected to it
 * (origin at the picture's centre, y up, one unit per timeline pixel), with the picture fitted into the
 * view whole (FILLMODE_PRESERVEASPECTFIT) or filling it.
 */
public class NvsLiveWindow extends View {
    public static final int FILLMODE_PRESERVEASPECTFIT = 1;

    private int fillMode;
    NvsTimeline timeline;

    public NvsLiveWindow(Context context) {
        super(context);
    }

    public NvsLiveWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFillMode(int fillMode) {
        this.fillMode = fillMode;
    }

    public PointF mapCanonicalToView(PointF canonical) {
        float scale = scale();
        return new PointF(getWidth() / 2f + canonical.x * scale, getHeight() / 2f - canonical.y * scale);
    }

    public PointF mapViewToCanonical(PointF view) {
        float scale = scale();
        return new PointF((view.x - getWidth() / 2f) / scale, (getHeight() / 2f - view.y) / scale);
    }

    /** View pixels per timeline pixel; 1 while there is no timeline or the view has no size yet. */
    private float scale() {
        NvsVideoResolution res = timeline == null ? null : timeline.getVideoRes();
        if (res == null || res.imageWidth <= 0 || res.imageHeight <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return 1;
        }
        float x = (float) getWidth() / res.imageWidth;
        float y = (float) getHeight() / res.imageHeight;
        return fillMode == FILLMODE_PRESERVEASPECTFIT ? Math.min(x, y) : Math.max(x, y);
    }
}
