/*
 * Turns a skill on or off for a record by sending the given switch value, then hands the raw
 * response body to a SkillReportListener without parsing it. Failures are forwarded with both
 * arguments unchanged.
 */
package com.zalreto.tandou.app.skill;

import android.content.Context;

import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.skill.SkillReportListener;

import java.util.ArrayList;

public class SkillSwitchHelper implements VerifyListener{
    private Context context;
    private SkillReportListener skillSwitchView;

    public SkillSwitchHelper(Context context, SkillReportListener skillSwitchView) {
        this.context = context;
        this.skillSwitchView = skillSwitchView;
    }

    @Override
    public void onFailure(String message, String s) {
        skillSwitchView.onFailure(message, s);
    }

    @Override
    public void onSuccess(String response, String s) {
        skillSwitchView.onError(response);
    }

    /**
     * isSwitchOn is sent as isSwitch exactly as given, so the caller picks its string form. The
     * record id is taken from the userId argument.
     */
    public void updateSkillSwitch(String userId,String isSwitchOn){
        ArrayList<String> params = new ArrayList();
        params.add("id");
        params.add(userId);
        params.add("isSwitch");
        params.add(isSwitchOn);
        ApiClient.getInstance().request(context, ApiClient.skillsSwitchModifyUrl, "",
                this, params);
    }
}
