package com.netease.nimlib.sdk.avchat.constant;

/** Stand-in for the NetEase call SDK's call kinds. */
public enum AVChatType {
    AUDIO, VIDEO
}
