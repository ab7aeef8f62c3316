/*
 * Requests one page of comments on a user's skill and delivers the parsed page to a
 * SkillCommentListener. requestComments sends the skill id with a page number and page size. The
 * reply is expected as a single JSON object, which Gson maps onto Page<SkillComment>. Replies of
 * any other shape are dropped silently, and failures forward both the message and the code.
 */
package com.zalreto.tandou.app.skill;

import android.content.Context;

import com.google.gson.Gson;
import com.zalreto.tandou.app.resultbean.base.Page;
import com.zalreto.tandou.app.resultbean.skill.SkillComment;
import com.zalreto.tandou.app.util.JsonUtil;
import com.zalreto.tandou.app.util.request.ApiClient;
import com.zalreto.tandou.app.callback.VerifyListener;
import com.zalreto.tandou.app.view.skill.SkillCommentListener;

import java.util.ArrayList;

public class SkillCommentHelper implements VerifyListener {

    private Context context;
    private SkillCommentListener skillCommentView;

    public SkillCommentHelper(Context context,SkillCommentListener skillCommentView) {
        this.context = context;
        this.skillCommentView = skillCommentView;
    }

    @Override
    public void onFailure(String message, String code) {
        skillCommentView.onCommentFailure(message, code);
    }

    @Override
    public void onSuccess(String response, String tag) {
        if (JsonUtil.getJsonType(response).equals(JsonUtil.JsonType.JSON_TYPE_OBJECT)) {
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the SkillComment type argument at runtime, so
            // fields typed by the page's type parameter are built as SkillComment objects.
            Page<SkillComment> page = gson.fromJson(response,
                    new com.google.gson.reflect.TypeToken<Page<SkillComment>>() {
                    }.getType());
            skillCommentView.onPageLoaded(page);
        }
    }

    public void requestComments(String userSkillsId,int pageNum,int pageSize){
        ArrayList<String> params = new ArrayList();
        params.add("userSkillsId");
        params.add(userSkillsId);
        params.add("pageNum");
        // Numbers go into the string list by concatenation, so pageNum 2 is sent as "2".
        params.add("" + pageNum);
        params.add("pageSize");
        params.add("" + pageSize);

        ApiClient.getInstance().request(context,ApiClient.orderEvalListUrl,"",this,params);
    }

}
