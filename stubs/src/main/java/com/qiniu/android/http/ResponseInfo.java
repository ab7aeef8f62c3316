package com.qiniu.android.http;

/**
 * Stand-in for the Qiniu SDK's upload answer, under the obfuscated member name the app calls:
 * b() is true when the store took the file (HTTP 200). statusCode is -1 when no answer came.
 */
public class ResponseInfo {
    public final int statusCode;
    public final String error;

    public ResponseInfo(int statusCode, String error) {
        this.statusCode = statusCode;
        this.error = error;
    }

    public boolean b() {
        return statusCode == 200;
    }

    @Override
    public String toString() {
        return "ResponseInfo{status=" + statusCode + ", error=" + error + "}";
    }
}
