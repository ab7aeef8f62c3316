/*
 * Reports the outcome of a call, and both callbacks carry a code and a message.
 */
package com.zalreto.tandou.app.view.msg;

/**
 * 聊天改变状态接口
 *
 */
public interface ChatListener {

    void onCallSuccess(String code, String msg);

    void onCallFailure(String code, String msg);
}
