/*
 * Loads evaluation tag totals for one skill and hands the parsed CommBean list to a CommListener.
 * loadComments sends its argument as userSkillsId. onSuccess parses only a JSON array, and
 * failures send just the message to onCommError.
 */
package com.zalreto.tandou.app.order2;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.resultbean.order.CommBean;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.trade.CommListener;

import java.util.ArrayList;
import java.util.List;

public class SkillCommHelper implements VerifyListener {

	private CommListener listener;
	private Context context;

	public SkillCommHelper(Context context, CommListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void loadComments(String courserId) {
		ArrayList<String> params = new ArrayList<>();
		params.add("userSkillsId");
		params.add(courserId);
		// An empty tag is used because this object sends only one kind of request.
		ApiClient.getInstance().request(context, ApiClient.orderEvalTagTotalUrl, "",
				this, params);
	}

	@Override
	public void onFailure(String str, String tag) {
		listener.onCommError(str);
	}

	@Override
	public void onSuccess(String str, String tag) {
		// Replies that are not arrays are dropped without any callback.
		if (JsonUtil.getJsonType(str).equals(JsonUtil.JsonType.JSON_TYPE_ARRAY)) {
			Gson gson = new Gson();
			java.util.List<CommBean> msgList = gson.fromJson(str,
					new TypeToken<List<CommBean>>() {
					}.getType());
			listener.onCommListLoaded(msgList);
		}
	}
}
