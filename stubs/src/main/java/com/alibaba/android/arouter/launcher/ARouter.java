/*
 * Stand-in for ARouter's runtime (com.alibaba:arouter-api): a same-name replacement with the members the
 * app calls. The served runtime finds its tables by scanning an APK's dex;
 * this one loads the tables that arouter-compiler writes for the @Route screens (ARouter$$Root$$app, by
 * name) and starts the activity registered for a path with the Postcard's extras.
 */
package com.alibaba.android.arouter.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.HashMap;
import java.util.Map;

public final class ARouter {
    private static final String TAG = "ARouter";
    private static final String ROOT = "com.alibaba.android.arouter.routes.ARouter$$Root$$app";
    private static final ARouter INSTANCE = new ARouter();

    private Context context;
    private final Map<String, Class<? extends IRouteGroup>> groups = new HashMap<>();
    private final Map<String, RouteMeta> routes = new HashMap<>();

    public static ARouter getInstance() {
        return INSTANCE;
    }

    /** Logging and debug mode of the real runtime: nothing to switch here. */
    public static void openLog() {
    }

    public static void openDebug() {
    }

    /** Keeps the application for navigation without a caller, and reads the root table. */
    public static synchronized void init(Application application) {
        INSTANCE.context = application;
        INSTANCE.groups.clear();
        INSTANCE.routes.clear();
        try {
            ((IRouteRoot) Class.forName(ROOT).newInstance()).loadInto(INSTANCE.groups);
        } catch (ReflectiveOperationException e) {
            Log.w(TAG, "No route table " + ROOT, e);
        }
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    /** A group's table ("/group/name") is read on its first use. */
    private synchronized RouteMeta find(String path) {
        RouteMeta meta = routes.get(path);
        if (meta == null && path != null && path.startsWith("/")) {
            int end = path.indexOf('/', 1);
            Class<? extends IRouteGroup> group = groups.remove(end < 0 ? path.substring(1) : path.substring(1, end));
            if (group != null) {
                try {
                    group.newInstance().loadInto(routes);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("Cannot load route group " + group, e);
                }
                meta = routes.get(path);
            }
        }
        return meta;
    }

    /** Starts the activity of the postcard's path; a request code of 0 or more asks for a result. */
    public void navigation(Context caller, Postcard postcard, int requestCode) {
        RouteMeta meta = find(postcard.getPath());
        if (meta == null) {
            Log.w(TAG, "No route matches " + postcard.getPath());
            return;
        }
        Context from = caller != null ? caller : context;
        Intent intent = new Intent(from, meta.getDestination()).putExtras(postcard.getExtras());
        if (!(from instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            from.startActivity(intent);
            return;
        }
        Activity activity = (Activity) from;
        if (requestCode >= 0) {
            activity.startActivityForResult(intent, requestCode);
        } else {
            activity.startActivity(intent);
        }
        if (postcard.getEnterAnim() != -1 && postcard.getExitAnim() != -1) {
            activity.overridePendingTransition(postcard.getEnterAnim(), postcard.getExitAnim());
        }
    }
}
