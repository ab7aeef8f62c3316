/*
 * Lists the skills a user has published and lets the viewer book or call from a row. The host
 * passes a user through newInstance and an id through setUserId; onActivityCreated reads the user,
 * picks the empty-state text by comparing the id with the logged-in id, and calls onVisibleLoad.
 * On the first visible pass that builds a SkillPresenter, requests the skills and sets up the
 * list. The presenter answers through onListLoaded or onSkillListFailure, which fill the shared
 * skills list or switch to the empty or error view, and row taps arrive in onInvite, which routes
 * by skill type.
 */
package com.zalreto.tandou.app.userinfo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.activity.user.UserInfoActivity;
import com.zalreto.tandou.app.adapter2.SkillAdapter;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.base.BaseFragment;
import com.zalreto.tandou.app.binding.FragmentTechnologyBinding;
import com.zalreto.tandou.app.listener.skill.SkillListener;
import com.zalreto.tandou.app.presenter.skill.SkillPresenter;
import com.zalreto.tandou.app.resultbean.order.Coupon;
import com.zalreto.tandou.app.resultbean.skill.Skill;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.device.ScreenUtil;
import com.zalreto.tandou.app.view.immersive.ImmersiveHelper;

import java.util.ArrayList;
import java.util.List;

public class TechnologyFragment extends BaseFragment<FragmentTechnologyBinding> implements
        SkillAdapter.SkillInviteListener, SkillListener {
    SkillPresenter skillDetailHelper;
    SkillAdapter adapter;
    private UserBean user;
    private boolean dataReady = false;
    private boolean needsLoad = true;
    /**
     * Owned here and handed to SkillAdapter, so additions to it plus a notify call are what update
     * the list.
     */
    ArrayList<Skill> skills = new ArrayList<>();
    /**
     * Kept so onInitListener can apply a value set before the list was configured.
     */
    private boolean nestedScrollEnabled = false;
    private String userId;
    private UserInfoActivity activity;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_technology;
    }


    public static TechnologyFragment newInstance(String title, UserBean user) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putParcelable("user", user);
        TechnologyFragment fragment = new TechnologyFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("TechnologyFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("TechnologyFragment");
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host is cast to UserInfoActivity; onInvite uses it to start calls.
        activity = (UserInfoActivity) getActivity();
        user = getArguments().getParcelable("user");
        dataReady = true;
        // userId must be set through setUserId before this point; a match selects the owner's
        // empty text, anything else the other-user text.
        if (MyApplication.getInstance().getLoginUserId().equals(userId))
            setEmptyText("您还未发布技能哦~");
        else
            setEmptyText("TA还未发布技能哦~");
        onVisibleLoad();
    }

    public void setNestedScrollingEnabled(boolean nestedScrollingEnabled) {
        nestedScrollEnabled = nestedScrollingEnabled;
        // Touches binding, so this must not be called before the view exists.
        binding.xrAll.setNestedScrollingEnabled(nestedScrollingEnabled);
    }

    // Initialise once, when the view exists and the page is visible
    @Override
    protected void onVisibleLoad() {
        if (userVisible && dataReady && needsLoad) {
            showContent();
            onInitListener();
            needsLoad = false;
        }
    }

    @Override
    protected void onInitListener() {
        super.onInitListener();
        skillDetailHelper = new SkillPresenter(getActivity(), this);
        skillDetailHelper.requestSkills(userId);

        binding.rootLayout.getLayoutParams().height = ScreenUtil.getScreenHeight(getActivity()) - ScreenUtil.dp2px(88.0F) - ImmersiveHelper.getStatusBarHeight((Context) getActivity());
        // The content container gets the same height as the root: screen height minus 88 dp minus
        // the status bar.
        contentContainer.getLayoutParams().height = ScreenUtil.getScreenHeight(getActivity()) - ScreenUtil.dp2px(88.0F) - ImmersiveHelper.getStatusBarHeight((Context) getActivity());

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.xrAll.setNestedScrollingEnabled(nestedScrollEnabled);
        binding.xrAll.setLayoutManager(manager);
        binding.xrAll.setPullRefreshEnabled(false);
        binding.xrAll.setLoadingMoreEnabled(false);


        // 1 when the viewer owns this profile, 2 otherwise; SkillAdapter receives it together with
        // the user.
        int type = TextUtils.equals(MyApplication.getInstance().getLoginUserId(), userId) ? 1 : 2;
        adapter = new SkillAdapter(getActivity(), skills, type, user);
        adapter.setListener(this);
        binding.xrAll.setAdapter(adapter);

    }

    @Override
    protected void onRetry() {
        super.onRetry();
        showContent();
        // Relies on the presenter created in onInitListener, so the first load must already have
        // run.
        skillDetailHelper.requestSkills(userId);
    }

    @Override
    public void onListLoaded(List<Skill> list) {
        // An empty result shows the empty view; a non-empty one is appended, so each request adds
        // to what is already listed.
        if (list.size() == 0)
            showEmpty();
        else {
            skills.addAll(list);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onSkillListFailure(String errno, String errmsg) {
        showError();
    }

    @Override
    public void onSkillLoaded(Skill skill) {

    }

    @Override
    public void onCouponsLoaded(List<Coupon> coupons) {

    }


    @Override
    public void onInvite(View view, int position) {
        // Adapter positions count one header row: position 1 is skills index 0, and position 0 is
        // ignored.
        if (position >= 1) {
            Skill skill = skills.get(position - 1);
            if (user == null || skill.getSkillsInfo() == null || activity == null)
                return;
            // Type 3 calls startCall(1) and type 4 startCall(0); any other type opens the booking
            // route with the user and the skill.
            if (skill.getSkillsInfo().getSkillsType() == 3)
                activity.startCall(1);
            else if (skill.getSkillsInfo().getSkillsType() == 4) {
                activity.startCall(0);
            } else {
                ARouter.getInstance().build("/my/order_booking")
                        .withParcelable("user", user)
                        .withParcelable("skill", skill)
                        .navigation();
            }
        }
    }
}
