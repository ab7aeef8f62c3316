/*
 * Delivers a Page of SkillComment, or a comment failure with its code and message.
 */
package com.zalreto.tandou.app.view.skill;

import com.zalreto.tandou.app.resultbean.base.Page;
import com.zalreto.tandou.app.resultbean.skill.SkillComment;

/**
 * 技能评论数据接口
 *
 */
public interface SkillCommentListener {

    void onPageLoaded(Page<SkillComment> commentPage);

    void onCommentFailure(String code, String msg);
}
