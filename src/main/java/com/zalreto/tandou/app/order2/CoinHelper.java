/*
 * Loads the list of recharge options with an empty parameter list and gives the parsed CoinBean
 * items to a CoinListListener. onSuccess parses only a JSON array, and failures pass through with
 * their message and tag.
 */
package com.zalreto.tandou.app.order2;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.resultbean.order.CoinBean;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.trade.CoinListListener;

import java.util.ArrayList;
import java.util.List;

public class CoinHelper implements VerifyListener {

	private CoinListListener listener;
	private Context context;

	public CoinHelper(Context context, CoinListListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void loadCoins() {
		ArrayList<String> params = new ArrayList<>();
		// The tag is empty because this object issues only one kind of request.
		ApiClient.getInstance().request(context, ApiClient.rechargeListUrl, "",
				this, params);
	}

	@Override
	public void onFailure(String str, String tag) {
		listener.onFailure(str, tag);
	}

	@Override
	public void onSuccess(String str, String tag) {
		// Any reply that is not an array ends here with no listener call.
		if (JsonUtil.getJsonType(str).equals(JsonUtil.JsonType.JSON_TYPE_ARRAY)) {// 充值列表
			Gson gson = new Gson();
			java.util.List<CoinBean> msgList = gson.fromJson(str,
					new TypeToken<List<CoinBean>>() {
					}.getType());
			listener.onListLoaded(msgList);
		}
	}
}
