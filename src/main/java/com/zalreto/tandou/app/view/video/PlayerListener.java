/*
 * Start and stop report a file path with an int progress, and volume changes pass a double.
 */
package com.zalreto.tandou.app.view.video;

public interface PlayerListener {

    void onPlayStarted(String filePath, int progress);

    void onVolumeChanged(double volume);

    void onPlayStopped(String filePath, int progress);
}
