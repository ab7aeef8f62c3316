/*
 * Starts a coin recharge for a user with a chosen recharge option and pay type, reporting to a
 * CoinListener. A failure is logged and sent to onCoinFailure. A success hands the raw response,
 * unparsed, to onError.
 */
package com.zalreto.tandou.app.order2;

import android.content.Context;

import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.trade.CoinListener;

import java.util.ArrayList;

public class RechargeHelper implements VerifyListener {

	private CoinListener listener;
	private Context context;

	public RechargeHelper(Context context, CoinListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void recharge(String userId, String rechargeId, String payType) {
		ArrayList<String> params = new ArrayList<>();
		params.add("userId");
		params.add(userId);
		params.add("rechargeId");
		params.add(rechargeId);
		params.add("payType");
		params.add(payType);
		ApiClient.getInstance().request(
				context,
				ApiClient.coinRechargeUrl,
				"", this, params);
	}

	@Override
	public void onFailure(String str, String tag) {
		// Failures are logged before the listener is told, so the raw message reaches the log even
		// if the listener ignores it.
		LogUtil.logError("OrderBookHelperfail", str);
		listener.onCoinFailure(str, tag);
	}

	@Override
	public void onSuccess(String str, String tag) {
		listener.onError(str);
	}

}
