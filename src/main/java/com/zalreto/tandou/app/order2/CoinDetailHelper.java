/*
 * Requests a paged list of coin transactions for a user and coin type, and returns the parsed Page
 * of CoinDetail to a CoinDetailListener. All four query values are taken as strings and sent
 * unchanged. The reply comes back through this object's onSuccess or onFailure, and a failure
 * forwards its message and tag.
 */
package com.zalreto.tandou.app.order2;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.resultbean.order.CoinDetail;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.trade.CoinDetailListener;

import java.util.ArrayList;

public class CoinDetailHelper implements VerifyListener {

	private CoinDetailListener listener;
	private Context context;
	private int type = 0;

	public CoinDetailHelper(Context context, CoinDetailListener listener,
			int type) {
		this.context = context;
		this.listener = listener;
		this.type = type;
	}

	public void loadCoinDetails(String userId, String coinType, String pageNum,
			String pageSize) {
		ArrayList<String> params = new ArrayList<>();
		params.add("userId");
		params.add(userId);
		params.add("coinType");
		params.add(coinType);
		params.add("pageNum");
		params.add(pageNum);
		params.add("pageSize");
		params.add(pageSize);
		ApiClient.getInstance().request(context, ApiClient.coinDetailListUrl, "",
				this, params);
	}

	@Override
	public void onFailure(String str, String tag) {
		listener.onFailure(str, tag);
	}

	@Override
	public void onSuccess(String str, String tag) {
		// Only a JSON object is parsed. The whole Page goes to the listener as parsed, with no
		// check on its data, unlike the null-data check in Mp3SearchHelper.
		if (JsonUtil.getJsonType(str).equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
			Gson gson = new Gson();
			com.zalreto.tandou.app.resultbean.base.Page<CoinDetail> page = gson
					.fromJson(
							str,
							new TypeToken<com.zalreto.tandou.app.resultbean.base.Page<CoinDetail>>() {
							}.getType());
			listener.onPageLoaded(page);
		}
	}

}
