package com.fm.openinstall.h;

/** Stand-in for the OpenInstall SDK's wake-up data, under the obfuscated name the app uses: a() the channel, b() the bound data. */
public class a_2 {
    private String channel;
    private String data;

    public String a() {
        return channel;
    }

    public String b() {
        return data;
    }

    @Override
    public String toString() {
        return "a_2{channel=" + channel + ", data=" + data + "}";
    }
}
