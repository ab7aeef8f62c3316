/*
 * Fetches the list of music categories with no parameters and delivers them to a
 * MusicChannelListener. onSuccess parses the reply as a JSON array of MusicChannelBean. onFailure
 * hands only the message to onError and drops the tag.
 */
package com.zalreto.tandou.app.music;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.resultbean.music.MusicChannelBean;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.music.MusicChannelListener;

import java.util.List;

/**
 * @desc 音乐分类
 */
public class MusicChannelHelper implements VerifyListener {
	private MusicChannelListener listener;
	private Context context;

	public MusicChannelHelper(Context context, MusicChannelListener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void loadChannels() {
		ApiClient.getInstance().request(context, ApiClient.musicClsListUrl, "",
				this, null);
	}

	@Override
	public void onFailure(String str, String tag) {
		listener.onError(str);
	}

	@Override
	public void onSuccess(String str, String tag) {
		// A reply that is not a JSON array is ignored, so the listener hears nothing in that case.
		if (JsonUtil.getJsonType(str).equals(JsonUtil.JsonType.JSON_TYPE_ARRAY)) {
			Gson gson = new Gson();
			java.util.List<MusicChannelBean> msgList = gson.fromJson(str,
					new TypeToken<List<MusicChannelBean>>() {
					}.getType());
			listener.onChannelsLoaded(msgList);
		}
	}

}
