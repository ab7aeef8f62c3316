package com.lzy.okgo.model;

/** Stand-in for the request library's download progress; exception is the error. */
public class Progress {
    public final String filePath;
    public long currentSize;
    public long totalSize = -1;
    public Throwable exception;

    public Progress(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return "Progress{" + filePath + " " + currentSize + "/" + totalSize + (exception == null ? "" : " " + exception) + "}";
    }
}
