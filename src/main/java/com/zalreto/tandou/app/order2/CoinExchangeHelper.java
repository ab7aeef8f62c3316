/*
 * Handles two coin-exchange requests over one callback: loading the list of exchange options, and
 * exchanging coins for a user. Each request carries a tag, "list" or "exchange". onSuccess and
 * onFailure branch on that tag to choose which CoinExchangeListener method to call.
 */
package com.zalreto.tandou.app.order2;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.resultbean.order.CoinExchangeBean;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.trade.CoinExchangeListener;

import java.util.ArrayList;
import java.util.List;

public class CoinExchangeHelper implements VerifyListener {

	private CoinExchangeListener listener;
	private Context context;

	public CoinExchangeHelper(Context context, CoinExchangeListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * An empty parameter list is sent. The "list" tag routes a success to onListLoaded and a
	 * failure to onFailure.
	 */
	public void loadExchangeList() {
		ArrayList<String> params = new ArrayList<>();
		ApiClient.getInstance().request(
				context,
				ApiClient.exchangeListUrl,
				"list", this, params);
	}

	public void exchangeCoin(String userId, String exchangeId) {
		ArrayList<String> params = new ArrayList<>();
		params.add("userId");
		params.add(userId);
		params.add("exchangeId");
		params.add(exchangeId);
		ApiClient.getInstance().request(
				context,
				ApiClient.coinExchangeUrl,
				"exchange", this, params);
	}

	@Override
	public void onFailure(String str, String tag) {
		// Only a "list" failure goes to onFailure. Any other tag, including "exchange", is
		// reported through onResult with the raw message.
		if (TextUtils.equals("list", tag)) {
			listener.onFailure(str, tag);
		} else {
			listener.onResult(str, tag);
		}
	}

	@Override
	public void onSuccess(String str, String tag) {
		JsonUtil.JsonType type = JsonUtil.getJsonType(str);
		if (TextUtils.equals("list", tag)) {// 兑换列表
			if (type.equals(JsonUtil.JsonType.JSON_TYPE_ARRAY)) {
				Gson gson = new Gson();
				List<CoinExchangeBean> msgList = gson.fromJson(str,
						new TypeToken<List<CoinExchangeBean>>() {
						}.getType());
				listener.onListLoaded(msgList);
			}
		} else {
			// For the exchange request, the raw response string and its tag go to onSuccess
			// without parsing.
			listener.onSuccess(str, tag);
		}
	}

}
