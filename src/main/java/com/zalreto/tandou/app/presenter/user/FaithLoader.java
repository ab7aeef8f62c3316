/*
 * Loads one page of a user's credit log and hands it to a FaithListener as a FaithBean. loadFaith
 * sends the user id and paging values through ApiClient with this object as listener; onSuccess
 * parses an object reply and onFailure forwards only the error text.
 */
package com.zalreto.tandou.app.presenter.user;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.resultbean.user.FaithBean;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.social.FaithListener;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class FaithLoader implements VerifyListener {
    private Context context;
    private FaithListener callback;

    public FaithLoader(Context context, FaithListener callback) {
        this.context = context;
        this.callback = callback;
    }

    public void loadFaith(String userId, int pageNum, int pageSize) {
        ArrayList<String> params = new ArrayList<>();
        params.add("userId");
        params.add(userId);
        params.add("pageNum");
        // Page values are sent as decimal strings, so pageNum 2 and pageSize 20 become "2" and
        // "20".
        params.add(String.valueOf(pageNum));
        params.add("pageSize");
        params.add(String.valueOf(pageSize));
        ApiClient.getInstance().sendRequest(context, ApiClient.creditLogListUrl, "", this, params);
    }

    @Override
    public void onSuccess(String result, String modInfo) {
        JsonUtil.JsonType jsonType = JsonUtil.getJsonType(result);
        // A reply that is not a JSON object is ignored, so the listener gets neither a result nor
        // an error.
        if (jsonType.equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
            Type type = new TypeToken<FaithBean>() {}.getType();
            FaithBean faithBean = new Gson().fromJson(result, type);
            callback.onFaithLoaded(faithBean);
        }
    }

    @Override
    public void onFailure(String error, String modInfo) {
        // modInfo is dropped here; loadFaith always sends an empty one.
        callback.onError(error);
    }
}
