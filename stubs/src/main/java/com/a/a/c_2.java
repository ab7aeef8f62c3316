/*
 * Glide (com.bumptech.glide.Glide) under the obfuscated name the app calls: a(...) and b(Context)
 * are with(...). Hands on to the served Glide 4.8.0.
 */
package com.a.a;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.bumptech.glide.Glide;

public class c_2 {

    public static GlideRequests a(Activity activity) {
        return new GlideRequests(Glide.with(activity));
    }

    public static GlideRequests a(FragmentActivity activity) {
        return new GlideRequests(Glide.with(activity));
    }

    public static GlideRequests a(Fragment fragment) {
        return new GlideRequests(Glide.with(fragment));
    }

    public static GlideRequests b(Context context) {
        return new GlideRequests(Glide.with(context));
    }
}
