/*
 * Delivers a Page of CoinDetail entries, or a failure with its code and message.
 */
package com.zalreto.tandou.app.view.trade;

import com.zalreto.tandou.app.resultbean.base.Page;
import com.zalreto.tandou.app.resultbean.order.CoinDetail;

/**
 * 金币详情接口
 *
 */
public interface CoinDetailListener {

    void onPageLoaded(Page<CoinDetail> page);

    void onFailure(String code, String msg);
}
