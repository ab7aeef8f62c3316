package com.netease.nimlib.sdk.avchat.model;

/** Stand-in for the NetEase call SDK's camera source (a device: nothing is captured here). */
public class AVChatCameraCapturer {
}
