package com.sina.weibo.sdk.api;

/** Stand-in for the Weibo SDK's text part of a share, under the obfuscated field names the app sets: g the title, d the text, a the link. */
public class TextObject {
    public String g;
    public String d;
    public String a;
}
