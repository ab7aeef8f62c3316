package com.qiniu.android.storage;

/** Stand-in for the Qiniu SDK's cancel signal: the upload stops once it says so. */
public interface UpCancellationSignal {
    boolean isCancelled();
}
