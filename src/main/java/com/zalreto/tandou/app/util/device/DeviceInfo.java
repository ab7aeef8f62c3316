/*
 * Reads the device ID and the app's own version name and code through the application singleton's
 * system services and package manager. Each version reader looks up the app's own package with no
 * extra flags; if that lookup throws NameNotFoundException, it prints the trace and returns its
 * default instead of failing.
 */
package com.zalreto.tandou.app.util.device;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.zalreto.tandou.app.application.MyApplication;

public class DeviceInfo {

    /**
     * This method requires the caller to hold the permission
     * android.Manifest.permission#READ_PHONE_STATE.
     *
     * @return device_id
     */
    public static String getDeviceId() {
        TelephonyManager tm = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    public static String getVersionName() {
        PackageManager packageManager = MyApplication.getInstance().getPackageManager();
        // Kept as the result when the package lookup throws, so a failed lookup yields an empty
        // string.
        String versionName = "";
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return versionName;
    }

    public static int getVersionCode() {
        PackageManager packageManager = MyApplication.getInstance().getPackageManager();
        // A failed lookup returns this 0.
        int versionCode = 0;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return versionCode;
    }

}
