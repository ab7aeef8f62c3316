package com.netease.nimlib.sdk.avchat.model;

/** Stand-in for the NetEase call SDK's session statistics (not made here: there is no media engine). */
public class AVChatSessionStats {
}
