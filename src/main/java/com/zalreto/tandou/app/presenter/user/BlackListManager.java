/*
 * Adds and removes blacklist entries between two users and loads a blacklist, reporting through a
 * BlackListListener. Each public method builds a flat list of alternating parameter names and
 * values and sends it through ApiClient with this object as the listener. All three requests share
 * one onSuccess, which tells them apart only by the modInfo string the caller supplies.
 */
package com.zalreto.tandou.app.presenter.user;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.resultbean.BlackBean;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.social.BlackListListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class BlackListManager implements VerifyListener {
    private Context context;
    private BlackListListener callback;

    public BlackListManager(Context context, BlackListListener callback){
        this.context=context;
        this.callback=callback;
    }

    public void addToBlacklist(String pullUserId,String coverUserId,String modInfo){
        ArrayList<String> params = new ArrayList<>();
        params.add("pullUserId");
        params.add(pullUserId);
        params.add("coverUserId");
        params.add(coverUserId);
        // onSuccess reports the add only if modInfo is exactly "add"; any other value makes it try
        // to parse the reply as a list.
        ApiClient.getInstance().sendRequest(context, ApiClient.blacklistAddUrl,modInfo,this,params);
    }

    public void removeFromBlacklist(String pullUserId,String coverUserId,String modInfo){
        ArrayList<String> params = new ArrayList<>();
        params.add("pullUserId");
        params.add(pullUserId);
        params.add("coverUserId");
        params.add(coverUserId);
        ApiClient.getInstance().sendRequest(context, ApiClient.blacklistRemoveUrl,modInfo,this,params);
    }

    public void checkBlacklist(String pullUserId,String modInfo){
        ArrayList<String> params = new ArrayList<>();
        params.add("pullUserId");
        params.add(pullUserId);
        // Callers must pass a modInfo other than "add" or "remove", since those values make
        // onSuccess report a block result instead of parsing the list.
        ApiClient.getInstance().sendRequest(context, ApiClient.blacklistListUrl,modInfo,this,params);
    }

    @Override
    public void onSuccess(String result, String modInfo) {
        if (TextUtils.equals(modInfo,"add")){
            callback.onBlackSuccess("拉黑成功",modInfo);
        } else if (TextUtils.equals(modInfo,"remove")){
            callback.onBlackSuccess("移除拉黑成功",modInfo);
        } else {
            JsonUtil.JsonType jsonType = JsonUtil.getJsonType(result);
            // The list reply must be a JSON array; a JSON object reply, for example, calls no
            // listener method.
            if (jsonType.equals(JsonUtil.JsonType.JSON_TYPE_ARRAY)){
                Type type = new TypeToken<List<BlackBean>>(){}.getType();
                List<BlackBean> blackBeanList=new Gson().fromJson(result, type);
                callback.onListLoaded(blackBeanList);
            }
        }
    }

    @Override
    public void onFailure(String error, String modInfo) {
        // Failures from all three requests land here, and modInfo lets the listener tell which one
        // failed.
        callback.onBlackFailure(error,modInfo);
    }
}
