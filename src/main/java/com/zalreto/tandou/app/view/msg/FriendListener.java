/*
 * Delivers one loaded FriendBean, or an error given as a message alone with no code.
 */
package com.zalreto.tandou.app.view.msg;

import com.zalreto.tandou.app.resultbean.msg.FriendBean;

/**
 * 好友信息数据接口
 *
 */
public interface FriendListener {

    void onFriendLoaded(FriendBean friend);

    void onError(String msg);
}
