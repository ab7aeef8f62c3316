package com.lzy.okserver.download;

import java.io.File;

/**
 * Stand-in for the download manager's listener, called on the main thread:
 * onStart, onProgress, onError (progress.exception), onFinish(file, progress).
 */
public abstract class DownloadListener {
    /** the tag names the listener; nothing here looks it up */
    public DownloadListener(String tag) {
    }

    public abstract void onStart(com.lzy.okgo.model.Progress progress);

    public abstract void onProgress(com.lzy.okgo.model.Progress progress);

    public abstract void onError(com.lzy.okgo.model.Progress progress);

    public abstract void onFinish(File file, com.lzy.okgo.model.Progress progress);
}
