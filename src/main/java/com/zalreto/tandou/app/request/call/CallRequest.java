/*
 * Sends call lifecycle requests (launch, receive, end and fee deduction) through the shared
 * ApiClient singleton and reports each result to a ChatListener. Every method builds a flat list
 * of alternating parameter names and values, then passes this object as the callback, so one
 * onSuccess/onFailure pair serves all four requests. Each request carries its own tag string:
 * "launch", "receive", "end" or "deductfee". onSuccess forwards both of its arguments unchanged,
 * so the listener can only tell the four results apart from those arguments.
 */
package com.zalreto.tandou.app.request.call;

import android.content.Context;

import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.msg.ChatListener;
import com.zalreto.tandou.app.util.request.ApiClient;

import java.util.ArrayList;

public class CallRequest implements VerifyListener {
    private Context context;
    private ChatListener listener;

    public CallRequest(Context context, ChatListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * 发起通话
     */
    public void launchCall(String callerId, String receiveId, int callType) {
        // Entries must stay in name, value order, because each value directly follows its name.
        // callType goes through String.valueOf because the list holds only strings, so 2 becomes
        // "2".
        ArrayList<String> arrayList = new ArrayList<String>();
        arrayList.add("callerId");
        arrayList.add(callerId);
        arrayList.add("receiveId");
        arrayList.add(receiveId);
        arrayList.add("callType");
        arrayList.add(String.valueOf(callType));
        ApiClient.getInstance().request(context, ApiClient.callLaunchUrl, "launch", this, arrayList);
    }

    /**
     * 接听通话
     */
   public void receiveCall(String channelId,String callerId,String receiveId,int callType){
       // Same layout as launchCall with channelId placed first, giving eight entries for four
       // parameters.
       ArrayList<String> arrayList = new ArrayList<String>();
       arrayList.add("channelId");
       arrayList.add(channelId);
       arrayList.add("callerId");
       arrayList.add(callerId);
       arrayList.add("receiveId");
       arrayList.add(receiveId);
       arrayList.add("callType");
       arrayList.add(String.valueOf(callType));
       ApiClient.getInstance().request(context, ApiClient.callReceiveUrl, "receive", this, arrayList);
   }

   /**
    * endCall and deductFee send the same two parameters, channelId and userId, and differ only in
    * endpoint and tag.
    */
   public void endCall(String channelId,String userId){
       ArrayList<String> arrayList = new ArrayList<String>();
       arrayList.add("channelId");
       arrayList.add(channelId);
       arrayList.add("userId");
       arrayList.add(userId);
       ApiClient.getInstance().request(context, ApiClient.callEndUrl, "end", this, arrayList);
   }

   public void deductFee(String channelId,String userId){
       ArrayList<String> arrayList = new ArrayList<String>();
       arrayList.add("channelId");
       arrayList.add(channelId);
       arrayList.add("userId");
       arrayList.add(userId);
       ApiClient.getInstance().request(context, ApiClient.callDeductFeeUrl, "deductfee", this, arrayList);
   }


    @Override
    public void onSuccess(String t, String url) {
        // The raw response text is not parsed here. It reaches the listener as received, together
        // with the callback's second argument.
        listener.onCallSuccess(t,url);
    }

    @Override
    public void onFailure(String t, String m) {
        listener.onCallFailure(t,m);
    }
}
