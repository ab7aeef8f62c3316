/*
 * Delivers a UserBean, or a follow error given as a message alone.
 */
package com.zalreto.tandou.app.view2;

import com.zalreto.tandou.app.resultbean.user.UserBean;

/**
 * 粉丝和关注
 *
 */
public interface FollowListener {

    void onUserLoaded(UserBean user);

    void onFollowError(String msg);
}
