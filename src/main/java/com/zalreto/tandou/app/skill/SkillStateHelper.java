/*
 * Asks the server for the status of one of a user's skills and reports to a SkillActionListener. A
 * successful reply's raw body is passed to the listener without parsing. Failures forward both
 * arguments unchanged.
 */
package com.zalreto.tandou.app.skill;

import android.content.Context;

import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.skill.SkillActionListener;

import java.util.ArrayList;

public class SkillStateHelper implements VerifyListener {

    private Context context;
    private SkillActionListener skillStateView;

    public SkillStateHelper(Context context, SkillActionListener skillStateView) {
        this.context = context;
        this.skillStateView = skillStateView;
    }

    @Override
    public void onFailure(String message, String s) {
        skillStateView.onFailure(message, s);
    }

    @Override
    public void onSuccess(String response, String s) {
        skillStateView.onError(response);
    }

    public void requestSkillState(String userId,int skillId){
        ArrayList<String> params = new ArrayList();
        params.add("userId");
        params.add(userId);
        params.add("skillsId");
        // The int skill id becomes a string by concatenation, so 7 is sent as "7".
        params.add("" + skillId);
        ApiClient.getInstance().request(context,ApiClient.skillsUserStatusUrl,"",this,params);
    }

}
