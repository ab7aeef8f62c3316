package com.lzy.okgo.callback;

import okhttp3.Response;

/** Stand-in for the request library's string callback: the body as text. */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convert(Response response) throws Exception {
        return response.body().string();
    }
}
