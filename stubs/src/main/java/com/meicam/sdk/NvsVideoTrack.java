package com.meicam.sdk;

/** Stand-in for a video track of the Meishe streaming SDK (com.meicam.sdk.NvsVideoTrack). */
public class NvsVideoTrack extends NvsTrack {
    NvsVideoTrack() {
    }

    /** Appends the whole file as a clip; its length is the file's duration. */
    public NvsVideoClip appendClip(String filePath) {
        return add(new NvsVideoClip(this, mediaDuration(filePath)));
    }

    public NvsVideoClip getClipByIndex(int index) {
        return index >= 0 && index < clips.size() ? (NvsVideoClip) clips.get(index) : null;
    }
}
