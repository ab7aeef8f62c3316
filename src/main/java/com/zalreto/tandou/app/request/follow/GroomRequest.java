/*
 * Fetches a recommended-user list for a user id and hands the parsed list to a GroomListener.
 * loadGroomList posts userId with an empty tag. onSuccess parses only a JSON array response into
 * GroomBean objects.
 */
package com.zalreto.tandou.app.request.follow;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.follow.GroomListener;
import com.zalreto.tandou.app.resultbean.follow.GroomBean;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;

import java.util.ArrayList;
import java.util.List;

public class GroomRequest implements VerifyListener {
    private Context context;
    private GroomListener listener;
    private int type=0;

    public GroomRequest(Context context, GroomListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String t, String url) {
        JsonUtil.JsonType type= JsonUtil.getJsonType(t);
        // Any non-array response, including a JSON object, triggers no callback.
        if (type.equals(JsonUtil.JsonType.JSON_TYPE_ARRAY)) {
            List<GroomBean> groomBeanList = new Gson().fromJson(t, new TypeToken<List<GroomBean>>() {
            }.getType());
            listener.onListLoaded(groomBeanList);
        }
    }

    @Override
    public void onFailure(String t, String m) {
        listener.onLoadFailure(t, m);
    }

    public void loadGroomList(String useId){
        ArrayList<String> arrayList = new ArrayList<String>();
        // The parameter is sent under the name "userId", taking its value from the argument useId.
        arrayList.add("userId");
        arrayList.add(useId);
        ApiClient.getInstance().request(context, ApiClient.groomUserListUrl, "", this,arrayList);
    }
}
