/*
 * Skill data arrives through separate methods: one Skill, a Skill list, or a Coupon list, and a
 * shared failure callback carries a code and message.
 */
package com.zalreto.tandou.app.view.skill;

import com.zalreto.tandou.app.resultbean.order.Coupon;
import com.zalreto.tandou.app.resultbean.skill.Skill;

import java.util.List;

/**
 * 修改技能接口
 *
 */
public interface SkillListListener {

    void onSkillLoaded(Skill skill);

    void onListLoaded(List<Skill> skillList);

    void onCouponsLoaded(List<Coupon> coupons);

    void onSkillListFailure(String code, String msg);
}
