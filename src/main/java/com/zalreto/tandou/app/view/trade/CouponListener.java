/*
 * Delivers a list of Coupon, or a failure with its code and message.
 */
package com.zalreto.tandou.app.view.trade;

import com.zalreto.tandou.app.resultbean.order.Coupon;

import java.util.List;

/**
 * 优惠券接口
 *
 */
public interface CouponListener {

    void onListLoaded(List<Coupon> couponList);

    void onFailure(String code, String msg);
}
