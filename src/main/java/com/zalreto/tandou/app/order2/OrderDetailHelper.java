/*
 * Loads one order's details and hands the parsed OrderDetail to an OrderDetailListener; failures
 * are forwarded unchanged. The request identifies the user by the role that user holds in the
 * order.
 */
package com.zalreto.tandou.app.order2;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.resultbean.order.OrderDetail;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.trade.OrderDetailListener;

import java.util.ArrayList;

public class OrderDetailHelper implements VerifyListener {

	private OrderDetailListener listener;
	private Context context;

	public OrderDetailHelper(Context context, OrderDetailListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void loadOrderDetail(String orderId, int role, long userId) {
		ArrayList<String> params = new ArrayList<>();
		params.add("orderId");
		params.add(orderId);
		// Role 1 sends the user id as buyerId. Any other value, including 0 or 2, sends it as
		// sellerId. For example, role 1 with userId 42 adds "buyerId" then "42".
		if (role == 1) {
			params.add("buyerId");
		} else {
			params.add("sellerId");
		}
		params.add(userId + "");
		ApiClient.getInstance().request(context, ApiClient.orderDetailsUrl, "", this,
				params);
	}

	@Override
	public void onFailure(String str, String tag) {
		listener.onOrderDetailFailure(str, tag);
	}

	@Override
	public void onSuccess(String str, String tag) {
		// Only a JSON object is parsed; other replies produce no callback.
		if (JsonUtil.getJsonType(str).equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
			Gson gson = new Gson();
			OrderDetail detail = gson.fromJson(str,
					new TypeToken<OrderDetail>() {
					}.getType());
			listener.onOrderLoaded(detail);
		}
	}

}
