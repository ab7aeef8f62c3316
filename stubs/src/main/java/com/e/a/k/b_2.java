package com.e.a.k;

import org.json.JSONObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Stand-in for the request library's POST request (obfuscated com.e.a.k.b_2): a(json) sets the JSON body. */
public class b_2 extends Request {
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    private String json = "{}";

    public b_2(String url) {
        super(url);
    }

    public Request a(JSONObject json) {
        this.json = json.toString();
        return this;
    }

    @Override
    okhttp3.Request.Builder builder() {
        return new okhttp3.Request.Builder().url(url).post(RequestBody.create(JSON, json));
    }
}
