package com.meicam.sdk;

/** Stand-in for a video effect over a range of a timeline of the Meishe streaming SDK (com.meicam.sdk.NvsTimelineVideoFx); nothing is rendered. */
public class NvsTimelineVideoFx {
    private long inPoint;
    private long outPoint;

    NvsTimelineVideoFx(long inPoint, long outPoint) {
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return outPoint;
    }

    public void changeInPoint(long inPoint) {
        this.inPoint = inPoint;
    }

    public void changeOutPoint(long outPoint) {
        this.outPoint = outPoint;
    }
}
