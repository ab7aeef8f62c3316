/*
 * Loads evaluation tags and submits an order evaluation, reporting to an EvalTagListener. The
 * submit request carries the tag "add" and sends the chosen tags as a JSON array field named
 * "evalTags", alongside the ordinary parameters. Both callbacks test for "add" first. Any other
 * successful reply that is a JSON array is parsed as the tag list.
 */
package com.zalreto.tandou.app.order2;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.resultbean.skill.EvalTag;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.trade.EvalTagListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderEvalHelper implements VerifyListener {

	private EvalTagListener listener;
	private Context context;

	public OrderEvalHelper(Context context, EvalTagListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void loadEvalTags() {
		ArrayList<String> params = new ArrayList<>();
		ApiClient.getInstance().request(context, ApiClient.evalTagListUrl, "", this,
				params);
	}

	public void submitEval(long orderId, long userSkillsId, String criticId,
			int score, int anonymous, String evalInfo, List<EvalTag> evalTags,
			String replyId, String replyInfo) {
		// The numeric ids, score and anonymous are turned into strings by concatenation; the
		// string arguments go in as given.
		ArrayList<String> param = new ArrayList<String>();
		param.add("orderId");
		param.add(orderId + "");
		param.add("userSkillsId");
		param.add(userSkillsId + "");
		param.add("criticId");
		param.add(criticId);
		param.add("score");
		param.add(score + "");
		param.add("anonymous");
		param.add(anonymous + "");
		param.add("evalInfo");
		param.add(evalInfo);
		param.add("replyId");
		param.add(replyId);
		param.add("replyInfo");
		param.add(replyInfo);

		JSONArray jsonParams = new JSONArray();

		// Each EvalTag becomes a JSON object with id, createdTime, status and tagName. evalTags
		// must not be null, since size() is called on it. An empty list sends an empty array.
		for (int i = 0; i < evalTags.size(); i++) {
			try {
				JSONObject object = new JSONObject();
				object.put("id", evalTags.get(i).getId());
				object.put("createdTime", evalTags.get(i).getCreatedTime());
				object.put("status", evalTags.get(i).getStatus());
				object.put("tagName", evalTags.get(i).getTagName());
				jsonParams.put(object);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		ApiClient.getInstance().requestWithJsonArray(context, ApiClient.addOrderEvalUrl, "add",
				this, param, jsonParams, "evalTags");

	}

	@Override
	public void onFailure(String str, String tag) {
		// Only failures of the "add" request produce a listener call, with empty strings for
		// message and tag.
		if (TextUtils.equals(tag, "add")) {
			listener.onSuccess("", "");
		}
	}

	@Override
	public void onSuccess(String str, String tag) {
		JsonUtil.JsonType type = JsonUtil.getJsonType(str);
		// The "add" reply is checked before its JSON type, so its body is never parsed and the
		// listener gets empty strings.
		if (TextUtils.equals(tag, "add")) {
			listener.onFailure("", "");
		} else if (type.equals(JsonUtil.JsonType.JSON_TYPE_ARRAY)) {
			Gson gson = new Gson();
			java.util.List<EvalTag> msgList = gson.fromJson(str,
					new TypeToken<List<EvalTag>>() {
					}.getType());
			listener.onTagsLoaded(msgList);
		}
	}

}
