package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's share message: its text and image parts. */
public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
}
