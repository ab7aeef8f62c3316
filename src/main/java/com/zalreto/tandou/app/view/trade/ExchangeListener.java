/*
 * Errors pass only a message, and failures pass a code and message.
 */
package com.zalreto.tandou.app.view.trade;

/**
 * 兑换接口
 *
 */
public interface ExchangeListener {

    void onError(String msg);

    void onFailure(String code, String msg);
}
