package com.zalreto.tandou.app.listener.skill;

import com.zalreto.tandou.app.view.skill.SkillListListener;

/**
 * The skill list view of a user's profile: the same callbacks as SkillListListener, which
 * SkillDetailHelper (SkillPresenter) reports to.
 */
public interface SkillListener extends SkillListListener {
}
