package com.netease.nimlib.sdk.avchat.model;

/** Stand-in for the NetEase call SDK's captured audio frame (not made here: there is no media engine). */
public class AVChatAudioFrame {
}
