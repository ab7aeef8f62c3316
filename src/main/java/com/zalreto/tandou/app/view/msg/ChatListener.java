package com.zalreto.tandou.app.view.msg;

/**
 * 聊天改变状态接口
 *
 */
public interface ChatListener {

    /**
     * Success also carries a code and message, with the same signature as failure.
     */
    void onChatSuccess(String code, String msg);

    void onChatFailure(String code, String msg);
}
