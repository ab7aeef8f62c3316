/*
 * Delivers a list of CoinBean, or a failure with its code and message.
 */
package com.zalreto.tandou.app.view.trade;

import com.zalreto.tandou.app.resultbean.order.CoinBean;

import java.util.List;

/**
 * 金币列表接口
 *
 */
public interface CoinListListener {

    void onListLoaded(List<CoinBean> coinList);

    void onFailure(String code, String msg);
}
