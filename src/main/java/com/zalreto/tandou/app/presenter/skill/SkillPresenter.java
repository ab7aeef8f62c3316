package com.zalreto.tandou.app.presenter.skill;

import android.content.Context;

import com.zalreto.tandou.app.skill.SkillDetailHelper;
import com.zalreto.tandou.app.view.skill.SkillListListener;

/**
 * Loads a user's skills for the profile page: SkillDetailHelper's requests, under the name the
 * page uses.
 */
public class SkillPresenter extends SkillDetailHelper {

    public SkillPresenter(Context context, SkillListListener skillView) {
        super(context, skillView);
    }
}
