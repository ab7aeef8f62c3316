package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's image part of a share, under the obfuscated field name the app sets: g the JPEG bytes. */
public class ImageObject {
    public byte[] g;
}
