/*
 * Submits a coin cash-out request with user, payout account, account name, coin amount and price,
 * all as strings, and reports to a ShopListener. A failure forwards its message and tag to
 * onFailure. A success passes the raw reply to onError without parsing.
 */
package com.zalreto.tandou.app.order2;

import android.content.Context;

import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.trade.ShopListener;

import java.util.ArrayList;

public class WithdrawHelper implements VerifyListener {

	private ShopListener listener;
	private Context context;

	public WithdrawHelper(Context context, ShopListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void withdraw(String userId, String account, String accountName,
			String coin,String price) {
		ArrayList<String> params = new ArrayList<>();
		params.add("userId");
		params.add(userId);
		params.add("account");
		params.add(account);
		params.add("accountName");
		params.add(accountName);
		params.add("coin");
		params.add(coin);
		params.add("price");
		params.add(price);
		// An empty tag is used because neither callback branches on it.
		ApiClient.getInstance().request(
				context,
				ApiClient.coinOutCashUrl,
				"", this, params);
	}

	@Override
	public void onFailure(String str, String tag) {
		listener.onFailure(str, tag);
	}

	@Override
	public void onSuccess(String str, String tag) {
		listener.onError(str);
	}

}
