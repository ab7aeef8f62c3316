/*
 * Gson (com.google.gson.Gson) under the obfuscated name the app calls: a(Object) is toJson,
 * a(String, Type) is fromJson. Hands on to the served Gson.
 */
package com.google.a;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public class e {
    private final Gson gson = new Gson();

    public String a(Object src) {
        return gson.toJson(src);
    }

    public <T> T a(String json, Type typeOfT) {
        return gson.fromJson(json, typeOfT);
    }
}
