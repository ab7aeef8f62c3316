/*
 * Searches users by name for a given user, one page at a time. It sends pageNum, userId, pageSize
 * and searchName, and on success parses a JSON object response into a Page of UserBean for a
 * FansListener. Responses that are not objects produce no callback, and failures pass both
 * arguments through.
 */
package com.zalreto.tandou.app.request.follow;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.follow.FansListener;
import com.zalreto.tandou.app.resultbean.base.Page;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;

import java.util.ArrayList;

/**
 * 用户搜索
 */
public class UserSearchRequest implements VerifyListener {
    private Context context;
    private FansListener listener;
    private int type=0;

    public UserSearchRequest(Context context, FansListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String t, String url) {
        JsonUtil.JsonType type= JsonUtil.getJsonType(t);
        // A page arrives as a single JSON object, so an array response is ignored rather than
        // parsed.
        if (type.equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
            Page<UserBean> userBeanPage=new Gson().fromJson(t,new TypeToken<Page<UserBean>>(){}.getType());
            listener.onPageLoaded(userBeanPage);
        }
    }

    @Override
    public void onFailure(String t, String m) {
        listener.onFailure(t,m);
    }

    public void searchUsers(String userId,int pageNum,int pageSize,String searchName){
        ArrayList<String> arrayList=new ArrayList<String>();
        arrayList.add("pageNum");
        // The ints are turned into text by concatenation with an empty string. For example,
        // pageNum 1 and pageSize 20 are sent as "1" and "20".
        arrayList.add(pageNum+"");
        arrayList.add("userId");
        arrayList.add(userId);
        arrayList.add("pageSize");
        arrayList.add(pageSize+"");
        arrayList.add("searchName");
        arrayList.add(searchName);
        ApiClient.getInstance().request(context, ApiClient.searchUserUrl, "", this, arrayList);
    }
}
