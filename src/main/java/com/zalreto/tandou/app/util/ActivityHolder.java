/*
 * Keeps one process-wide holder for the current Activity behind a weak reference, so that holding
 * it here does not keep a destroyed Activity alive; callers set it and later read it back,
 * possibly getting null.
 */
package com.zalreto.tandou.app.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 以弱引用存储activity
 */
public class ActivityHolder {

    private static ActivityHolder instance = new ActivityHolder();

    /**
     * Stays null until setActivity is first called, and the referent can be cleared by the garbage
     * collector afterwards.
     */
    private WeakReference<Activity> activityRef;

    private ActivityHolder() {
    }

    public static ActivityHolder getInstance() {
        return instance;
    }

    public Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        } else {
            return null;
        }
    }

    public void setActivity(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }
}
