/*
 * Publishes a video record to the server and returns the created Video to a VideoListener.
 * uploadVideo packs every field into a flat list of alternating names and values and sends it
 * through ApiClient with this object as listener. onSuccess logs an object reply and parses it
 * into a Video, and onFailure forwards the error and the tag.
 */
package com.zalreto.tandou.app.presenter.video;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.requestbean.Video;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.video.VideoListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 *  视频发布
 */

public class VideoUploader implements VerifyListener {

    private Context context;
    private VideoListener callback;

    public VideoUploader(Context context, VideoListener callback){
        this.context=context;
        this.callback=callback;
    }

    public void uploadVideo(String userId, String onlyFans,int type, String videoLink, String coverLink, String videoLen,
                            String videoSize, String imgSize, String remarks, String longitude, String latitude,
                            String address, long createdTime) {
        ArrayList<String> params = new ArrayList<>();
        params.add("userId");
        params.add(userId);
        params.add("onlyFans");
        params.add(onlyFans);
        params.add("type");
        // Numeric fields are sent as decimal strings, so type 1 becomes "1" and createdTime is
        // sent as its full long value.
        params.add("" + type);
        params.add("videoLink");
        params.add(videoLink);
        params.add("coverLink");
        params.add(coverLink);
        params.add("videoLen");
        params.add(videoLen);
        params.add("videoSize");
        params.add(videoSize);
        params.add("imgSize");
        params.add(imgSize);
        params.add("longitude");
        params.add(longitude);
        params.add("latitude");
        params.add(latitude);
        params.add("createdTime");
        params.add(""+createdTime);
        // address and remarks are always sent, with null or empty text sent as an empty string, so
        // both keys appear in every request.
        if (TextUtils.isEmpty(address)) {
            params.add("address");
            params.add("");
        } else {
            params.add("address");
            params.add(address);
        }
        if (TextUtils.isEmpty(remarks)) {
            params.add("remarks");
            params.add("");
        } else {
            params.add("remarks");
            params.add(remarks);
        }
        // An empty modInfo is passed, so the tag carries nothing for the listener to match on.
        ApiClient.getInstance().sendRequest(context, ApiClient.publishVideoUrl,"",this,params);
    }

    @Override
    public void onSuccess(String result, String modInfo) {
        JsonUtil.JsonType jsonType = JsonUtil.getJsonType(result);
        // Only a JSON object reply is logged and parsed; any other reply calls no listener method.
        if (jsonType.equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)){
            LogUtil.logError("result",result);
            Type type = new TypeToken<Video>() {}.getType();
            Video video = new Gson().fromJson(result, type);
            callback.onVideoLoaded(video);
        }
    }

    @Override
    public void onFailure(String error, String modInfo) {
        callback.onFailure(error,modInfo);
    }
}
