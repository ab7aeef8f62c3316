/*
 * Creates and updates a user's skill together with its list of attachments, and reports back to a
 * SkillListener. createSkill and updateSkill each build a flat name/value parameter list plus a
 * JSON array of attribute objects, sent under "attrList". Create uses an empty tag and update uses
 * "modify". In onSuccess, a "modify" reply always leads to a refresh. Any other reply that is a
 * JSON object is parsed into a Skill and passed on.
 */
package com.zalreto.tandou.app.skill;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalreto.tandou.app.resultbean.skill.Skill;
import com.zalreto.tandou.app.resultbean.skill.SkillAttr;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.skill.SkillListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SkillEditHelper implements VerifyListener {

    private Context context;
    private SkillListener skillEditView;

    public SkillEditHelper(Context context, SkillListener skillEditView) {
        this.context = context;
        this.skillEditView = skillEditView;
    }

    @Override
    public void onFailure(String message, String tag) {
        // the "modify" tag marks responses to updateSkill
        if (TextUtils.equals("modify", tag)) {
            skillEditView.onSuccess(message, tag);
        } else {
            skillEditView.onFailure(message, tag);
        }
    }

    @Override
    public void onSuccess(String response, String tag) {
        JsonUtil.JsonType jsonType = JsonUtil.getJsonType(response);
        // The "modify" check comes before the JSON type check, so an update triggers onRefresh
        // even when the body is empty or not an object.
        if (TextUtils.equals("modify", tag)) {
            skillEditView.onRefresh();
        } else if (jsonType.equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
            Gson gson = new Gson();
            Skill skill = gson.fromJson(response,
                    new TypeToken<Skill>() {
            }.getType());
            skillEditView.onSkillLoaded(skill);
        }
    }

    public void createSkill(String userId, String id, String skillName, String tagIds, String tagNames,
                            String servicePrice, String introduction, List<SkillAttr> attrList) {
        // The list is typed Object to match what requestWithArray receives, though only strings
        // are added. Each name is followed by its value.
        ArrayList<Object> params = new ArrayList<>();
        params.add("userId");
        params.add(userId);
        params.add("skillsId");
        params.add(id);
        params.add("skillsName");
        params.add(skillName);
        params.add("tagIds");
        params.add(tagIds);
        params.add("tagNames");
        params.add(tagNames);
        params.add("servicePrice");
        params.add(servicePrice);
        params.add("introduction");
        params.add(introduction);

        // Each SkillAttr becomes one object with type, attrLink, speechLen and coverLink. An empty
        // attrList yields an empty array, and a null one throws at attrList.size().
        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < attrList.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", attrList.get(i).getType());
                jsonObject.put("attrLink", attrList.get(i).getAttrLink());
                jsonObject.put("speechLen", attrList.get(i).getSpeechLen());
                jsonObject.put("coverLink", attrList.get(i).getCoverLink());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        ApiClient.getInstance().requestWithArray(context, ApiClient.addUserSkillsUrl, "",
                this, params, jsonArray, "attrList");

    }

    public void updateSkill(String id, String skillsId, String skillsName, String skillTagIds,
                            String skillTagNames, String servicePrice, String introduction, String coverLink,
                            List<SkillAttr> attrList) {
        // Unlike createSkill, the update names the record by id, sends no userId, and adds the
        // cover link as skillsLink.
        ArrayList<Object> params = new ArrayList<>();
        params.add("id");
        params.add(id);
        params.add("skillsId");
        params.add(skillsId);
        params.add("skillsName");
        params.add(skillsName);
        params.add("tagIds");
        params.add(skillTagIds);
        params.add("tagNames");
        params.add(skillTagNames);
        params.add("servicePrice");
        params.add(servicePrice);
        params.add("introduction");
        params.add(introduction);
        params.add("skillsLink");
        params.add(coverLink);

        JSONArray jsonArray = new JSONArray();
        for (int i = 0; i < attrList.size(); i++) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("type", attrList.get(i).getType());
                jsonObject.put("attrLink", attrList.get(i).getAttrLink());
                jsonObject.put("speechLen", attrList.get(i).getSpeechLen());
                jsonObject.put("coverLink", attrList.get(i).getCoverLink());
                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The "modify" tag sends the reply to the onRefresh branch in onSuccess and to the special
        // branch in onFailure.
        ApiClient.getInstance().requestWithArray(context, ApiClient.skillsUserModifyUrl, "modify",
                this, params, jsonArray, "attrList");

    }

}
