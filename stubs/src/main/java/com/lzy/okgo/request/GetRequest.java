package com.lzy.okgo.request;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;

/** Stand-in for the request library's GET request: params(params) adds query parameters. */
public class GetRequest extends Request {
    private final Map<String, String> params = new LinkedHashMap<>();

    public GetRequest(String url) {
        super(url);
    }

    /**
     * The replace flags are ignored in this stub: each key keeps only its latest value, and putAll
     * then setQueryParameter leave one query value per key. OkGo's own params add a further value
     * for the key when the flag is false.
     */
    public Request params(Map<String, String> params, boolean... replace) {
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
