/*
 * Delivers a Page of OrderRecord, a refresh notice with no data, an error as a message alone, or a
 * failure with a code.
 */
package com.zalreto.tandou.app.view.trade;

import com.zalreto.tandou.app.resultbean.base.Page;
import com.zalreto.tandou.app.resultbean.order.OrderRecord;

/**
 * 订单数据接口
 *
 */
public interface OrderListener {

    void onPageLoaded(Page<OrderRecord> orderPage);

    void onRefresh();

    void onError(String msg);

    void onFailure(String code, String msg);
}
