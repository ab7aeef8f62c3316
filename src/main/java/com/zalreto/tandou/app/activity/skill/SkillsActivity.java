/*
 * Lists the user's skill records and lets them open a skill, change its price, switch it on or
 * off, or go to publishing. Each onResume creates a SkillDetailHelper and requests the skills for
 * the stored userId, and pull-to-refresh and retry send the same request. Results arrive in
 * onListLoaded, which fills the shared list and switches between the list and the empty layout.
 * Publishing needs a stored telephone; without one, a dialog offers the phone binding screen.
 * Switch changes go through a SkillSwitchHelper that is created on first use, and they update the
 * local skill and its row straight away, asking for confirmation only when a type 3 or type 4
 * skill is switched off. Adapter positions are one more than the list index.
 */
package com.zalreto.tandou.app.activity.skill;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.skill.adapter.SkillDocAdapter;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.SkillsBinding;
import com.zalreto.tandou.app.dialog.CaptionDialog;
import com.zalreto.tandou.app.dialog.ConfirmDialog;
import com.zalreto.tandou.app.skill.SkillDetailHelper;
import com.zalreto.tandou.app.view.skill.SkillReportListener;
import com.zalreto.tandou.app.view.skill.SkillListListener;
import com.zalreto.tandou.app.skill.SkillSwitchHelper;
import com.zalreto.tandou.app.resultbean.gift.Gift;
import com.zalreto.tandou.app.resultbean.order.Coupon;
import com.zalreto.tandou.app.resultbean.skill.Skill;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

