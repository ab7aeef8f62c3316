/*
 * Stand-in for GSYVideoPlayer's process-wide player (com.shuyu.gsyvideoplayer): a video player is
 * a renderer, so this hands the one stream at a time to the platform's MediaPlayer. getMediaPlayer()
 * is always there; start, pause and isPlaying act only on a prepared stream.
 */
package com.shuyu.gsyvideoplayer;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.Surface;

import java.io.IOException;

public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();
    private final Player player = new Player();

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public Player getMediaPlayer() {
        return player;
    }

    public void onPause() {
        player.pause();
    }

    public void onResume() {
        player.start();
    }

    public void releaseMediaPlayer() {
        player.release();
    }

    /** What a stream tells its player view. */
    public interface Listener {
        void onPrepared();

        void onCompletion();

        void onError();
    }

    public static class Player {
        private MediaPlayer media;
        private Surface surface;
        private boolean prepared;

        /** Drops the stream before, and starts the new one once it is prepared. */
        public void open(String url, final Listener listener) {
            release();
            media = new MediaPlayer();
            media.setSurface(surface);
            try {
                media.setDataSource(url);
            } catch (IOException | RuntimeException e) {
                release();
                // told later, as a player tells its errors
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError();
                    }
                });
                return;
            }
            media.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    listener.onPrepared();
                    mp.start();
                }
            });
            media.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    listener.onCompletion();
                }
            });
            media.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    listener.onError();
                    return true;
                }
            });
            media.prepareAsync();
        }

        public void setSurface(Surface surface) {
            this.surface = surface;
            if (media != null) {
                media.setSurface(surface);
            }
        }

        public void start() {
            if (prepared) {
                media.start();
            }
        }

        public void pause() {
            if (prepared && media.isPlaying()) {
                media.pause();
            }
        }

        public boolean isPlaying() {
            return prepared && media.isPlaying();
        }

        public void release() {
            if (media != null) {
                media.release();
                media = null;
            }
            prepared = false;
        }
    }
}
