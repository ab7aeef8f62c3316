package com.zalreto.tandou.app.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.zalreto.tandou.app.resultbean.user.UserBean;

/**
 * Shows a user's online time, or where an online user is. A last logout time of 0 means online.
 */
public class UserStatusUtil {

    public static void showStatus(UserBean user, TextView view, Context context) {
        if (user.getLastLogoutTime() != 0) {
            view.setText(TimeDiffUtils.formatRelativeTime(user.getLastLogoutTime(), System.currentTimeMillis()));
        } else if (!TextUtils.isEmpty(user.getCity())) {
            view.setText(user.getCity());
        } else {
            view.setText("在线");
        }
    }
}
