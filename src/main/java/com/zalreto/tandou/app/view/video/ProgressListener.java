/*
 * Progress arrives as a double, while position and state changes come with a file path and an int.
 */
package com.zalreto.tandou.app.view.video;

public interface ProgressListener {

    void onProgress(double progress);

    void onPositionChanged(String filePath, int position);

    void onStateChanged(String filePath, int state);
}
