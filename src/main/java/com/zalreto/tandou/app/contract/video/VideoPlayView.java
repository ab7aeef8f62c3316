package com.zalreto.tandou.app.contract.video;

/**
 * The result of reporting a play, as VideoPlayReporter reports it.
 */
public interface VideoPlayView {

    void onPlayReported();

    void onPlayReportFailed(String result, String tag);
}
