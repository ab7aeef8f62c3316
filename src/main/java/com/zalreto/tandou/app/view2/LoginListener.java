package com.zalreto.tandou.app.view2;

/**
 * 登录接口
 *
 */
public interface LoginListener {

    /**
     * 登录成功
     * @param code
     * @param msg
     */
    void onSuccess(String code, String msg);

    /**
     * 登录失败
     * @param code
     * @param msg
     */
    void onFailure(String code, String msg);
}
