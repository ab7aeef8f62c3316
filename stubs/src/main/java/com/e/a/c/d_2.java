package com.e.a.c;

import okhttp3.Response;

/** Stand-in for the request library's string callback (obfuscated com.e.a.c.d_2): the body as text. */
public abstract class d_2 extends AbsCallback<String> {

    @Override
    public String convert(Response response) throws Exception {
        return response.body().string();
    }
}
