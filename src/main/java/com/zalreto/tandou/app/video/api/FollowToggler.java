package com.zalreto.tandou.app.video.api;

import android.content.Context;
import android.text.TextUtils;

import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.contract.video.ContactView;
import com.zalreto.tandou.app.util.request.ApiClient;

import java.util.ArrayList;

/**
 * 关注与取消关注
 */
public class FollowToggler implements VerifyListener {

    private ContactView listener;
    private Context context;

    public FollowToggler(Context context,ContactView listener){
        this.context = context;
        this.listener = listener;
    }

    /**
     * The body is not parsed. The message is chosen only by the tag the caller passed to follow or
     * unfollow. Only "add" and "remove" reach onFollowSuccess, and any other tag gets no callback
     * here.
     */
    @Override
    public void onSuccess(String result, String tag) {
        if (TextUtils.equals(tag, "add")) {
            listener.onFollowSuccess("关注成功", tag);
        } else if (TextUtils.equals(tag, "remove")) {
            listener.onFollowSuccess("取消关注成功", tag);
        }
    }

    @Override
    public void onFailure(String result, String tag) {
        listener.onFollowFailure(result, tag);
    }

    /**
     * 关注
     * @param followId 关注用户
     * @param attentId   被关注用户id
     * @param origin  来源
     * @param tag 标识符
     */
    public void follow(String followId, String attentId,String origin,String tag) {
        // The tag given here comes back in the callback, so pass "add" if the view should show its
        // message.
        ArrayList<String> urlList = new ArrayList<String>();
        urlList.add("followId");
        urlList.add(followId);
        urlList.add("attentId");
        urlList.add(attentId);
        urlList.add("origin");
        urlList.add(origin);
        ApiClient.getInstance().request(context, ApiClient.addFollowUrl, tag, this, urlList);
    }

    /**
     * 取消关注
     */
    public void unfollow(String followId, String attentId,String tag) {
        // Pass "remove" here for the same reason. origin is not sent on this request.
        ArrayList<String> urlList = new ArrayList<String>();
        urlList.add("followId");
        urlList.add(followId);
        urlList.add("attentId");
        urlList.add(attentId);
        ApiClient.getInstance().request(context, ApiClient.removeFollowUrl,
                tag, this, urlList);
    }
}
