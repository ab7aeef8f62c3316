/*
 * Handles taps on push notifications. It cancels every notification the app has posted, not only
 * the tapped one, and then, if the url extra is non-empty, opens it as an ARouter path.
 */
package com.zalreto.tandou.app.service;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;

public class NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        if (!TextUtils.isEmpty(intent.getStringExtra("url"))) {
            ARouter.getInstance().build(intent.getStringExtra("url")).navigation();
        }
    }
}
