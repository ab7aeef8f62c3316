/*
 * Serves a skill screen through one SkillListListener with three requests: a user's skill list,
 * one skill's detail, and the coupons for a user and skill. Each request sets its own tag
 * ("skill", "detail" or "coupon"). onSuccess branches on that tag and then on the JSON shape,
 * parses the reply with Gson and calls the matching listener method. A reply whose shape does not
 * fit its tag, or one with an unknown tag, triggers no callback. Every failure goes to
 * onSkillListFailure, whichever request failed.
 */
package com.zalreto.tandou.app.skill;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalreto.tandou.app.resultbean.order.Coupon;
import com.zalreto.tandou.app.resultbean.skill.Skill;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.skill.SkillListListener;

import java.util.ArrayList;
import java.util.List;

public class SkillDetailHelper implements VerifyListener {

    private Context context;
    private SkillListListener skillDetailView;

    public SkillDetailHelper(Context context, SkillListListener skillDetailView) {
        this.context = context;
        this.skillDetailView = skillDetailView;
    }

    @Override
    public void onFailure(String message, String code) {
        skillDetailView.onSkillListFailure(message, code);
    }

    @Override
    public void onSuccess(String response, String tag) {
        // The JSON type is worked out once before branching, because every branch checks it.
        JsonUtil.JsonType jsonType = JsonUtil.getJsonType(response);
        // TextUtils.equals accepts a null tag, which then matches no branch, so the reply is
        // ignored.
        if (TextUtils.equals(tag, "skill")) {
            if (jsonType.equals(JsonUtil.JsonType.JSON_TYPE_ARRAY)) {
                Gson gson = new Gson();
                List<Skill> skills = gson.fromJson(response, new com.google.gson.reflect.
                        TypeToken<List<Skill>>() {
                }.getType());
                skillDetailView.onListLoaded(skills);
            }
        } else if (TextUtils.equals(tag, "detail")) {
            if (jsonType.equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
                Gson gson = new Gson();
                Skill skill = gson.fromJson(response, new com.google.gson.reflect.
                        TypeToken<Skill>() {
                }.getType());
                skillDetailView.onSkillLoaded(skill);
            }
        } else if (TextUtils.equals(tag, "coupon")) {
            if (jsonType.equals(JsonUtil.JsonType.JSON_TYPE_ARRAY)) {
                Gson gson = new Gson();
                List<Coupon> coupons = gson.fromJson(response, new com.google.gson.reflect.
                        TypeToken<List<Coupon>>() {
                }.getType());
                skillDetailView.onCouponsLoaded(coupons);
            }
        }
    }

    public void requestSkills(String userId) {
        ArrayList<String> params = new ArrayList();
        params.add("userId");
        params.add(userId);

        // The tag strings passed in these request methods are what onSuccess matches on. Renaming
        // one side without the other leaves replies unhandled.
        ApiClient.getInstance().request(context, ApiClient.skillsUserListUrl, "skill", this, params);
    }

    public void requestSkillDetail(String userSkillId) {
        ArrayList<String> params = new ArrayList();
        params.add("id");
        params.add(userSkillId);

        ApiClient.getInstance().request(context, ApiClient.skillsUserDetailUrl, "detail", this, params);
    }

    public void requestCoupons(String userId,String skillId) {
        ArrayList<String> params = new ArrayList();
        params.add("userId");
        params.add(userId);
        // The skill id goes out under the name skillsId.
        params.add("skillsId");
        params.add(skillId);

        ApiClient.getInstance().request(context, ApiClient.couponUserSkillsListUrl, "coupon", this,
                params);
    }
}
