package com.meicam.sdk;

import android.media.MediaMetadataRetriever;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for what the Meishe streaming SDK's video and audio tracks share: clips laid end to end and
 * a volume gain. Nothing is played; the gain is only kept.
 */
abstract class NvsTrack {
    final List<NvsClip> clips = new ArrayList<>();
    private float leftGain = 1;

    <C extends NvsClip> C add(C clip) {
        clips.add(clip);
        layout();
        return clip;
    }

    void layout() {
        long at = 0;
        for (NvsClip clip : clips) {
            clip.inPoint = at;
            at = clip.getOutPoint();
        }
    }

    public long getDuration() {
        return clips.isEmpty() ? 0 : clips.get(clips.size() - 1).getOutPoint();
    }

    public void setVolumeGain(float left, float right) {
        leftGain = left;
    }

    public NvsVolume getVolumeGain() {
        return new NvsVolume(leftGain);
    }

    /** A media file's length in microseconds as its metadata gives it; 0 when it can't be read. */
    static long mediaDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String ms = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return ms == null ? 0 : Long.parseLong(ms) * 1000;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
