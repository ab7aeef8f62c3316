package com.meicam.sdk;

/**
 * Stand-in for a clip on a track of the Meishe streaming SDK (com.meicam.sdk.NvsClip): the part of a media
 * file from trim in to trim out (file time, in microseconds), placed on the timeline right after the
 * clip before it. No media is decoded.
 */
public class NvsClip {
    final NvsTrack track;
    long trimIn;
    long trimOut;
    /** where the clip starts on the timeline; the track lays its clips end to end */
    long inPoint;

    NvsClip(NvsTrack track, long trimIn, long trimOut) {
        this.track = track;
        this.trimIn = trimIn;
        this.trimOut = trimOut;
    }

    public long getInPoint() {
        return inPoint;
    }

    public long getOutPoint() {
        return inPoint + trimOut - trimIn;
    }
}
