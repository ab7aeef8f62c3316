/*
 * Sends a new service price for a skill record and tells a SkillTagListener to refresh when the
 * server answers. Any successful reply triggers onRefresh, whatever its body. Failures forward the
 * message and the second argument unchanged.
 */
package com.zalreto.tandou.app.skill;

import android.content.Context;

import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.skill.SkillTagListener;

import java.util.ArrayList;

public class SkillPriceHelper implements VerifyListener {

    private Context context;
    private SkillTagListener skillPriceView;

    public SkillPriceHelper(Context context, SkillTagListener skillPriceView) {
        this.context = context;
        this.skillPriceView = skillPriceView;
    }

    @Override
    public void onFailure(String message, String s) {
        skillPriceView.onFailure(message, s);
    }

    @Override
    public void onSuccess(String response, String s) {
        skillPriceView.onRefresh();
    }

    /**
     * The id parameter is filled from userId. The price is sent as the string given, so "5" goes
     * out as is, with no parsing or range check.
     */
    public void updateServicePrice(String userId, String coinPerSecond) {
        ArrayList<String> params = new ArrayList<>();
        params.add("id");
        params.add(userId);
        params.add("servicePrice");
        params.add(coinPerSecond);
        ApiClient.getInstance().request(context, ApiClient.skillsPriceModifyUrl, "",
                this, params);
    }
}
