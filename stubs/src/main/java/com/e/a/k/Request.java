package com.e.a.k;

import com.e.a.c.AbsCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Base of the request library's requests (stand-in; the app names only a_2 GET and b_2 POST):
 * a(tag) tags it, a(callback) runs it on a background thread through OkHttp.
 */
public abstract class Request {
    protected final String url;
    private Object tag;

    Request(String url) {
        this.url = url;
    }

    abstract okhttp3.Request.Builder builder();

    public Request a(Object tag) {
        this.tag = tag;
        return this;
    }

    public <T> void a(final AbsCallback<T> callback) {
        com.e.a.a_2.EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Request.this.run(callback);
            }
        });
    }

    /** runs the request on the calling thread and posts its result to the callback on the main thread */
    public <T> void run(final AbsCallback<T> callback) {
        com.e.a.j.d_2<T> result;
        try (Response response = execute()) {
            if (response == null) return;
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " from " + url);
            result = new com.e.a.j.d_2<>(callback.convert(response), null);
        } catch (Exception e) {
            result = new com.e.a.j.d_2<>(null, e);
        }
        final com.e.a.j.d_2<T> answer = result;
        AbsCallback.post(new Runnable() {
            @Override
            public void run() {
                if (answer.exception == null) callback.c(answer);
                else callback.b(answer);
            }
        });
    }

    /** null when the request was cancelled */
    private Response execute() throws IOException {
        com.e.a.a_2 http = com.e.a.a_2.a();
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
