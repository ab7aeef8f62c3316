package com.qiniu.android.storage;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

/** Stand-in for the Qiniu SDK's upload completion callback: the key, the answer and the store's JSON reply. */
public interface UpCompletionHandler {
    void complete(String key, ResponseInfo info, JSONObject response);
}
