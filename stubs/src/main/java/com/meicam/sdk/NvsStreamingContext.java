package com.meicam.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.io.File;
import java.io.IOException;

/**
 * Stand-in for the Meishe streaming SDK's engine (com.meicam.sdk.NvsStreamingContext). It makes
 * timelines, keeps each one's playhead and plays it in real time (the playhead moves with the clock; no
 * frame is decoded or shown), and "compiles" one by reporting progress and completion. Callbacks are
 * posted to the main looper. No licence is checked or accepted: init makes nothing licensed.
 */
public class NvsStreamingContext {
    /** engine states as the app reads them: 0 stopped, 3 playing back */
    public static final int STREAMING_ENGINE_STATE_PLAYBACK = 3;
    private static final int STREAMING_ENGINE_STATE_STOPPED = 0;

    private static NvsStreamingContext instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final NvsAssetPackageManager assetPackageManager = new NvsAssetPackageManager();
    private CompileCallback compileCallback;
    private PlaybackCallback playbackCallback;
    private StreamingEngineCallback streamingEngineCallback;
    private int state = STREAMING_ENGINE_STATE_STOPPED;
    private NvsTimeline playing;
    private long playStart;
    private long playEnd;
    private long playStartedAt;
    private final Runnable playbackEnd = new Runnable() {
        @Override
        public void run() {
            NvsTimeline timeline = playing;
            halt();
            if (timeline != null && playbackCallback != null) {
                playbackCallback.onPlaybackEOF(timeline);
            }
        }
    };

    private NvsStreamingContext() {
    }

    /** Makes the engine once; the licence file is not read and licenses nothing. */
    public static synchronized NvsStreamingContext init(Context context, String licensePath, int flags) {
        if (instance == null) {
            instance = new NvsStreamingContext();
        }
        return instance;
    }

    public static synchronized NvsStreamingContext getInstance() {
        return instance;
    }

    public NvsTimeline createTimeline(NvsVideoResolution videoRes, NvsRational fps, NvsAudioResolution audioRes) {
        return new NvsTimeline(videoRes);
    }

    public void connectTimelineWithLiveWindow(NvsTimeline timeline, NvsLiveWindow liveWindow) {
        liveWindow.timeline = timeline;
    }

    public NvsAssetPackageManager getAssetPackageManager() {
        return assetPackageManager;
    }

    public void setCompileCallback(CompileCallback callback) {
        compileCallback = callback;
    }

    public void setPlaybackCallback(PlaybackCallback callback) {
        playbackCallback = callback;
    }

    public void setStreamingEngineCallback(StreamingEngineCallback callback) {
        streamingEngineCallback = callback;
    }

    public synchronized int getStreamingEngineState() {
        return state;
    }

    public synchronized long getTimelineCurrentPosition(NvsTimeline timeline) {
        if (timeline == playing) {
            return Math.min(playEnd, playStart + (SystemClock.uptimeMillis() - playStartedAt) * 1000);
        }
        return timeline.position;
    }

    /** Plays from start to end (-1: the timeline's end); onPlaybackEOF follows when the time has passed. */
    public synchronized void playbackTimeline(NvsTimeline timeline, long start, long end, int proxyScale, boolean preload, int flags) {
        halt();
        playing = timeline;
        playStart = start;
        playEnd = end < 0 ? timeline.getDuration() : end;
        playStartedAt = SystemClock.uptimeMillis();
        setState(STREAMING_ENGINE_STATE_PLAYBACK);
        main.postDelayed(playbackEnd, Math.max(0, playEnd - playStart) / 1000);
    }

    /** Moves the playhead; playback in progress stops there. */
    public synchronized void seekTimeline(NvsTimeline timeline, long position, int proxyScale, int flags) {
        halt();
        timeline.position = Math.max(0, Math.min(position, timeline.getDuration()));
    }

    /** Stops playback where it is; onPlaybackStopped follows. */
    public synchronized void stop() {
        NvsTimeline timeline = playing;
        if (timeline == null) {
            return;
        }
        halt();
        main.post(new Runnable() {
            @Override
            public void run() {
                if (playbackCallback != null) {
                    playbackCallback.onPlaybackStopped(timeline);
                }
            }
        });
    }

    /** Ends playback, leaving the playhead where it has got to. */
    private synchronized void halt() {
        main.removeCallbacks(playbackEnd);
        if (playing != null) {
            playing.position = getTimelineCurrentPosition(playing);
            playing = null;
            setState(STREAMING_ENGINE_STATE_STOPPED);
        }
    }

    private void setState(final int newState) {
        if (state == newState) {
            return;
        }
        state = newState;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (streamingEngineCallback != null) {
                    streamingEngineCallback.onStreamingEngineStateChanged(newState);
                }
            }
        });
    }

    /** A plain image of the timeline's size (scaled by proxyScale): no frame is rendered into it. */
    public Bitmap grabImageFromTimeline(NvsTimeline timeline, long time, NvsRational proxyScale) {
        NvsVideoResolution res = timeline.getVideoRes();
        int width = Math.max(1, res.imageWidth * proxyScale.num / proxyScale.den);
        int height = Math.max(1, res.imageHeight * proxyScale.num / proxyScale.den);
        return Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Reports progress from 0 to 100 and then completion to the compile callback set at that time. No
     * frame is encoded: the output file is created empty. If it can't be created, the compile fails.
     */
    public void compileTimeline(final NvsTimeline timeline, long start, long end, final String outputPath,
                                int videoResolutionGrade, int videoBitrateGrade, int flags) {
        for (int progress = 0; progress <= 100; progress += 10) {
            final int reported = progress;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (compileCallback != null) {
                        compileCallback.onCompileProgress(timeline, reported);
                    }
                }
            });
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                boolean written;
                try {
                    File output = new File(outputPath);
                    File dir = output.getAbsoluteFile().getParentFile();
                    if (dir != null) {
                        dir.mkdirs();
                    }
                    written = output.exists() || output.createNewFile();
                } catch (IOException e) {
                    written = false;
                }
                if (compileCallback == null) {
                    return;
                }
                if (written) {
                    compileCallback.onCompileFinished(timeline);
                } else {
                    compileCallback.onCompileFailed(timeline);
                }
            }
        });
    }

    public interface CompileCallback {
        void onCompileProgress(NvsTimeline timeline, int progress);

        void onCompileFinished(NvsTimeline timeline);

        void onCompileFailed(NvsTimeline timeline);
    }

    public interface PlaybackCallback {
        void onPlaybackPreloadingCompletion(NvsTimeline timeline);

        void onPlaybackStopped(NvsTimeline timeline);

        void onPlaybackEOF(NvsTimeline timeline);
    }

    public interface StreamingEngineCallback {
        void onStreamingEngineStateChanged(int state);

        void onFirstVideoFramePresented(NvsTimeline timeline);
    }
}