public class SkillsActivity extends BaseActivity<SkillsBinding> implements View.OnClickListener, SkillDocAdapter.OnItemClickListener, SkillDocAdapter.OnPriceClickListener
        , SkillDocAdapter.OnSwitchClickListener, SkillReportListener, SkillListListener {

    /**
     * The list handed to the adapter; it is changed in place and passed again through setSkills
     * after each load.
     */
    private List<Skill> skills = new ArrayList<>();
    private SkillDocAdapter skillsAdapter;
    private LinearLayoutManager layoutManager;
    private SkillDetailHelper skillsPresenter;
    private SkillSwitchHelper switchPresenter;
    private List<Gift> gifts = new ArrayList<>();
    private String telephone;
    /**
     * Set to 1 before each request; onListLoaded replaces the list when it is 1 and appends to it
     * otherwise.
     */
    private int pageIndex = 1;
    private int pageSize = 1;

    /**
     * Adapter position of the row whose price edit was last opened; it starts at -1 when no edit
     * has been opened.
     */
    private int pendingIndex = -1;
    private Skill selectedSkill;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skills);

        onInitData();
        onInitView();
        setTitle("技能档案");
    }

    @Override
    protected void onInitView() {
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        contentBinding.publishText.setOnClickListener(this);
        contentBinding.publishUnderText.setOnClickListener(this);
        // The empty layout shows until the first load reports skills.
        contentBinding.skillsList.setVisibility(View.GONE);
        contentBinding.emptyLayout.setVisibility(View.VISIBLE);

        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        skillsAdapter = new SkillDocAdapter(this);
        skillsAdapter.setItemListener(this);
        skillsAdapter.setSwitchListener(this);
        skillsAdapter.setPriceListener(this);

        contentBinding.skillsList.setLayoutManager(layoutManager);
        // Only pull-to-refresh loads data; the bottom load-more trigger is turned off.
        contentBinding.skillsList.setLoadingMoreEnabled(false);
        contentBinding.skillsList.setAdapter(skillsAdapter);
        ((SimpleItemAnimator) contentBinding.skillsList.getItemAnimator()).setSupportsChangeAnimations(false);
        contentBinding.skillsList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                // Uses the helper created in onResume, which has already run by the time the list
                // can be pulled.
                skillsPresenter.requestSkills(PrefsUtil.getString(getApplicationContext(), "userId", ""));
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    public void onListLoaded(List<Skill> skills) {
        // Stops the pull indicator first, whatever the result.
        contentBinding.skillsList.refreshComplete();
        // On the first page the old entries are dropped: a refresh returning 3 skills replaces 5
        // shown ones with those 3.
        if (pageIndex == 1) {
            this.skills.clear();
            if (skills.size() > 0) {
                contentBinding.skillsList.setVisibility(View.VISIBLE);
                contentBinding.emptyLayout.setVisibility(View.GONE);
                // The second publish entry is shown only together with a non-empty list.
                contentBinding.publishUnderText.setVisibility(View.VISIBLE);
            } else {
                contentBinding.skillsList.setVisibility(View.GONE);
                contentBinding.emptyLayout.setVisibility(View.VISIBLE);
                contentBinding.publishUnderText.setVisibility(View.GONE);
            }
            this.skills.addAll(skills);
            skillsAdapter.setSkills(this.skills);
        } else {
            if (skills.size() > 0) {
                contentBinding.skillsList.setVisibility(View.VISIBLE);
                contentBinding.emptyLayout.setVisibility(View.GONE);
                contentBinding.publishUnderText.setVisibility(View.VISIBLE);
                this.skills.addAll(skills);
                skillsAdapter.setSkills(this.skills);
            } else {
                contentBinding.skillsList.loadMoreComplete();
            }
        }
        showContent();
    }

    @Override
    public void onSkillListFailure(String errorCode, String errorMsg) {
        // The content is shown first so the error view can replace it.
        showContent();
        showError();
    }

    @Override
    public void onSkillLoaded(Skill skill) {

    }

    @Override
    public void onCouponsLoaded(List<Coupon> coupons) {

    }

    //重新加载技能列表
    @Override
    protected void onResume() {
        super.onResume();
        pageIndex = 1;
        // Rebuilt on every resume, so the list reloads after returning from the detail, price,
        // publish or phone binding screens.
        skillsPresenter = new SkillDetailHelper(this, this);
        // Re-read on resume, so a number bound on the phone binding screen enables publishing when
        // the user comes back.
        telephone = PrefsUtil.getString(SkillsActivity.this, "telephone", "");
        skillsPresenter.requestSkills(PrefsUtil.getString(getApplicationContext(), "userId", ""));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_publish://跳转发布界面
            case R.id.tv_publish_under:
                //电话为空，请求绑定手机号
                if (TextUtils.isEmpty(telephone)) {
                    new ConfirmDialog(this, R.style.dialog, new CaptionDialog.CaptionDialogListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                // The bind screen is opened with request code 100; this screen
                                // picks up the new telephone in onResume.
                                ARouter.getInstance().build("/my/bind_phone")
                                        .withString("title", "绑定手机号").withString("opt", "保存")
                                        .navigation(SkillsActivity.this, 100);
                            } else {
                                dialog.dismiss();
                            }
                        }
                    }, "发布技能需要手机验证", "", "取消", "去验证").show();
                } else {
                    ARouter.getInstance().build("/my/skillpublish").navigation();
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (position <= skills.size() + 1) {
            // Adapter positions are shifted by one: position 1 opens skills.get(0), which is sent
            // with type 1.
            Skill skill = skills.get(position - 1);
            ARouter.getInstance().build("/my/skill_detail").withParcelable("skill", skill).withInt("type", 1).navigation();
        }
    }

    @Override
    public void onSwitchClick(View v, int position) {
        LogUtil.logError("switch", "onSwitch");
        // The same offset applies: position 1 is the first skill.
        Skill skill = skills.get(position - 1);
        if (position <= skills.size() && skill != null && skill.getSkillsInfo() != null) {

            if (switchPresenter == null) {
                switchPresenter = new SkillSwitchHelper(this, this);
            }

            // A value of 1 means the skill is on, and the request sends "2"; any other value sends
            // "1". For example, a skill that is on and of type 5 is switched off at once, without
            // a dialog.
            int isSwitch = skill.getIsSwitch();
            int skillType = skill.getSkillsInfo().getSkillsType();
            if (isSwitch == 1) {
                if (skillType == 3) { //语音聊天技能
                    new ConfirmDialog(SkillsActivity.this, R.style.dialog, new CaptionDialog.CaptionDialogListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                // The local value is set right after the request is issued, not in
                                // a reply callback, so the row shows the new state at once.
                                switchPresenter.updateSkillSwitch(String.valueOf(skill.getId()), "2");
                                skill.setIsSwitch(2);
                                // Notifies the unshifted adapter position, the same one the click
                                // reported.
                                skillsAdapter.notifyItemChanged(position);
                            } else {
                                dialog.dismiss();
                                // Cancelling writes back 1 and redraws the row from the unchanged
                                // model, so the switch shows as on again.
                                skill.setIsSwitch(1);
                                skillsAdapter.notifyItemChanged(position);
                            }
                        }
                    }, "确定关闭语音聊天技能？", "关闭后将无法收到语音聊天邀请哦~", "取消", "确定").show();

                } else if (skillType == 4) {//视频聊天技能
                    new ConfirmDialog(SkillsActivity.this, R.style.dialog, new CaptionDialog.CaptionDialogListener() {
                        @Override
                        public void onClick(Dialog dialog, boolean confirm) {
                            if (confirm) {
                                dialog.dismiss();
                                switchPresenter.updateSkillSwitch(String.valueOf(skill.getId()), "2");
                                skill.setIsSwitch(2);
                                skillsAdapter.notifyItemChanged(position);
                            } else {
                                dialog.dismiss();
                                skill.setIsSwitch(1);
                                skillsAdapter.notifyItemChanged(position);
                            }
                        }
                    }, "确定关闭视频聊天技能？", "关闭后将无法收到视频聊天邀请哦~", "取消", "确定").show();

                } else { // 其他类技能，不弹出确认框
                    switchPresenter.updateSkillSwitch(String.valueOf(skill.getId()), "2");
                    skill.setIsSwitch(2);
                    skillsAdapter.notifyItemChanged(position);
                }
            } else {
                switchPresenter.updateSkillSwitch(String.valueOf(skill.getId()), "1");
                skill.setIsSwitch(1);
                skillsAdapter.notifyItemChanged(position);
            }
        }
    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onFailure(String errorTitle, String errorMsg) {

    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // The null guard covers a retry that arrives before onResume has created the helper.
        pageIndex = 1;
        if (skillsPresenter != null)
            skillsPresenter.requestSkills(PrefsUtil.getString(getApplicationContext(), "userId", ""));
    }

    @Override
    public void onPriceClick(View v, int position) {
        // Keeps the adapter position, while the skill itself comes from position minus one.
        pendingIndex = position;
        selectedSkill = skills.get(position - 1);

        // The price screen reads this Parcelable as "skill"; when the user returns, onResume
        // reloads the list so the new price is shown.
        ARouter.getInstance().build("/my/price_modify").withParcelable("skill", selectedSkill).navigation();
    }
}
