package com.zalreto.tandou.app.video.api;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.contract.video.VideoDetailView;
import com.zalreto.tandou.app.requestbean.Video;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 视频详情
 */
public class VideoDetailLoader implements VerifyListener {
    private VideoDetailView listener;
    private Context context;

    public VideoDetailLoader(Context context,VideoDetailView listener){
        this.context = context;
        this.listener = listener;
    }


    /**
     * Only a JSON object body is parsed into a Video and passed to onVideoLoaded. Other
     * bodies reach the view through neither callback.
     */
    @Override
    public void onSuccess(String result, String tag) {
        if (JsonUtil.getJsonType(result).equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
            Type type = new TypeToken<Video>() {
            }.getType();
            Video resultBean = new Gson().fromJson(result, type);
            listener.onVideoLoaded(resultBean);
        }
    }

    /**
     * The tag is dropped here, so onError receives only the body.
     */
    @Override
    public void onFailure(String result, String tag) {
        listener.onError(result);
    }

    /**
     * 加载视频详情
     * @param id 视频id
     */
    public void loadVideoDetail(String id) {
        // The single parameter is the video id, sent under the name "id".
        ArrayList<String> urlList = new ArrayList<String>();
        urlList.add("id");
        urlList.add(id);
        ApiClient.getInstance().request(context, ApiClient.videoInfoUrl,
                "", this, urlList);
    }
}
