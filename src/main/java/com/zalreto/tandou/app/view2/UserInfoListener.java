/*
 * Delivers a UserBean for user info, or an error message that carries no code.
 */
package com.zalreto.tandou.app.view2;

import com.zalreto.tandou.app.resultbean.user.UserBean;

/**
 * 用户信息接口
 *
 */
public interface UserInfoListener {

    void onUserInfoLoaded(UserBean user);

    void onUserInfoError(String msg);
}
