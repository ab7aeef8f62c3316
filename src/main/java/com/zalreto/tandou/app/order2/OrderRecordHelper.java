/*
 * Drives an order list through one OrderListener: it loads paged buy and sell records, submits a
 * reply to an evaluation, and submits refund or appeal changes. Every request uses this object as
 * the callback, and onSuccess routes by tag. "buy" and "sell" parse a Page of OrderRecord, "eval"
 * asks the listener to refresh, and any other tag, as from submitRefund, goes to onError. Failures
 * of every request are logged and forwarded with their tag.
 */
package com.zalreto.tandou.app.order2;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.resultbean.order.OrderRecord;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.trade.OrderListener;

import java.util.ArrayList;

public class OrderRecordHelper implements VerifyListener {

	private OrderListener listener;
	private Context context;

	public OrderRecordHelper(Context context, OrderListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * The role argument is sent as the buyerStatus value. The "buy" tag routes a successful reply
	 * to onPageLoaded.
	 */
	public void loadBuyRecords(String userId, String role, int pageNum,
			int pageSize) {
		ArrayList<String> params = new ArrayList<>();
		params.add("buyerId");
		params.add(userId);
		params.add("buyerStatus");
		params.add(role);
		params.add("pageNum");
		params.add(pageNum + "");
		params.add("pageSize");
		params.add(pageSize + "");
		ApiClient.getInstance().request(context, ApiClient.orderRecordUrl, "buy",
				this, params);
	}

	/**
	 * Mirrors loadBuyRecords with sellerId, sellerStatus and the "sell" tag. Both methods call the
	 * same URL, so the tag alone tells their replies apart.
	 */
	public void loadSellRecords(String userId, String role, int pageNum,
			int pageSize) {
		ArrayList<String> params = new ArrayList<>();
		params.add("sellerId");
		params.add(userId);
		params.add("sellerStatus");
		params.add(role);
		params.add("pageNum");
		params.add(pageNum + "");
		params.add("pageSize");
		params.add(pageSize + "");
		ApiClient.getInstance().request(context, ApiClient.orderRecordUrl, "sell",
				this, params);
	}

	/**
	 * The user id is sent as replyId. The "eval" tag makes a successful reply trigger onRefresh
	 * without parsing the body.
	 */
	public void submitReply(String orderId, String userId, String replyInfo) {
		ArrayList<String> params = new ArrayList<>();
		params.add("orderId");
		params.add(orderId);
		params.add("replyId");
		params.add(userId);
		params.add("replyInfo");
		params.add(replyInfo);
		ApiClient.getInstance().request(context, ApiClient.orderEvalModifyUrl,
				"eval", this, params);
	}

	/**
	 * The caller's tag is passed through unchanged. Any tag other than "buy", "sell" or "eval"
	 * reaches onError on success, the listeners' order-modified handling, so callers must not reuse
	 * those three.
	 */
	public void submitRefund(long orderId, long buyerId, long sellerId,
			int orderOperate, String appealReason,
			String refundReason, String tag) {
		// All ids and orderOperate are turned into strings by concatenation, while both reason
		// strings go in as given.
		ArrayList<String> param = new ArrayList<String>();
		param.add("orderId");
		param.add(orderId + "");
		param.add("buyerId");
		param.add(buyerId + "");
		param.add("sellerId");
		param.add(sellerId + "");
		param.add("orderOperate");
		param.add(orderOperate + "");
		param.add("appealReason");
		param.add(appealReason);
		param.add("refundReason");
		param.add(refundReason);
		ApiClient.getInstance().request(context, ApiClient.orderModifyUrl,
				tag, this, param);
	}

	@Override
	public void onFailure(String str, String tag) {
		LogUtil.logError("OrderRecordHelper", str);
		listener.onFailure(str, tag);
	}

	@Override
	public void onSuccess(String str, String tag) {
		// Every reply is logged in full before routing.
		LogUtil.logError("OrderRecordHelper", str);
		JsonUtil.JsonType type = JsonUtil.getJsonType(str);
		// Sell and buy replies are parsed identically. A reply that is not an object produces no
		// callback for either.
		if (TextUtils.equals(tag, "sell")) {// 卖出记录
			if (type.equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
				Gson gson = new Gson();
				com.zalreto.tandou.app.resultbean.base.Page<OrderRecord> page = gson
						.fromJson(
								str,
								new TypeToken<com.zalreto.tandou.app.resultbean.base.Page<OrderRecord>>() {
								}.getType());
				listener.onPageLoaded(page);
			}
		} else if (TextUtils.equals(tag, "buy")) {// 买入记录
			if (type.equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
				Gson gson = new Gson();
				com.zalreto.tandou.app.resultbean.base.Page<OrderRecord> page = gson
						.fromJson(
								str,
								new TypeToken<com.zalreto.tandou.app.resultbean.base.Page<OrderRecord>>() {
								}.getType());
				listener.onPageLoaded(page);
			}
		} else if (TextUtils.equals(tag, "eval")) {// 提交回复
			listener.onRefresh();
		}else{
			// onError receives the tag here, not the response body.
			listener.onError(tag);
		}
	}
}
