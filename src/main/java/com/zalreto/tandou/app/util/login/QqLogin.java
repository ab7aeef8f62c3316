/*
 * Switches QQ login state through the application's shared Tencent object: with no valid session
 * it starts a login with scope "all"; with one, logout true logs out and logs in again, while
 * false only logs out.
 */
package com.zalreto.tandou.app.util.login;

import android.app.Activity;

import com.tencent.tauth.IUiListener;
import com.zalreto.tandou.app.application.MyApplication;

public class QqLogin {

    private static QqLogin instance = new QqLogin();

    public static QqLogin getInstance() {
        return instance;
    }

    public void toggleLogin(Activity activity, boolean logout, IUiListener listener) {
        if (!MyApplication.getInstance().tencent.isSessionValid()) {
            MyApplication.getInstance().tencent.login(activity, "all", listener);
        } else {
            if (logout) {
                MyApplication.getInstance().tencent.logout(activity);
                MyApplication.getInstance().tencent.login(activity, "all", listener);
            } else {
                MyApplication.getInstance().tencent.logout(activity);
            }
        }
    }
}
