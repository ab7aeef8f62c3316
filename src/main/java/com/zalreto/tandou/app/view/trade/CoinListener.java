/*
 * Errors give a message alone, and coin failures add a code.
 */
package com.zalreto.tandou.app.view.trade;

public interface CoinListener {

    void onError(String msg);

    void onCoinFailure(String code, String msg);
}
