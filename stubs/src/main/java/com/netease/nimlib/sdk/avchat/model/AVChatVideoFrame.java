package com.netease.nimlib.sdk.avchat.model;

/** Stand-in for the NetEase call SDK's captured video frame (NV21 bytes and size). */
public class AVChatVideoFrame {
    public byte[] data;
    public int width;
    public int height;
}
