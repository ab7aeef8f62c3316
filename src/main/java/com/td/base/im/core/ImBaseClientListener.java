package com.td.base.im.core;

/**
 * ImBaseClient calls onDisconnected when a connect attempt fails and the close was not manual.
 * onLogined gets every login reply status.
 */
public interface ImBaseClientListener {
    /**
     * 断开连接
     * 
     * @param clientId
     */
    public void onDisconnected(String clientId);

    /**
     * 
     * @param clientId
     * @param status @see ImBaseConstants.TOK_LOGIN_RESP_STATUS_SUCCEED
     *        ImBaseConstants.TOK_LOGIN_RESP_STATUS_FAIL_NET_INVALID
     *        ImBaseConstants.TOK_LOGIN_RESP_STATUS_FAIL_TIME_INVALID
     *        ImBaseConstants.TOK_LOGIN_RESP_STATUS_FAIL_USER_PWD_INVALID
     */
    public void onLogined(String clientId, int status);
}
