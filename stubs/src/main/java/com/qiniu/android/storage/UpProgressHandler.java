package com.qiniu.android.storage;

/** Stand-in for the Qiniu SDK's upload progress callback: the key and the share sent, 0 to 1. */
public interface UpProgressHandler {
    void progress(String key, double percent);
}
