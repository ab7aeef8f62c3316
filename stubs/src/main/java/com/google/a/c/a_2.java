/*
 * Gson's TypeToken (com.google.gson.reflect.TypeToken) under the obfuscated name the app calls:
 * an anonymous subclass names the type, getType() gives it. Hands on to the served TypeToken.
 */
package com.google.a.c;

import com.google.gson.reflect.TypeToken;

public class a_2<T> extends TypeToken<T> {

    protected a_2() {
    }
}
