/*
 * Receives push-service callbacks: incoming pass-through messages, the client id, online state and
 * command results. Each message is acknowledged to the push service and its payload logged. Only
 * when ActivityLifecycleHandler reports the app is not in the foreground is the payload parsed as
 * JSON into a NotificationBean and shown as a system notification. Tapping that notification
 * broadcasts to NotificationClickReceiver with the bean's transContent as the url extra. A client
 * id arriving while none is stored and a user is logged in is registered with the backend, and it
 * is saved in preferences only on success. Command results are only logged.
 */
package com.zalreto.tandou.app.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.resultbean.NotificationBean;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.device.DeviceInfo;
import com.zalreto.tandou.app.util.request.ApiClient;

import java.util.ArrayList;

/**
 * 继承 GTIntentService 接收来自个推的消息<br>
 * onReceiveMessageData 处理透传消息<br>
 * onReceiveClientId 接收 cid <br>
 * onReceiveOnlineState cid 离线上线通知 <br>
 * onReceiveCommandResult 各种事件处理回执 <br>
 */

public class DemoIntentService extends GTIntentService {

    private static final String TAG = "GetuiSdkDemo";

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        Log.d(TAG, "onReceiveServicePid -> " + pid);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // The task and message ids read here are also the ones the feedback call below
        // acknowledges.
        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // 第三方回执调用接口
        boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
        Log.d(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));

        Log.d(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = " + pkg
                + "\ncid = " + cid);
        if (payload == null) {
            Log.e(TAG, "receiver payload = null");
        } else {
            // The bytes are decoded with the platform default charset; a null payload is logged
            // and nothing is shown.
            String data = new String(payload);
            Log.d(TAG, "receiver payload = " + data);
            //如果app不在前台,走系统通知栏
            if (!ActivityLifecycleHandler.isInForeground()) {
                // While the app is in the foreground the payload is only logged here, and no
                // notification is posted.
                showNotification(context, data);
            }
        }

        Log.d(TAG, "----------------------------------------------------------------------------------------------");
    }

    /**
     * 显示为系统通知栏消息
     */
    private void showNotification(Context context, String data) {
        Gson gson = new Gson();
        NotificationBean notificationBean = gson.fromJson(data, new TypeToken<NotificationBean>() {}.getType());

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.push_small);
        builder.setContentTitle(notificationBean.getTitle());
        builder.setContentText(notificationBean.getText());
        builder.setAutoCancel(true);
        builder.setOnlyAlertOnce(true);
        // Only vibration is taken from the defaults; sound and lights are not requested.
        builder.setDefaults(Notification.DEFAULT_VIBRATE);
        builder.setPriority(Notification.PRIORITY_DEFAULT);

        // The tap goes through a broadcast rather than opening a screen directly, so the receiver
        // can clear notifications and route by url.
        Intent intent = new Intent(context, NotificationClickReceiver.class);
        intent.putExtra("url", notificationBean.getTransContent());
        // Whole seconds since the epoch serve as both the PendingIntent request code and the
        // notification id. Two messages arriving within the same second therefore share an id: the
        // second notification replaces the first, and FLAG_UPDATE_CURRENT swaps in its url extra.
        int notifiId = (int) (System.currentTimeMillis() / 1000);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getApplicationContext(), notifiId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        Notification mNotification = builder.build();

        notificationManager.notify(notifiId, mNotification);
    }

    @Override
    public void onReceiveClientId(final Context context, final String clientid) {
        Log.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        // An empty stored cid means no bind has been saved yet. The bind also needs a logged-in
        // user; otherwise nothing is sent, and a later client id callback tries again.
        String cid = PrefsUtil.getString(this, "cid", "");
        if (TextUtils.isEmpty(cid) && !TextUtils.isEmpty(MyApplication.getInstance().getLoginUserId())) {
            // Parameters go as a flat list of alternating names and values, passed to
            // ApiClient.request after the listener.
            ArrayList<String> params = new ArrayList<>();
            params.add("userId");
            params.add(MyApplication.getInstance().getLoginUserId());
            params.add("puserId");
            params.add(clientid);
            params.add("deviceType");
            params.add(2 + "");
            params.add("version");
            params.add(DeviceInfo.getVersionCode() + "");
            ApiClient.getInstance().request(this, ApiClient.pushBindUrl, "", new VerifyListener() {
                @Override
                public void onSuccess(String code, String msg) {
                    LogUtil.logError(TAG, "绑定成功");
                    // The cid is saved only on success, so a failed bind leaves the preference
                    // empty and the next client id delivery retries it.
                    PrefsUtil.putString(DemoIntentService.this, "cid", clientid);
                }

                @Override
                public void onFailure(String code, String msg) {
                    LogUtil.logError(TAG, "绑定失败");
                }
            }, params);
        }
        recordClientBinding(clientid, 1);
    }

    private void recordClientBinding(String clientid, int action) {
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        Log.d(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);
        // Each known action code selects the command message subclass to cast to; any other code
        // is only logged by the line above.
        int action = cmdMessage.getAction();
        if (action == 10009) {
            logSetTagResult((SetTagCmdMessage) cmdMessage);
        } else if ((action == 10010)) {
            logBindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if ((action == 10011)) {
            logUnbindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if ((action == 10006)) {
            logFeedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    /**
     * 当设置标签时触发
     */
    private void logSetTagResult(SetTagCmdMessage settagCmdMsg) {
        Log.d(TAG, "settag result sn = " + settagCmdMsg.getSn() + ", code = " + settagCmdMsg.getCode());
    }

    /**
     * 当设置别名时触发
     */
    private void logBindAliasResult(BindAliasCmdMessage bindAliasCmdMessage) {
        Log.d(TAG, "bindAlias result sn = " + bindAliasCmdMessage.getSn() + ", code = " + bindAliasCmdMessage.getCode());
    }

    /**
     * 当取消别名时触发
     */
    private void logUnbindAliasResult(UnBindAliasCmdMessage bindAliasCmdMessage) {
        Log.d(TAG, "unbindAlias result sn = " + bindAliasCmdMessage.getSn() + ", code = " + bindAliasCmdMessage.getCode());
    }

    /**
     * 透传消息的回执消息
     */
    private void logFeedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        // Collects every field of the feedback receipt into one debug log entry.
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();
        Log.d(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result
                + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }

}
