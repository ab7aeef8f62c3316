package com.zalreto.tandou.app.contract.video;

/**
 * The result of reporting a play, as VideoPlayReporter reports it.
 */
public interface VideoPlayView {

    void onRequestFinished();

    void onRequestFailed(String result, String tag);
}
