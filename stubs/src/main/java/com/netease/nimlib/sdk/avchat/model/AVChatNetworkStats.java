package com.netease.nimlib.sdk.avchat.model;

/** Stand-in for the NetEase call SDK's network statistics (not made here: there is no media engine). */
public class AVChatNetworkStats {
}
