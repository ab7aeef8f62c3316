/*
 * Tracks activity lifecycle transitions in static counters so that isInForeground can compare
 * resumes against pauses for the whole process. On each resume other than MainActivity it checks
 * the IM client's login state and posts a LoginRequiredEvent when not logged in, then records the
 * resumed activity in ActivityHolder. On destroy it gives MateActivity and
 * AllocatingRandomActivity a last call to leave their session.
 */
package com.zalreto.tandou.app.service;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.zalreto.tandou.app.activity.AllocatingRandomActivity;
import com.zalreto.tandou.app.activity.MainActivity;
import com.zalreto.tandou.app.activity.MateActivity;
import com.zalreto.tandou.app.event.LoginRequiredEvent;
import com.zalreto.tandou.app.util.ActivityHolder;
import com.zalreto.tandou.app.util.LogUtil;

import net.td.ap.main.ImApClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Description:  activity生命周期监听器-activity
 */
public class ActivityLifecycleHandler implements Application.ActivityLifecycleCallbacks {
    /**
     * The counters only ever grow, and state comes from comparing pairs of them; for example,
     * three starts and two stops means one activity is still visible.
     */
    private static int startedCount = 0;
    private static int stoppedCount = 0;
    private static int activeCount = 0;
    private static int pausedCount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        activeCount++;
        if (!(activity instanceof MainActivity)) {
            if (!ImApClient.getInstance().isLogined()) {
                LogUtil.logError("MyLifecycleHandler", "IM未登录");
                EventBus.getDefault().post(new LoginRequiredEvent());
            }
        }
        // This runs after the login check, so the holder is updated even when an event was just
        // posted.
        ActivityHolder.getInstance().setActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        pausedCount++;
        Log.w("test", "application is in foreground: " + (activeCount > pausedCount));
    }

    @Override
    public void onActivityStopped(Activity activity) {
        stoppedCount++;
        Log.w("test", "application is visible: " + (startedCount > stoppedCount));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtil.logError("MyLifecycleHandler", "onActivityDestroyed");
        if (activity instanceof MateActivity) {
            ((MateActivity) activity).exitIfPeerJoined();
        } else if (activity instanceof AllocatingRandomActivity) {
            ((AllocatingRandomActivity) activity).onForceLeave();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LogUtil.logError("MyLifecycleHandler", "onActivitySaveInstanceState");
    }

    /**
     * App是否存在前台显示
     */
    public static boolean isInForeground() {
        return activeCount > pausedCount;
    }
}
