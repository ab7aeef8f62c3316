/*
 * Delivers a CoinExchangeBean list, and its success, failure and result callbacks all take the
 * same code and message pair.
 */
package com.zalreto.tandou.app.view.trade;

import com.zalreto.tandou.app.resultbean.order.CoinExchangeBean;

import java.util.List;

/**
 * 兑换金币接口
 *
 */
public interface CoinExchangeListener {

    void onListLoaded(List<CoinExchangeBean> coinExchangeBeas);

    void onSuccess(String code, String msg);

    void onFailure(String code, String msg);

    void onResult(String code, String msg);
}
