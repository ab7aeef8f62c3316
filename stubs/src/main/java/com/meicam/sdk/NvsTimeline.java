package com.meicam.sdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for a timeline of the Meishe streaming SDK (com.meicam.sdk.NvsTimeline): it keeps the tracks,
 * captions and video effects put on it and its playhead; nothing is rendered. Times are in microseconds.
 */
public class NvsTimeline {
    private final NvsVideoResolution videoRes;
    private final List<NvsVideoTrack> videoTracks = new ArrayList<>();
    private final List<NvsAudioTrack> audioTracks = new ArrayList<>();
    private final List<NvsTimelineCaption> captions = new ArrayList<>();
    private final List<NvsTimelineVideoFx> videoFxs = new ArrayList<>();
    /** the playhead while not playing; NvsStreamingContext moves it */
    long position;

    NvsTimeline(NvsVideoResolution videoRes) {
        this.videoRes = videoRes;
    }

    public NvsVideoResolution getVideoRes() {
        return videoRes;
    }

    /** The length of the longest video track. */
    public long getDuration() {
        long duration = 0;
        for (NvsVideoTrack track : videoTracks) {
            duration = Math.max(duration, track.getDuration());
        }
        return duration;
    }

    public NvsVideoTrack appendVideoTrack() {
        NvsVideoTrack track = new NvsVideoTrack();
        videoTracks.add(track);
        return track;
    }

    public NvsVideoTrack getVideoTrackByIndex(int index) {
        return index >= 0 && index < videoTracks.size() ? videoTracks.get(index) : null;
    }

    public NvsAudioTrack appendAudioTrack() {
        NvsAudioTrack track = new NvsAudioTrack();
        audioTracks.add(track);
        return track;
    }

    public NvsAudioTrack getAudioTrackByIndex(int index) {
        return index >= 0 && index < audioTracks.size() ? audioTracks.get(index) : null;
    }

    public void removeAudioTrack(int index) {
        if (index >= 0 && index < audioTracks.size()) {
            audioTracks.remove(index);
        }
    }

    /** Adds a caption from inPoint lasting duration; no style package is applied (none is ever installed). */
    public NvsTimelineCaption addCaption(String text, long inPoint, long duration, String captionStylePackageId) {
        NvsTimelineCaption caption = new NvsTimelineCaption(text, inPoint, inPoint + duration);
        captions.add(caption);
        return caption;
    }

    public void removeCaption(NvsTimelineCaption caption) {
        captions.remove(caption);
    }

    public NvsTimelineCaption getFirstCaption() {
        return captions.isEmpty() ? null : captions.get(0);
    }

    /** The captions showing at position: in point at or before it, out point after it. */
    public List<NvsTimelineCaption> getCaptionsByTimelinePosition(long position) {
        List<NvsTimelineCaption> found = new ArrayList<>();
        for (NvsTimelineCaption caption : captions) {
            if (caption.getInPoint() <= position && position < caption.getOutPoint()) {
                found.add(caption);
            }
        }
        return found;
    }

    /** The app adds no animated sticker, so there is none. */
    public NvsTimelineAnimatedSticker getFirstAnimatedSticker() {
        return null;
    }

    public NvsTimelineVideoFx addBuiltinTimelineVideoFx(long inPoint, long duration, String fxName) {
        NvsTimelineVideoFx fx = new NvsTimelineVideoFx(inPoint, inPoint + duration);
        videoFxs.add(fx);
        return fx;
    }

    /**
     * A packaged effect needs its package installed, and none is here (no licence is valid: see
     * NvsAssetPackageManager), so no effect is added and the answer is null.
     */
    public NvsTimelineVideoFx addPackagedTimelineVideoFx(long inPoint, long duration, String fxPackageId) {
        return null;
    }

    public NvsTimelineVideoFx getFirstTimelineVideoFx() {
        return videoFxs.isEmpty() ? null : videoFxs.get(0);
    }

    public NvsTimelineVideoFx getLastTimelineVideoFx() {
        return videoFxs.isEmpty() ? null : videoFxs.get(videoFxs.size() - 1);
    }

    /** Removes fx and answers the effect that followed it, or null. */
    public NvsTimelineVideoFx removeTimelineVideoFx(NvsTimelineVideoFx fx) {
        int index = videoFxs.indexOf(fx);
        if (index < 0) {
            return null;
        }
        videoFxs.remove(index);
        return index < videoFxs.size() ? videoFxs.get(index) : null;
    }
}
