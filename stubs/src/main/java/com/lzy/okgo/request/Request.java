package com.lzy.okgo.request;

import com.lzy.okgo.callback.AbsCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base of the request library's requests (stand-in; the app names only GetRequest and PostRequest):
 * tag(tag) tags it, execute(callback) runs it on a background thread through OkHttp.
 */
public abstract class Request {
    protected final String url;
    private Object tag;

    Request(String url) {
        this.url = url;
    }

    abstract okhttp3.Request.Builder builder();

    public Request tag(Object tag) {
        this.tag = tag;
        return this;
    }

    public <T> void execute(final AbsCallback<T> callback) {
        com.lzy.okgo.OkGo.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Request.this.run(callback);
            }
        });
    }

    /** runs the request on the calling thread and posts its result to the callback on the main thread */
    public <T> void run(final AbsCallback<T> callback) {
        com.lzy.okgo.model.Response<T> result;
        try (Response response = execute()) {
            if (response == null) return;
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " from " + url);
            result = new com.lzy.okgo.model.Response<>(callback.convert(response), null);
        } catch (Exception e) {
            result = new com.lzy.okgo.model.Response<>(null, e);
        }
        final com.lzy.okgo.model.Response<T> answer = result;
        AbsCallback.post(new Runnable() {
            @Override
            public void run() {
                if (answer.exception == null) callback.onSuccess(answer);
                else callback.onError(answer);
            }
        });
    }

    /** null when the request was cancelled */
    private Response execute() throws IOException {
        com.lzy.okgo.OkGo http = com.lzy.okgo.OkGo.getInstance();
        for (int attempt = 0; ; attempt++) {
            Call call = http.client.newCall(builder().tag(tag).build());
            try {
                return call.execute();
            } catch (IOException e) {
                if (call.isCanceled()) return null;
                if (attempt >= http.retryCount) throw e;
            }
        }
    }
}
