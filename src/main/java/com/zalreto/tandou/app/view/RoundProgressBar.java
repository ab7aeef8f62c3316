/*
 * Records microphone audio to a new AMR file while the ring is pressed. A ticker runs every 100 ms
 * to update the elapsed time text and the ring's progress. Touch down starts the recorder.
 * Release, cancel or reaching MAX_SECONDS goes through finishRecording. That stops and releases
 * the recorder, resets the views, and either deletes the file or reports it. setup or
 * setOnRecordListener must supply the three views before the first touch, because both recording
 * methods write to them.
 */
package com.zalreto.tandou.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalreto.tandou.app.util.StorageUtil;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Hold-to-record ring for voice clips. While it is held the microphone records into
 * StorageUtil.voiceDir and the ring fills over MAX_SECONDS; letting go (or the full ring) ends the
 * clip and hands its path and length in seconds to the listener. Clips under a second are dropped.
 */
public class RoundProgressBar extends View {
    private static final int MAX_SECONDS = 60;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private OnRecordFinishListener listener;
    private TextView timeInfoView, timeView;
    private ImageView iconView;
    private MediaRecorder recorder;
    /**
     * Path of the clip being recorded; it is still read after the recorder is released, to delete
     * or report the file.
     */
    private String path;
    private long startTime;
    /**
     * Fraction of MAX_SECONDS elapsed, from 0 to 1, read by onDraw.
     */
    private float progress;

    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long elapsed = System.currentTimeMillis() - startTime;
            // Capped at 1; after 30,000 ms it is 30,000 / 60,000 = 0.5, so half the ring is
            // filled.
            progress = Math.min(1f, elapsed / (MAX_SECONDS * 1000f));
            // Minutes, then seconds padded to two digits; 65,000 ms shows as 1:05.
            timeView.setText(String.format(Locale.US, "%d:%02d", elapsed / 60000, elapsed / 1000 % 60));
            invalidate();
            // A full ring ends the clip itself, without waiting for release.
            if (progress >= 1f) {
                finishRecording();
            } else {
                // Reposts itself, so the text and ring refresh about every 100 ms until
                // finishRecording removes the callback.
                postDelayed(this, 100);
            }
        }
    };

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void setup(OnRecordFinishListener listener, TextView timeInfoView, TextView timeView, ImageView iconView) {
        this.listener = listener;
        this.timeInfoView = timeInfoView;
        this.timeView = timeView;
        this.iconView = iconView;
    }

    /**
     * Wraps the OnRecordListener in an OnRecordFinishListener, so both kinds of listener receive
     * the same path and duration.
     */
    public void setOnRecordListener(final OnRecordListener listener, TextView timeInfoView, TextView timeView, ImageView iconView) {
        setup(new OnRecordFinishListener() {
            @Override
            public void onRecordFinish(String filePath, int duration) {
                listener.onRecordFinished(filePath, duration);
            }
        }, timeInfoView, timeView, iconView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Other actions, such as moves, are ignored. Returning true keeps delivering the gesture's
        // events here, so the release is seen.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startRecording();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                finishRecording();
                break;
        }
        return true;
    }

    private void startRecording() {
        File dir = new File(StorageUtil.voiceDir);
        dir.mkdirs();
        // The name is the current time in milliseconds with an .amr extension.
        path = new File(dir, System.currentTimeMillis() + ".amr").getPath();
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        recorder.setOutputFile(path);
        // If prepare or start fails, the recorder is released and set to null. Then no ticker is
        // posted, and the later release hits finishRecording's early return.
        try {
            recorder.prepare();
            recorder.start();
        } catch (IOException | RuntimeException e) {
            recorder.release();
            recorder = null;
            return;
        }
        // Timing starts only after the recorder has actually started.
        startTime = System.currentTimeMillis();
        timeInfoView.setText("松开发送");
        iconView.setSelected(true);
        post(ticker);
    }

    private void finishRecording() {
        // The null check makes the method safe to reach twice. If the ticker ends the clip at 60
        // s, the later finger release returns here.
        if (recorder == null) {
            return;
        }
        removeCallbacks(ticker);
        // Whole seconds, truncated: 1,900 ms counts as 1 and 900 ms as 0.
        int duration = (int) ((System.currentTimeMillis() - startTime) / 1000);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // A failed stop is treated as an empty clip, so its file is deleted below instead of
            // being reported.
            duration = 0;
        }
        recorder.release();
        recorder = null;
        progress = 0;
        invalidate();
        timeInfoView.setText("按住说话");
        timeView.setText("0:00");
        iconView.setSelected(false);
        // Clips under one second, or ones whose stop failed, are deleted without calling the
        // listener.
        if (duration < 1) {
            new File(path).delete();
        } else if (listener != null) {
            listener.onRecordFinish(path, duration);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The stroke is a twentieth of the width. The oval is inset by one stroke on each side so
        // the arc stays within the view.
        float stroke = getWidth() / 20f;
        paint.setStrokeWidth(stroke);
        oval.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        paint.setColor(Color.parseColor("#E5E5E5"));
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(Color.parseColor("#FF4081"));
        // Starts at the top (-90°) and sweeps clockwise in proportion to progress.
        canvas.drawArc(oval, -90, 360 * progress, false, paint);
    }

    public interface OnRecordFinishListener {
        void onRecordFinish(String filePath, int duration);
    }

    public interface OnRecordListener {
        void onRecordFinished(String path, int duration);
    }
}
