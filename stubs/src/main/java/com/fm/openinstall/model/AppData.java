package com.fm.openinstall.model;

/** Stand-in for the OpenInstall SDK's install data: the channel and the bound data. */
public class AppData {
    private String channel;
    private String data;

    public String getChannel() {
        return channel;
    }

    public String getData() {
        return data;
    }

    public boolean isEmpty() {
        return (channel == null || channel.isEmpty()) && (data == null || data.isEmpty());
    }
}
