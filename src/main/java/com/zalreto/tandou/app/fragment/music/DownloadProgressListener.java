package com.zalreto.tandou.app.fragment.music;

/**
 * Download progress: the number of bytes written so far.
 */
public interface DownloadProgressListener {

    void onDownloadSize(int size);
}
