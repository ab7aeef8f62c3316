/*
 * Errors are reported by message alone, and failures by code and message.
 */
package com.zalreto.tandou.app.view.skill;

/**
 * 技能操作接口
 *
 */
public interface SkillActionListener {

    void onError(String msg);

    void onFailure(String code, String msg);
}
