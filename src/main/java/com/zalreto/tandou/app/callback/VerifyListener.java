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
    void onSuccess(String code, String msg);

    /**
     * 验证失败
     * @param code
     * @param msg
     */
    void onFailure(String code, String msg);
}
