package com.lzy.okgo.request;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Stand-in for the request library's POST request: upJson(json) sets the JSON body. */
public class PostRequest extends Request {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private String json = "{}";

    public PostRequest(String url) {
        super(url);
    }

    /**
     * Returns the base Request, whereas OkGo returns the POST request itself.
     */
    public Request upJson(JSONObject json) {
        this.json = json.toString();
        return this;
    }

    @Override
    okhttp3.Request.Builder builder() {
        return new okhttp3.Request.Builder().url(url).post(RequestBody.create(JSON, json));
    }
}
