package com.zalreto.tandou.app.view2;

/**
 * 密码修改接口
 *
 */
public interface PasswordListener {

    /**
     * 修改密码成功
     * @param code
     * @param msg
     */
    void onPasswordSuccess(String code, String msg);

    /**
     * 修改密码失败
     * @param code
     * @param msg
     */
    void onPasswordFailure(String code, String msg);
}
