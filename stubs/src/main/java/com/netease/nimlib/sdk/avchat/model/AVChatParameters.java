package com.netease.nimlib.sdk.avchat.model;

/** Stand-in for the NetEase call SDK's engine settings; with no media engine here they change nothing. */
public class AVChatParameters {
    public static final String KEY_VIDEO_FRAME_FILTER = "video_frame_filter";
    public static final String KEY_VIDEO_QUALITY = "video_quality";

    public void setBoolean(String key, boolean value) {
    }

    public void setInteger(String key, int value) {
    }
}
