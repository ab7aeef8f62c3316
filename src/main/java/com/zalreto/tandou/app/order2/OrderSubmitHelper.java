/*
 * Places a booking order with buyer, seller, skill, service time, quantity, coupon, price, payment
 * and message, and reports to an ExchangeListener. On success the response body is ignored and a
 * fixed message is passed to onError. Failures forward their message and tag.
 */
package com.zalreto.tandou.app.order2;

import android.content.Context;

import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.trade.ExchangeListener;

import java.util.ArrayList;

public class OrderSubmitHelper implements VerifyListener {

	private ExchangeListener listener;
	private Context context;

	public OrderSubmitHelper(Context context, ExchangeListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void submitOrder(String buyerId, String sellerId,
			String userSkillsId, String serviceTime, int num, int couponId,
			int servicePrice, int payment, String buyerMessage,
			String quickBooking) {
		// Every value is sent as a string, so the four ints become text: num 3 and couponId 0
		// become "3" and "0".
		ArrayList<String> params = new ArrayList<>();
		params.add("buyerId");
		params.add(buyerId);
		params.add("sellerId");
		params.add(sellerId);
		params.add("userSkillsId");
		params.add(userSkillsId);
		params.add("serviceTime");
		params.add(serviceTime);
		params.add("num");
		params.add(num+"");
		params.add("couponId");
		params.add(couponId+"");
		params.add("servicePrice");
		params.add((servicePrice)+"");
		params.add("payment");
		params.add(payment+"");
		params.add("buyerMessage");
		params.add(buyerMessage);
		params.add("quickBooking");
		params.add(quickBooking);
		// The tag "order_book" is set, but neither callback branches on it; onFailure only passes
		// it on.
		ApiClient.getInstance().request(context, ApiClient.bookingOrderUrl,
				"order_book", this, params);
	}

	@Override
	public void onFailure(String str, String tag) {
		listener.onFailure(str, tag);
	}

	@Override
	public void onSuccess(String str, String tag) {
		listener.onError("下单成功");
	}

}
