package com.amap.api.services.help;

/** Stand-in for the AMap search SDK's input tip, under the obfuscated member name the app calls: a() its name. */
public class Tip {
    private final String name;

    Tip(String name) {
        this.name = name;
    }

    public String a() {
        return name;
    }
}
