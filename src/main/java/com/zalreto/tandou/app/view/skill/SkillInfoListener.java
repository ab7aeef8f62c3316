/*
 * Three callbacks: a SkillTag list and a SkillInfoBean list arrive through separate methods, and
 * either load can instead end in a failure with code and message.
 */
package com.zalreto.tandou.app.view.skill;

import com.zalreto.tandou.app.resultbean.skill.SkillInfoBean;
import com.zalreto.tandou.app.resultbean.skill.SkillTag;

import java.util.List;

/**
 * 标签数据接口
 *
 */
public interface SkillInfoListener {

    void onTagsLoaded(List<SkillTag> tags);

    void onSkillInfoFailure(String code, String msg);

    void onInfoLoaded(List<SkillInfoBean> skillInfoBeans);
}
