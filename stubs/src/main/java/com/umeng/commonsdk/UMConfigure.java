package com.umeng.commonsdk;

import android.content.Context;

/** Stand-in for the Umeng SDK's start-up; the analytics service can't be had here, so it starts nothing. */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
    }
}
