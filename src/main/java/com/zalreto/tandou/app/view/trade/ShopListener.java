/*
 * Errors pass a message alone, and failures pass a code and message.
 */
package com.zalreto.tandou.app.view.trade;

/**
 * 商店接口
 *
 */
public interface ShopListener {

    void onError(String msg);

    void onFailure(String code, String msg);
}
