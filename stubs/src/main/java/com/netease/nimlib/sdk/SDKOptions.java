package com.netease.nimlib.sdk;

/** Stand-in for the NetEase IM SDK's start options; the code passes the defaults. */
public class SDKOptions {
}
