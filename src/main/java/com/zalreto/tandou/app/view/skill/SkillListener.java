/*
 * Delivers a Skill, a success or failure with code and message, or a refresh notice that carries
 * no data.
 */
package com.zalreto.tandou.app.view.skill;

import com.zalreto.tandou.app.resultbean.skill.Skill;

/**
 * 技能信息数据接口
 *
 */
public interface SkillListener {

    void onSkillLoaded(Skill skill);

    void onFailure(String code, String msg);

    void onSuccess(String code, String msg);

    void onRefresh();
}
