package com.meicam.sdk;

/**
 * Stand-in for a video clip of the Meishe streaming SDK (com.meicam.sdk.NvsVideoClip): trimming moves the
 * clip's in or out point in its file, and the clips after it on the track move with its new length.
 */
public class NvsVideoClip extends NvsClip {
    NvsVideoClip(NvsTrack track, long trimOut) {
        super(track, 0, trimOut);
    }

    public void changeTrimInPoint(long trimIn, boolean affectSibling) {
        this.trimIn = trimIn;
        track.layout();
    }

    public void changeTrimOutPoint(long trimOut, boolean affectSibling) {
        this.trimOut = trimOut;
        track.layout();
    }
}
