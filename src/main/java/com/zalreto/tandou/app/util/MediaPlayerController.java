/*
 * Wraps a MediaPlayer that plays an audio path and keeps a SeekBar in step with playback. The
 * constructor sets up the player and starts a timer that fires every second from the start. The
 * timer thread only checks state and posts a message. The Handler then reads the position and
 * moves the bar on the thread that built this object. release() and the timer check lock the same
 * monitor, so the player cannot be released and nulled halfway through a check. Calls are expected
 * in the order constructor, loadSource, start or pause, then release.
 */
package com.zalreto.tandou.app.util;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;

import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录音控制（准备播放录音）
 *
 */
public class MediaPlayerController implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {
    private SeekBar seekBar;
    /**
     * Set to null by release(); pause() and the progress code check for null, but start() and
     * loadSource() do not.
     */
    public MediaPlayer mediaPlayer;
    /**
     * One timer per controller; once release() cancels it, this object cannot track progress
     * again.
     */
    private Timer timer = new Timer();


    /*
     * 给定控制的SeekBar用于跟随播放进行自动更新位置
     */
    public MediaPlayerController(SeekBar bar) {
        seekBar = bar;
        //初始化mediaPlayer
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //监听播放时回调函数
        try {
            // Delay 0 and period 1000 ms: progress is checked right away and then about once a
            // second until release().
            timer.schedule(progressTask, 0, 1000);
        } catch (Exception e) {

        }
    }


    //开始
    public void start() {
        mediaPlayer.start();
    }


    //设置音源路径
    public void loadSource(String path) {
        // reset() returns the player to its idle state so a new source can be set even after an
        // earlier one. prepare() is synchronous and blocks the calling thread until the file is
        // ready. Any of the listed failures is only printed, which leaves the player unprepared.
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);
            mediaPlayer.prepare();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //暂停播放录音
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }


    /**
     * Synchronized on this object, the same lock the timer task takes, so nulling the player
     * cannot race the task's isPlaying() check.
     */
    public synchronized void release() {
        timer.cancel();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }


    //准备完毕后开始播放
    @Override
    public void onPrepared(MediaPlayer mp) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        // Starts playback only if it is not already playing, so a second prepared callback does
        // not restart it.
        if (!mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }


    //播放过程中回调seekbar进行位置变化
    TimerTask progressTask = new TimerTask() {
        @Override
        public void run() {
            synchronized (MediaPlayerController.this) {
                // Skips the update while the user is holding the bar, so a drag is not overwritten
                // by the playback position.
                if (mediaPlayer != null && mediaPlayer.isPlaying() && !seekBar.isPressed()) {
                    progressHandler.sendEmptyMessage(0);
                }
            }
        }
    };

    /**
     * Built with the no-argument constructor, so it runs messages on the looper of the thread that
     * created the controller.
     */
    Handler progressHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (mediaPlayer != null) {
                // 计算播放位置
                int currentPosition = mediaPlayer.getCurrentPosition();
                int total = mediaPlayer.getDuration();
                if (total > 0) {
                    // Scales milliseconds into the bar's range. For example, max 100, position
                    // 30000 and duration 120000 give 100*30000/120000 = 25. The total > 0 guard
                    // avoids dividing by zero before the duration is known.
                    long pos = seekBar.getMax() * currentPosition / total;
                    seekBar.setProgress((int) pos);
                }
            }
        }
    };

    // 播放完成后输出日志
    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtil.logError("mediaPlayer","onCompletion");
    }


    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // Uses the buffering percent directly as the secondary progress, so it lines up with the
        // main progress only when the bar's max is 100.
        seekBar.setSecondaryProgress(percent);
        if (mediaPlayer.getDuration()!=0){

            int currentProgress = seekBar.getMax()
                    * mediaPlayer.getCurrentPosition() / mediaPlayer.getDuration();
            LogUtil.logError(currentProgress + "% play", percent + " buffer");
        }
    }
}
