/*
 * Handles following or unfollowing a user and loading a paged fans or follow list, with one
 * callback pair whose parsing is fixed by the type given at construction. With type 0, a success
 * is read as a JSON array and delivered through onListLoaded, and failures go to onFailure. Any
 * other type reads a JSON object as a Page and uses onPageLoaded and onPageFailure. Both requests
 * pass an empty tag, so the instance's type, not the request made, decides how a response is
 * handled.
 */
package com.zalreto.tandou.app.request.follow;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.follow.FollowPageListener;
import com.zalreto.tandou.app.resultbean.base.Page;
import com.zalreto.tandou.app.resultbean.follow.FollowAndFans;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.request.ApiClient;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注/取消关注
 */
public class FollowRequest implements VerifyListener {
    private Context context;
    private FollowPageListener listener;
    /**
     * Set once in the constructor: 0 selects list handling and any other value selects page
     * handling.
     */
    private int type=0;

    public FollowRequest(Context context, FollowPageListener listener,int type) {
        this.context = context;
        this.listener = listener;
        this.type=type;
    }

    @Override
    public void onSuccess(String t, String url) {
        LogUtil.logError("succ", t);
        // This local type shadows the field, so the test below uses this.type to reach the field.
        JsonUtil.JsonType type= JsonUtil.getJsonType(t);
        // A mismatched shape is ignored without any callback. For example, an object response
        // while type is 0 calls nothing.
        if (this.type==0) {
            if (type.equals(JsonUtil.JsonType.JSON_TYPE_ARRAY)){
                List<FollowAndFans> followAndFansList=new Gson().fromJson(t,new TypeToken<List<FollowAndFans>>(){}.getType());
                listener.onListLoaded(followAndFansList);
            }
        }else {
            if (type.equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
                Page<FollowAndFans> followAndFansList = new Gson().fromJson(t, new TypeToken<Page<FollowAndFans>>() {
                }.getType());
                listener.onPageLoaded(followAndFansList);
            }
        }
    }

    @Override
    public void onFailure(String t, String m) {
        LogUtil.logError("fail", t);
        // No local variable shadows the field in this method, so type here is the constructor
        // value.
        if (type==0){
            listener.onFailure(t, m);
        }else {
            listener.onPageFailure(t,m);
        }

    }

    /**
     * 关注/取消关注
     */
    public void follow(String followId) {
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("followId");
        arrayList.add(followId);
        // Only followId is sent, and the same call is documented as both following and
        // unfollowing.
        ApiClient.getInstance().request(context, ApiClient.followUserUrl, "", this,arrayList);
    }

    /**
     * 粉丝/关注 列表
     * @param pageNum 页码
     * @param pageSize 页容量
     * @param attentId 用户ID
     */
    public void loadFollowPage(int pageNum,String pageSize,String attentId){
        ArrayList<String> arrayList=new ArrayList<>();
        arrayList.add("pageNum");
        // pageNum is an int converted by concatenation, so 2 becomes "2". pageSize is already a
        // String and is added as is.
        arrayList.add(pageNum+"");
        arrayList.add("pageSize");
        arrayList.add(pageSize);
        arrayList.add("attentId");
        arrayList.add(attentId);
        ApiClient.getInstance().request(context, ApiClient.fansListUrl, "", this,arrayList);
    }

}
