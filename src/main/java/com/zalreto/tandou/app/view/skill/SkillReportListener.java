/*
 * Errors arrive as a message alone, and failures add a code.
 */
package com.zalreto.tandou.app.view.skill;

/**
 * 技能举报接口
 *
 */
public interface SkillReportListener {

    void onError(String msg);

    void onFailure(String code, String msg);
}
