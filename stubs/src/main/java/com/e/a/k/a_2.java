package com.e.a.k;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/** Stand-in for the request library's GET request (obfuscated com.e.a.k.a_2): a(params) adds query parameters. */
public class a_2 extends Request {
    private final Map<String, String> params = new LinkedHashMap<>();

    public a_2(String url) {
        super(url);
    }

    public Request a(Map<String, String> params, boolean... replace) {
        this.params.putAll(params);
        return this;
    }

    @Override
    okhttp3.Request.Builder builder() {
        HttpUrl.Builder urlBuilder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            urlBuilder.setQueryParameter(param.getKey(), param.getValue());
        }
        return new okhttp3.Request.Builder().url(urlBuilder.build());
    }
}
