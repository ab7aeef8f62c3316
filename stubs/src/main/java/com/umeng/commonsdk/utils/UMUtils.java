package com.umeng.commonsdk.utils;

import android.content.Context;

/** Stand-in for the Umeng SDK's channel setting; with no analytics service here it is not sent anywhere. */
public class UMUtils {
    public static void setChannel(Context context, String channel) {
    }
}
