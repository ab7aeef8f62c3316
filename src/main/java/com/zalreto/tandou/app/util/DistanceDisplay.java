package com.zalreto.tandou.app.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zalreto.tandou.app.resultbean.user.UserBean;

/**
 * Shows where a user is: the city the user's profile names; the view is hidden when it names none.
 */
public class DistanceDisplay {

    public static void showDistance(UserBean user, TextView view, Context context) {
        if (user == null || TextUtils.isEmpty(user.getCity())) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(user.getCity());
    }

    public static void display(UserBean user, TextView view, Context context) {
        showDistance(user, view, context);
    }
}
