/*
 * Token, key and file are sent without the argument checks that the Qiniu SDK makes before any
 * request.
 */
package com.qiniu.android.storage;

import android.os.Handler;
import android.os.Looper;

import com.qiniu.android.http.ResponseInfo;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Same-name replacement for the Qiniu SDK's upload manager (Qiniu's cloud can't be had here): put
 * sends the file to the backend stand-in's store as POST {root}upload?token=T&amp;key=K with the
 * file bytes as body, where {root} is the system property tandou.baseUrl (the app's API base)
 * without its "remoting/" part. The progress callback hears the share sent and the completion
 * callback the key, the answer and the store's JSON reply, both on the main thread.
 */
public class UploadManager {
    private static final OkHttpClient HTTP = new OkHttpClient();
    private static final int CHUNK = 8192;

    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * The configuration is ignored, so none of its host, chunk, retry or timeout settings apply.
     */
    public UploadManager(Configuration configuration) {
    }

    public void put(final File file, final String key, String token, final UpCompletionHandler handler,
                    UploadOptions options) {
        final UpProgressHandler progress = options == null ? null : options.progressHandler;
        final UpCancellationSignal cancel = options == null ? null : options.cancellationSignal;
        String base = System.getProperty("tandou.baseUrl", "https://api.service.example/remoting/");
        HttpUrl url = HttpUrl.get(base).resolve("../upload").newBuilder()
                .addQueryParameter("token", token)
                .addQueryParameter("key", key)
                .build();
        RequestBody body = new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.get("application/octet-stream");
            }

            @Override
            public long contentLength() {
                return file.length();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                long total = file.length(), sent = 0;
                byte[] buf = new byte[CHUNK];
                try (InputStream in = new FileInputStream(file)) {
                    for (int n; (n = in.read(buf)) != -1; ) {
                        // A cancel ends as a network failure with status -1 and the error
                        // "cancelled", where the Qiniu SDK reports its own cancelled status, -2.
                        if (cancel != null && cancel.isCancelled()) {
                            throw new IOException("cancelled");
                        }
                        sink.write(buf, 0, n);
                        sent += n;
                        if (progress != null) {
                            final double share = total == 0 ? 1 : (double) sent / total;
                            main.post(new Runnable() {
                                @Override
                                public void run() {
                                    progress.progress(key, share);
                                }
                            });
                        }
                    }
                }
            }
        };
        HTTP.newCall(new Request.Builder().url(url).post(body).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                complete(key, new ResponseInfo(-1, String.valueOf(e.getMessage())), null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String text = response.body() == null ? "" : response.body().string();
                JSONObject json = null;
                try {
                    json = new JSONObject(text);
                } catch (Exception e) {
                    // not JSON: the answer still carries the status
                }
                String error = json == null ? text : json.optString("error", null);
                String stored = json == null ? key : json.optString("key", key);
                complete(stored, new ResponseInfo(response.code(), error), json);
            }

            private void complete(final String k, final ResponseInfo info, final JSONObject json) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.complete(k, info, json);
                    }
                });
            }
        });
    }
}
