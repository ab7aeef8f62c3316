/*
 * Delivers an EvalTag list, or a success or failure outcome, each carrying a code and message.
 */
package com.zalreto.tandou.app.view.trade;

import com.zalreto.tandou.app.resultbean.skill.EvalTag;

import java.util.List;

/**
 * 评论标签接口
 *
 */
public interface EvalTagListener {

    void onTagsLoaded(List<EvalTag> evalTags);

    void onFailure(String code, String msg);

    void onSuccess(String code, String msg);
}
