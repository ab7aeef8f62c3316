package com.e.a.j;

/** Stand-in for the request library's download progress (obfuscated com.e.a.j.c_2); q is the error. */
public class c_2 {
    public final String filePath;
    public long currentSize;
    public long totalSize = -1;
    public Throwable q;

    public c_2(String filePath) {
        this.filePath = filePath;
    }

    @Override
    public String toString() {
        return "Progress{" + filePath + " " + currentSize + "/" + totalSize + (q == null ? "" : " " + q) + "}";
    }
}
