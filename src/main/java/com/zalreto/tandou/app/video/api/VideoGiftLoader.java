/*
 * Fetches one page of gifts for a video on behalf of a GiftView2. loadGifts sends videoId, pageNum
 * and pageSize to the user gift list URL with an empty tag. onSuccess parses a JSON object body
 * with Gson into a Page of VideoGift and passes the whole Page to onGiftsLoaded. Failures go
 * unparsed, with their tag, to onRequestFailed.
 */
package com.zalreto.tandou.app.video.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.contract.video.GiftView2;
import com.zalreto.tandou.app.resultbean.base.Page;
import com.zalreto.tandou.app.resultbean.video.VideoGift;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 获取视频礼物列表
 */
public class VideoGiftLoader implements VerifyListener {

    private GiftView2 listener;
    private Context context;

    public VideoGiftLoader(Context context,GiftView2 listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String result, String tag) {
        if (JsonUtil.getJsonType(result).equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
            // The TypeToken keeps the generic argument, so Gson fills the Page with VideoGift
            // items rather than untyped maps.
            Type type = new TypeToken<Page<VideoGift>>() {
            }.getType();
            Page<VideoGift> resultBean = new Gson().fromJson(result, type);
            listener.onGiftsLoaded(resultBean);
        }
    }

    @Override
    public void onFailure(String result, String tag) {
        listener.onRequestFailed(result,tag);
    }

    /**
     * 根据videoId 获取视频礼物列表
     */
    public void loadGifts(String videoId, int pageNum, String pageSize) {
        ArrayList<String> urlList = new ArrayList<String>();
        urlList.add("videoId");
        urlList.add(videoId);
        urlList.add("pageNum");
        // pageNum is an int and is turned into text by concatenation, so 2 becomes "2". pageSize
        // already arrives as a String.
        urlList.add(pageNum + "");
        urlList.add("pageSize");
        urlList.add(pageSize);
        ApiClient.getInstance().request(context, ApiClient.userGiftListUrl,
                "", this, urlList);
    }
}
