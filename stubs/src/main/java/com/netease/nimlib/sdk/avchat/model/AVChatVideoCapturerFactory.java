package com.netease.nimlib.sdk.avchat.model;

/** Stand-in for the NetEase call SDK's factory of camera sources. */
public class AVChatVideoCapturerFactory {
    public static AVChatCameraCapturer createCameraCapturer() {
        return new AVChatCameraCapturer();
    }
}
