/*
 * Delivers one OrderDetail, or a detail failure with its code and message.
 */
package com.zalreto.tandou.app.view.trade;

import com.zalreto.tandou.app.resultbean.order.OrderDetail;

/**
 * 订单详情数据接口
 *
 */
public interface OrderDetailListener {

    void onOrderLoaded(OrderDetail orderDetail);

    void onOrderDetailFailure(String code, String msg);
}
