/*
 * Matches the phone's contacts against the server. matchMobile turns each PhoneInfo into a JSON
 * object with name and telephone and collects these into a JSONArray. It sends that array
 * alongside userId through ApiClient.requestWithJsonArray under the name "mailList". If the
 * response is a JSON array, it is parsed into MobileMatchBean objects for a MobileMatchListener.
 * The raw text is logged on both success and failure.
 */
package com.zalreto.tandou.app.request.follow;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.follow.MobileMatchListener;
import com.zalreto.tandou.app.resultbean.follow.MobileMatchBean;
import com.zalreto.tandou.app.resultbean.follow.PhoneInfo;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.request.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MobileMatchRequest implements VerifyListener {
    private Context context;
    private MobileMatchListener listener;
    private int type=0;

    public MobileMatchRequest(Context context, MobileMatchListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String t, String url) {
        LogUtil.logError("getMatch",t);
        JsonUtil.JsonType type= JsonUtil.getJsonType(t);
        // A response that is not an array is logged but gives the listener no callback.
        if (type.equals(JsonUtil.JsonType.JSON_TYPE_ARRAY)) {
            List<MobileMatchBean> mobileMatchBeanList = new Gson().fromJson(t, new TypeToken<List<MobileMatchBean>>() {
            }.getType());
            listener.onMatchLoaded(mobileMatchBeanList);
        }
    }

    @Override
    public void onFailure(String t, String m) {
        LogUtil.logError("getMatch",t);
        listener.onFailure(t,m);
    }

    /**
     * 通讯录匹配
     */
    public void matchMobile(String userId, List <PhoneInfo> phoneInfos){
        // This list is typed Object, unlike the String lists in the other request classes. It
        // carries only the userId name and value, while the contacts travel separately in
        // jsonArray.
        ArrayList<Object> arrayList=new ArrayList<>();
        arrayList.add("userId");
        arrayList.add(userId);
        JSONArray jsonArray=new JSONArray();
        // An empty phoneInfos yields an empty array, which is still sent. A null phoneInfos throws
        // NullPointerException at size().
        for (int i=0;i<phoneInfos.size();i++){
            try {
                JSONObject object=new JSONObject();
                object.put("name",phoneInfos.get(i).getName());
                object.put("telephone",phoneInfos.get(i).getTelephone());
                jsonArray.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        ApiClient.getInstance().requestWithJsonArray(context, ApiClient.mailListMatchUrl, "", this,arrayList,jsonArray,"mailList");
    }
}
