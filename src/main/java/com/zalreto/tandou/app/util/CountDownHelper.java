/*
 * Wraps an Android CountDownTimer. Callers set the total, the interval and the listener, then
 * start() builds a timer from those values. That timer forwards its ticks and its finish to the
 * listener.
 */
package com.zalreto.tandou.app.util;

import android.os.CountDownTimer;

/**
 * Counts down totalTime in steps of intervalTime (milliseconds), telling the listener at each step
 * and at the end.
 */
public class CountDownHelper {
    private long totalTime;
    private long intervalTime;
    private CountDownListener listener;

    public interface CountDownListener {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public void setIntervalTime(int intervalTime) {
        this.intervalTime = intervalTime;
    }

    public void setListener(CountDownListener listener) {
        this.listener = listener;
    }

    /**
     * Set the total and the interval before calling. Each call creates a new, independent timer
     * and keeps no reference to it.
     */
    public void start() {
        new CountDownTimer(totalTime, intervalTime) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The listener field is read at every tick, so replacing or clearing it during a
                // countdown takes effect at once.
                if (listener != null) {
                    listener.onTick(millisUntilFinished);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        }.start();
    }
}
