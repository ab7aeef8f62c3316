package com.zalreto.tandou.app.callback;

/**
 * 验证接口
 *
 */
public interface VerifyListener {

    /**
     * 验证成功
     * @param code
     * @param msg
     */
    void onVerifySuccess(String code, String msg);

    /**
     * 验证失败
     * @param code
     * @param msg
     */
    void onVerifyFailure(String code, String msg);
}
