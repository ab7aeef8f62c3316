/*
 * Reports whether the device has a usable active network, using the system ConnectivityManager. If
 * the service lookup throws or there is no active network, the result is false rather than an
 * exception.
 */
package com.zalreto.tandou.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

/**
 * 网络相关工具
 *
 */
public class NetworkUtil {

    /**
     * 获取当前活动的网络信息
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        // Stays null if the lookup fails, and the exception is swallowed.
        NetworkInfo netinfo = null;
        try {
            ConnectivityManager cManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            netinfo = cManager.getActiveNetworkInfo();
        } catch (Exception e) {
        }
        return netinfo;
    }

    /**
     * 判断网络是否可用
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo netinfo = getActiveNetworkInfo(context);
        if (netinfo != null) {
            // True only when the active network exists and reports itself available.
            return netinfo.isAvailable();
        }
        return false;
    }

    private static final Uri preferApnUri = Uri
            .parse("content://telephony/carriers/preferapn");
    public static byte mode = 0;

}
