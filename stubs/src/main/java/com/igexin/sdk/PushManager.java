package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the Getui push SDK's entry point (the push server can't be had here): starting
 * and registering the app's services connects to nothing, so no message, client id or receipt
 * ever comes back.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> service) {
    }

    public void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
    }

    /** Sends no receipt: there is no push server to take it. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}
