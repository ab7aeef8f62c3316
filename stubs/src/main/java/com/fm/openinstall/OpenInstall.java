package com.fm.openinstall;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.fm.openinstall.g.b_2;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.Error;

/**
 * Stand-in for the OpenInstall install-attribution SDK (its server can't be had here).
 * getInstall answers, on the main thread, with an error saying so; getWakeUp finds no wake-up
 * data, so its listener is not called.
 */
public class OpenInstall {
    public static void init(Context context) {
    }

    public static void getInstall(final AppInstallListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInstallFinish(null, new Error("no install-attribution service"));
            }
        });
    }

    public static void getWakeUp(Intent intent, b_2 listener) {
    }
}
