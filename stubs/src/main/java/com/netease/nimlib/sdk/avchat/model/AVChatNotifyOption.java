package com.netease.nimlib.sdk.avchat.model;

/** Stand-in for the NetEase call SDK's call options: the extension message the callee receives. */
public class AVChatNotifyOption {
    public String extendMessage;
}
