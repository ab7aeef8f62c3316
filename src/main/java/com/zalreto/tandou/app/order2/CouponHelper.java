/*
 * Fetches a user's coupons filtered by status, either all at once or one page at a time, and
 * delivers them to a CouponListener as a plain list. Both load methods hit the same endpoint with
 * an empty tag. onSuccess therefore tells the two apart only by the JSON shape of the reply: an
 * array is parsed directly, and an object is read as a Page whose data is extracted.
 */
package com.zalreto.tandou.app.order2;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.resultbean.base.Page;
import com.zalreto.tandou.app.resultbean.order.Coupon;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.trade.CouponListener;

import java.util.ArrayList;
import java.util.List;

public class CouponHelper implements VerifyListener {

	private CouponListener listener;
	private Context context;

	public CouponHelper(Context context, CouponListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void loadCouponsByStatus(String userId, String status) {
		ArrayList<String> params = new ArrayList<>();
		params.add("userId");
		params.add(userId);
		params.add("status");
		params.add(status);
		ApiClient.getInstance().request(context, ApiClient.couponListUrl, "", this,
				params);
	}

	/**
	 * Mind the argument order, pageSize before pageNum. Swapping them still compiles because both
	 * are ints.
	 */
	public void loadCouponsPage(String userId, String status,int pageSize,
			int pageNum) {
		ArrayList<String> params = new ArrayList<>();
		params.add("userId");
		params.add(userId);
		params.add("status");
		params.add(status);
		params.add("pageSize");
		params.add(pageSize+"");
		params.add("pageNum");
		params.add(pageNum + "");
		ApiClient.getInstance().request(context, ApiClient.couponListUrl, "", this,
				params);
	}

	@Override
	public void onFailure(String str, String tag) {
		// Both callbacks log the raw response through LogUtil.logError before handling it.
		LogUtil.logError("onGetCouponFail", str);
		listener.onFailure(str, tag);
	}

	@Override
	public void onSuccess(String str, String tag) {
		LogUtil.logError("onGetCouponSucc", str);
		JsonUtil.JsonType type = JsonUtil.getJsonType(str);
		if (type.equals(JsonUtil.JsonType.JSON_TYPE_ARRAY)) {
			Gson gson = new Gson();
			java.util.List<Coupon> msgList = gson.fromJson(str,
					new TypeToken<List<Coupon>>() {
					}.getType());
			listener.onListLoaded(msgList);
		} else if (type.equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
			Gson gson = new Gson();
			Page<Coupon> msgList = gson.fromJson(str,
					new TypeToken<Page<Coupon>>() {
					}.getType());
			// A page with null data is dropped without calling the listener. An empty list is
			// still delivered.
			if (msgList.getData() != null) {
				listener.onListLoaded(msgList.getData());
			}
		}
	}

}
