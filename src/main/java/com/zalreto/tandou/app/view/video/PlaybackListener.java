/*
 * Pause and resume give a file path and an int progress, and rate changes pass a double.
 */
package com.zalreto.tandou.app.view.video;

public interface PlaybackListener {

    void onPlayPaused(String filePath, int progress);

    void onRateChanged(double rate);

    void onPlayResumed(String filePath, int progress);
}
