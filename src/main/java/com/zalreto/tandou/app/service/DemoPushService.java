package com.zalreto.tandou.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The service the push SDK (Getui) runs in, handed to PushManager.initialize; the messages it
 * receives reach DemoIntentService.
 */
public class DemoPushService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
