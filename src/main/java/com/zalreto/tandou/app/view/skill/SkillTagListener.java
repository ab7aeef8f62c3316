/*
 * A refresh callback that carries no data, or a failure with code and message.
 */
package com.zalreto.tandou.app.view.skill;

/**
 * 技能标签接口
 *
 */
public interface SkillTagListener {

    void onRefresh();

    void onFailure(String code, String msg);
}
