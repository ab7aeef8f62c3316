/*
 * Searches music by name through ApiClient and hands results to an Mp3Listener. searchMp3 builds
 * the query and sends it with this object as the callback. onSuccess parses a paged JSON object
 * into Mp3Info items, and onFailure passes the failure on unchanged.
 */
package com.zalreto.tandou.app.music;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.resultbean.base.Page;
import com.zalreto.tandou.app.resultbean.music.Mp3Info;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.music.Mp3Listener;

import java.util.ArrayList;
import java.util.List;

public class Mp3SearchHelper implements VerifyListener {
	private Mp3Listener listener;
	private Context context;

	public Mp3SearchHelper(Context context, Mp3Listener listener) {
		this.context = context;
		this.listener = listener;
	}

	public void searchMp3(int pageNum, int pageSize, String filter,
			int musicType) {
		// Parameters go in as alternating name and value entries. The ints are turned into strings
		// by concatenation, so pageNum 2 becomes "2".
		ArrayList<String> params = new ArrayList<>();
		params.add("pageNum");
		params.add(pageNum + "");
		params.add("pageSize");
		params.add(pageSize + "");
		params.add("musicName");
		params.add(filter);
		params.add("musicType");
		params.add(musicType+"");
		ApiClient.getInstance().request(context, ApiClient.musicSearchUrl, "", this,
				params);
	}

	@Override
	public void onFailure(String str, String tag) {
		listener.onFailure(str,tag);
	}

	@Override
	public void onSuccess(String str, String tag) {
		// Only a JSON object is parsed. A reply of any other shape, or a page whose data is null,
		// ends without calling the listener.
		if (JsonUtil.getJsonType(str).equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
			Gson gson = new Gson();
			Page<Mp3Info> page = gson.fromJson(str,
					new TypeToken<Page<Mp3Info>>() {
					}.getType());
			List<Mp3Info> msgList = page.getData();

			if(msgList!=null){
				listener.onMp3Loaded(msgList);
			}
		}
	}
}
