/*
 * Stand-in for GSYVideoPlayer's helper for players in lists; the app only creates one.
 */
package com.shuyu.gsyvideoplayer.utils;

import android.content.Context;

public class ListVideoUtil {

    public ListVideoUtil(Context context) {
    }
}
