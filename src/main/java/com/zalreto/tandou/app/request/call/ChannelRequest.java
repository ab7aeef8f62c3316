/*
 * Drives the channel flow: match a channel, remove a user's booking, create a call on a channel
 * and close a channel. Each step posts to its own endpoint through ApiClient with a tag chosen by
 * the caller. All four steps share one callback pair. On success the response body is discarded
 * and the FriendActionListener gets only the second callback argument. A caller that needs to tell
 * the steps apart should therefore pass distinct tags.
 */
package com.zalreto.tandou.app.request.call;

import android.content.Context;

import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.msg.FriendActionListener;
import com.zalreto.tandou.app.util.request.ApiClient;

import java.util.ArrayList;

public class ChannelRequest implements VerifyListener {
    private Context context;
    private FriendActionListener listener;

    public ChannelRequest(Context context, FriendActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 匹配通道
     */
    public void matchChannel(String userId,int screen,int userSex,String url){
        // screen and userSex are ints turned into decimal strings, so screen 0 is sent as "0" and
        // userSex 1 as "1".
        ArrayList <String> arrayList=new ArrayList <>();
        arrayList.add("userId");
        arrayList.add(userId);
        arrayList.add("screen");
        arrayList.add(String.valueOf(screen));
        arrayList.add("userSex");
        arrayList.add(String.valueOf(userSex));
        ApiClient.getInstance().request(context, ApiClient.bulletMatchUrl, url, this, arrayList);
    }

    /**
     * 删除用户预约
     */
   public void queryUserChannel(String userId,String url){
       ArrayList <String> arrayList=new ArrayList <>();
       arrayList.add("userId");
       arrayList.add(userId);
       ApiClient.getInstance().request(context, ApiClient.bulletRemoveUrl, url, this, arrayList);
   }

   /**
    * Sends the same four parameters in the same order as CallRequest.receiveCall. It differs in
    * posting to bulletReceiveUrl and in using the caller's tag.
    */
   public void createCall(String channelId,String callerId,String receiveId,int callType,String url){
       ArrayList <String> arrayList=new ArrayList <>();
       arrayList.add("channelId");
       arrayList.add(channelId);
       arrayList.add("callerId");
       arrayList.add(callerId);
       arrayList.add("receiveId");
       arrayList.add(receiveId);
       arrayList.add("callType");
       arrayList.add(String.valueOf(callType));
       ApiClient.getInstance().request(context, ApiClient.bulletReceiveUrl, url, this, arrayList);
   }

   public void closeChannel(String channelId,String url){
       ArrayList <String> arrayList=new ArrayList <>();
       arrayList.add("channelId");
       arrayList.add(channelId);
       ApiClient.getInstance().request(context, ApiClient.bulletEndUrl, url, this, arrayList);
   }


    @Override
    public void onSuccess(String t, String url) {
        // Only the second argument reaches the listener, and the response text t is dropped.
        listener.onChannelSuccess(url);
    }



    @Override
    public void onFailure(String t, String m) {
        // Both failure arguments are forwarded, unlike success, which keeps only one.
        listener.onChannelFailure(t,m);

    }
}
