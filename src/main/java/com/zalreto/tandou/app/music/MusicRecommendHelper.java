/*
 * Loads one page of music for a category and a music type, and delivers the parsed
 * MusicRecommendBean to a MusicRecommendListener. loadRecommend sends the request with this object
 * as the callback. onSuccess parses the reply, and onFailure forwards only the message to onError.
 */
package com.zalreto.tandou.app.music;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.resultbean.music.MusicRecommendBean;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.music.MusicRecommendListener;

import java.util.ArrayList;

/**
 * @desc 推荐音乐
 */
public class MusicRecommendHelper implements VerifyListener {
	private MusicRecommendListener listener;
	private Context context;

	public MusicRecommendHelper(Context context, MusicRecommendListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void loadRecommend(int page, String pageSize, int musicClsId,
			int musicType) {
		// pageSize already arrives as a string and is added as is. The int arguments are converted
		// by string concatenation, so musicClsId 7 becomes "7".
		ArrayList<String> params = new ArrayList<>();
		params.add("pageNum");
		params.add(page + "");
		params.add("pageSize");
		params.add(pageSize);
		params.add("musicClsId");
		params.add(musicClsId + "");
		params.add("musicType");
		params.add(musicType + "");
		ApiClient.getInstance().request(context, ApiClient.musicListUrl, "", this,
				params);
	}

	@Override
	public void onFailure(String str, String tag) {
		listener.onError(str);
	}

	@Override
	public void onSuccess(String str, String tag) {
		// The whole JSON object becomes one MusicRecommendBean. Replies of any other JSON type
		// produce no callback.
		if (JsonUtil.getJsonType(str).equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
			Gson gson = new Gson();
			MusicRecommendBean msgList = gson.fromJson(str,
					new TypeToken<MusicRecommendBean>() {
					}.getType());
			listener.onRecommendLoaded(msgList);
		}
	}

}
