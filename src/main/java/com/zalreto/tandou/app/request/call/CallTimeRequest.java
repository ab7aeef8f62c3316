/*
 * Requests extra call time by posting receiveId and userId to the overtime endpoint and reports
 * the outcome to a PasswordListener. The caller supplies the tag string. On success the response
 * body is replaced by a fixed message.
 */
package com.zalreto.tandou.app.request.call;

import android.content.Context;

import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view2.PasswordListener;
import com.zalreto.tandou.app.util.request.ApiClient;

import java.util.ArrayList;

public class CallTimeRequest implements VerifyListener {
    private Context context;
    private PasswordListener listener;

    public CallTimeRequest(Context context, PasswordListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void addCallTime(String receiveId,String userId,String url){
        ArrayList<String> arrayList=new ArrayList<String>();
        arrayList.add("receiveId");
        arrayList.add(receiveId);
        arrayList.add("userId");
        arrayList.add(userId);
        // The url argument goes in the tag position, not the endpoint position. The endpoint is
        // always bulletOvertimeUrl.
        ApiClient.getInstance().request(context, ApiClient.bulletOvertimeUrl, url, this, arrayList);
    }

    @Override
    public void onSuccess(String t, String url) {
        // The server text t is ignored here, so the listener always receives "加时成功" plus the
        // second callback argument.
        listener.onPasswordSuccess("加时成功",url);
    }

    @Override
    public void onFailure(String t, String m) {
        listener.onPasswordFailure(t,m);
    }
}
