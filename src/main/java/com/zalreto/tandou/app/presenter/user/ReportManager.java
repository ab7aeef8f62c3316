/*
 * Sends report requests and tells a SocialReportListener the outcome. Both report methods build
 * alternating name and value lists and pass the caller's modInfo through ApiClient. onSuccess
 * reports a fixed success message without reading the reply, and onFailure forwards the error
 * text.
 */
package com.zalreto.tandou.app.presenter.user;

import android.content.Context;

import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.social.SocialReportListener;

import java.util.ArrayList;

public class ReportManager implements VerifyListener {
    private Context context;
    private SocialReportListener callback;

    public ReportManager(Context context, SocialReportListener callback){
        this.context=context;
        this.callback=callback;
    }

    public void reportContent(String reportUserId,String momentId,int reportReason,String modInfo){
        ArrayList<String> params = new ArrayList<>();
        params.add("reportUserId");
        params.add(reportUserId);
        params.add("reportedId");
        params.add(momentId);
        params.add("reason");
        // The reason code is sent as a decimal string, so 3 becomes "3".
        params.add(String.valueOf(reportReason));
        ApiClient.getInstance().sendRequest(context, ApiClient.reportUserUrl,modInfo,this,params);
    }

    /**
     * Like reportContent, but it also sends reportedUserId and goes to a different endpoint.
     */
    public void reportUser(String reportUserId,String reportedUserId,String momentId,int reportReason,String modInfo){
        ArrayList<String> params = new ArrayList<>();
        params.add("reportUserId");
        params.add(reportUserId);
        params.add("reportedUserId");
        params.add(reportedUserId);
        params.add("reportedId");
        params.add(momentId);
        params.add("reason");
        params.add(String.valueOf(reportReason));
        ApiClient.getInstance().sendRequest(context, ApiClient.reportVideoUrl,modInfo,this,params);
    }

    @Override
    public void onSuccess(String result, String modInfo) {
        // The reply body is not checked, so any success callback counts as a finished report;
        // modInfo tells the listener which report it was.
        callback.onReportSuccess("举报成功", modInfo);
    }

    @Override
    public void onFailure(String error, String modInfo) {
        callback.onReportFailure(error,modInfo);
    }
}
