/*
 * Loads the city ranking for a user and passes it to a CityRankListener. loadCityRank tags its
 * request with modInfo "rank", and onSuccess handles only replies carrying that tag, parsing a
 * JSON object into CityRankInfo.
 */
package com.zalreto.tandou.app.presenter.user;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.resultbean.rank.CityRankInfo;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.social.CityRankListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class CityRankLoader implements VerifyListener {

    private Context context;
    private CityRankListener callback;

    public CityRankLoader(Context context,CityRankListener callback){
        this.context=context;
        this.callback=callback;
    }

    public void loadCityRank(String userId){
        ArrayList<String> params = new ArrayList<>();
        params.add("userId");
        params.add(userId);
        // The "rank" tag here must match the check in onSuccess, or replies are silently ignored.
        ApiClient.getInstance().sendRequest(context, ApiClient.cityRankUrl,"rank",this,params);
    }

    @Override
    public void onSuccess(String result, String modInfo) {
        JsonUtil.JsonType jsonType = JsonUtil.getJsonType(result);
        // Both the tag and the JSON object type must match; otherwise the reply is dropped without
        // calling the listener.
        if (TextUtils.equals(modInfo,"rank")) {
            if (jsonType.equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
                Type type = new TypeToken<CityRankInfo>() {}.getType();
                CityRankInfo cityRankInfo = new Gson().fromJson(result, type);
                callback.onRankLoaded(cityRankInfo);
            }
        }
    }

    @Override
    public void onFailure(String error, String modInfo) {
        // Failures reach the listener with the error text and the tag as received.
        callback.onFailure(error,modInfo);
    }
}
