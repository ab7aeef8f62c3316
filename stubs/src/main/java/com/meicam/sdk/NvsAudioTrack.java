package com.meicam.sdk;

/** Stand-in for an audio track of the Meishe streaming SDK (com.meicam.sdk.NvsAudioTrack). */
public class NvsAudioTrack extends NvsTrack {
    NvsAudioTrack() {
    }

    /** Appends the part of the file from trimIn to trimOut (microseconds) as a clip. */
    public NvsClip appendClip(String filePath, long trimIn, long trimOut) {
        return add(new NvsClip(this, trimIn, trimOut));
    }

    public void removeAllClips() {
        clips.clear();
    }
}
