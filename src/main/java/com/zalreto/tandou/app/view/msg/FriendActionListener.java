/*
 * Success passes only a message, while failure also passes a code.
 */
package com.zalreto.tandou.app.view.msg;

/**
 * 好友操作接口
 *
 */
public interface FriendActionListener {

    void onChannelSuccess(String msg);

    void onChannelFailure(String code, String msg);
}
