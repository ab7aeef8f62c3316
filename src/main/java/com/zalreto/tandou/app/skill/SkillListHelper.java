/*
 * Loads the list of skill infos and the tags for a given skill, and delivers both to a
 * SkillInfoListener. loadSkillInfos sends no parameters under the tag "list". loadSkillTags sends
 * the skill id under the tag "tag". onSuccess uses the tag to choose which Gson list type to
 * parse. Each branch acts only on a JSON array reply, so other shapes and unknown tags get no
 * callback. Every reply body is logged before parsing.
 */
package com.zalreto.tandou.app.skill;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalreto.tandou.app.resultbean.skill.SkillInfoBean;
import com.zalreto.tandou.app.resultbean.skill.SkillTag;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.skill.SkillInfoListener;

import java.util.ArrayList;
import java.util.List;

public class SkillListHelper implements VerifyListener {

    private Context context;
    private SkillInfoListener skillListView;

    public SkillListHelper(Context context, SkillInfoListener skillListView) {
        this.context = context;
        this.skillListView = skillListView;
    }

    @Override
    public void onFailure(String message, String code) {
        skillListView.onSkillInfoFailure(message, code);
    }

    @Override
    public void onSuccess(String response, String tag) {
        LogUtil.logError("succ", response);
        JsonUtil.JsonType jsonType = JsonUtil.getJsonType(response);
        // A null or unrecognised tag matches neither branch, and the reply is ignored after
        // logging.
        if (TextUtils.equals(tag, "list")) {
            if (jsonType.equals(JsonUtil.JsonType.JSON_TYPE_ARRAY)) {
                Gson gson = new Gson();
                List<SkillInfoBean> skillInfos = gson.fromJson(response,
                        new com.google.gson.reflect.TypeToken<List<SkillInfoBean>>() {
                        }.getType());
                skillListView.onInfoLoaded(skillInfos);
            }
        } else if (TextUtils.equals(tag, "tag")) {
            if (jsonType.equals(JsonUtil.JsonType.JSON_TYPE_ARRAY)) {
                Gson gson = new Gson();
                List<SkillTag> tags = gson.fromJson(response, new com.google.gson.reflect.
                        TypeToken<List<SkillTag>>() {
                }.getType());
                skillListView.onTagsLoaded(tags);
            }
        }
    }

    public void loadSkillInfos() {
        // No parameters are sent; an empty list is passed rather than null.
        ArrayList<String> params = new ArrayList<>();
        ApiClient.getInstance().request(context, ApiClient.skillsListUrl, "list", this, params);
    }

    public void loadSkillTags(String skillId) {
        ArrayList<String> params = new ArrayList<>();
        params.add("skillsId");
        params.add(skillId);
        // The tag "tag" must match the branch in onSuccess that parses SkillTag lists.
        ApiClient.getInstance().request(context, ApiClient.skillsTagsUrl, "tag", this, params);
    }
}
