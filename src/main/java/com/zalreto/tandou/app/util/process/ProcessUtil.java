/*
 * Finds the name of the calling process by matching its pid in the ActivityManager's list of
 * running processes.
 */
package com.zalreto.tandou.app.util.process;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.List;

public class ProcessUtil {
    /**
     * 获取当前进程名
     * @param context
     * @return 进程名
     */
    public final static String getProcessName(Context context) {
        String processName = null;
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Retries every 100 ms until a non-empty name is found, so the method never returns null
        // but can block its caller; an interrupt is printed and the loop keeps going.
        while (true) {
            List<ActivityManager.RunningAppProcessInfo> infos = am.getRunningAppProcesses();
            if (infos != null) {
                for (ActivityManager.RunningAppProcessInfo info : infos) {
                    if (info.pid == android.os.Process.myPid()) {
                        processName = info.processName;
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
            try {
                Thread.sleep(100L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
