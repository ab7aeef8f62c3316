/*
 * Shows the skills a user can publish in two three-column grids: type 1 skills in the online grid
 * and type 2 skills in the offline grid. onCreate reads userId from preferences and creates a
 * SkillStateHelper. onInitData then builds the adapters and grids, and onInitView asks
 * SkillListHelper to load the skill infos, which arrive in onInfoLoaded. A child click on an
 * online item or a long press on an offline item stores that skill in selectedSkill and requests
 * its state for the current userId. An onError reply opens the skill settings screen with the
 * stored skill and closes this one, while onFailure shows the error title and hides the progress.
 */
package com.zalreto.tandou.app.activity.skill;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.skill.adapter.SkillInfoAdapter;
import com.zalreto.tandou.app.adapter.SpacingDecoration;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.SkillsPublishBinding;
import com.zalreto.tandou.app.skill.SkillListHelper;
import com.zalreto.tandou.app.skill.SkillStateHelper;
import com.zalreto.tandou.app.view.skill.SkillInfoListener;
import com.zalreto.tandou.app.view.skill.SkillActionListener;
import com.zalreto.tandou.app.resultbean.skill.SkillInfoBean;
import com.zalreto.tandou.app.resultbean.skill.SkillTag;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.device.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/my/skillpublish")
public class SkillPublishActivity extends BaseActivity<SkillsPublishBinding> implements SkillInfoAdapter.OnItemLongClickListener, SkillInfoAdapter.OnItemChildClickListener, SkillInfoListener, SkillActionListener {
    /**
     * Holds the last non-empty load; the two grid lists are rebuilt from it on each load, keeping
     * its order.
     */
    private List<SkillInfoBean> allSkills = new ArrayList<>();
    private List<SkillInfoBean> primarySkills = new ArrayList<>();
    private List<SkillInfoBean> secondarySkills = new ArrayList<>();
    private SkillInfoAdapter primaryAdapter;
    private SkillInfoAdapter secondaryAdapter;
    private GridLayoutManager primaryLayoutManager;
    private GridLayoutManager secondaryLayoutManager;

    private SkillListHelper presenter;
    private String userId;
    private String telephone;
    /**
     * Set just before each state request and read in onError to choose what the settings screen
     * receives.
     */
    private SkillInfoBean selectedSkill;
    private SkillStateHelper publishPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skills_publish);

        // Defaults to an empty string when nothing is stored, and is passed as is to the state
        // request.
        userId = PrefsUtil.getString(SkillPublishActivity.this, "userId", "");
        telephone = PrefsUtil.getString(SkillPublishActivity.this, "telephone", "");
        // Created before the views are set up so that the first tap already has a helper to call.
        publishPresenter = new SkillStateHelper(this, this);

        onInitData();
        onInitView();

        setTitle("发布技能");
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        if (presenter == null) {
            presenter = new SkillListHelper(this, this);
        }
        presenter.loadSkillInfos();
    }

    @Override
    protected void onInitData() {
        super.onInitData();

        primaryAdapter = new SkillInfoAdapter(this);
        secondaryAdapter = new SkillInfoAdapter(this);
        primaryAdapter.setChildClickListener(this);
        // Only the child click is wired on the online grid and only the long press on the offline
        // grid.
        secondaryAdapter.setLongClickListener(this);

        // Three columns, scrolling vertically, not reversed; each grid gets its own manager
        // because a layout manager serves one RecyclerView.
        primaryLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        secondaryLayoutManager = new GridLayoutManager(this, 3, LinearLayoutManager.VERTICAL, false);
        contentBinding.rvOnline.setLayoutManager(primaryLayoutManager);
        contentBinding.rvOffline.setLayoutManager(secondaryLayoutManager);

        // The 6 dp spacing is converted to pixels for the current screen density before it is
        // given to each grid's decoration.
        contentBinding.rvOnline.addItemDecoration(new SpacingDecoration(
                ScreenUtil.dp2px(SkillPublishActivity.this, 6.0F)
        ));
        contentBinding.rvOffline.addItemDecoration(new SpacingDecoration(
                ScreenUtil.dp2px(SkillPublishActivity.this, 6.0F)
        ));

        contentBinding.rvOnline.setAdapter(primaryAdapter);
        contentBinding.rvOffline.setAdapter(secondaryAdapter);
    }

    @Override
    public void onChildClick(View view, int position) {
        showProgress("正在加载中");
        // The position indexes primarySkills directly, with no header offset.
        selectedSkill = primarySkills.get(position);
        submitSkill(selectedSkill);
    }

    @Override
    public void onInfoLoaded(List<SkillInfoBean> skillInfos) {
        // An empty result leaves the previous lists as they were and shows the empty state. A
        // non-empty result clears all three lists first, so reloading does not duplicate entries.
        if (skillInfos.size() > 0) {
            primarySkills.clear();
            secondarySkills.clear();
            allSkills.clear();
            allSkills.addAll(skillInfos);
            splitByType(allSkills, primarySkills, secondarySkills);
            primaryAdapter.setSkillInfos(primarySkills);
            secondaryAdapter.setSkillInfos(secondarySkills);
            showContent();
        } else {
            showContent();
            showEmpty();
        }
    }

    @Override
    public void onSkillInfoFailure(String errorCode, String errorMsg) {

    }

    @Override
    public void onTagsLoaded(List<SkillTag> skillTags) {
    }

    /**
     * 按类型拆分
     */
    public void splitByType(List<SkillInfoBean> all, List<SkillInfoBean> online, List<SkillInfoBean> offline) {
        // Other types stay in allSkills but appear in neither grid: types 1, 2, 3 give one online
        // item, one offline item, and the third is dropped.
        for (SkillInfoBean skill : all) {
            int type = skill.getSkillsType();
            if (type == 1) {
                online.add(skill);
            } else if (type == 2) {
                offline.add(skill);
            }
        }
    }


    @Override
    public void onItemLongClick(View view, int position) {
        showProgress("正在加载中");
        selectedSkill = secondarySkills.get(position);
        submitSkill(selectedSkill);
    }

    @Override
    public void onError(String msg) {
        // Dismisses the progress shown by the click, then navigates only if a skill was actually
        // chosen.
        dismissProgress();
        if (selectedSkill != null) {
            ARouter.getInstance().build("/my/skillsetting").withParcelable("skill", selectedSkill).navigation();
            finish();
        }
    }

    @Override
    public void onFailure(String errorTitle, String errorMsg) {
        Toast.makeText(this, errorTitle, Toast.LENGTH_SHORT).show();
        dismissProgress();
    }

    public void submitSkill(SkillInfoBean skill) {
        // publishPresenter is set in onCreate, so this guard only matters if a click arrives
        // before that.
        if (publishPresenter != null) {
            publishPresenter.requestSkillState(userId, skill.getId());
        }
    }

    //更新userId
    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on each resume, so a userId stored while another screen was in front is used for
        // the next state request.
        userId = PrefsUtil.getString(SkillPublishActivity.this, "userId", "");
    }
}
