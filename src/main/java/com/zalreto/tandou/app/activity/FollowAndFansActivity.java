/*
 * Two-tab pager listing the current user's fans and follows, with the counts shown in the tab
 * titles. The titles start from counts cached in prefs. On every resume the presenter requests
 * fresh user info, and onUserLoaded rewrites the titles and saves the counts back. The two title
 * views are created once and handed out by the navigator adapter, so the page-change listener and
 * onUserLoaded can restyle and retitle the visible tabs directly.
 */
package com.zalreto.tandou.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.FollowFansPagerAdapter;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityFollowAndFansBinding;
import com.zalreto.tandou.app.presenter.UserInfoPresenter;
import com.zalreto.tandou.app.view2.FollowListener;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.request.ApiClient;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class FollowAndFansActivity extends BaseActivity<ActivityFollowAndFansBinding> implements View.OnClickListener, FollowListener {
    /**
     * Taken from the "type" extra. initPager maps 1 to tab 0 (fans) and any other value to tab 1
     * (follows).
     */
    private int pageType = 0;//0：关注页面；1：粉丝页面
    private SimplePagerTitleView fansTitleView;
    private SimplePagerTitleView followTitleView;
    private UserInfoPresenter presenter;//用户信息网络请求

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followandfans);
        pageType = getIntent().getIntExtra("type", 0);
        // The presenter exists before onResume calls loadUserInfo.
        presenter = new UserInfoPresenter(this, this);
        showContent();
        onInitData();
        onInitView();
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        contentBinding.ivBack.setOnClickListener(this);
        // Hides the base activity's header bar; this layout supplies its own back button.
        binding.rlHead.setVisibility(View.GONE);
        fansTitleView = new SimplePagerTitleView(this);
        // The fans title starts bold because tab 0 is the pager's first page. Page selection moves
        // the bold style after that.
        fansTitleView.getPaint().setFakeBoldText(true);
        followTitleView = new SimplePagerTitleView(this);
        initPager();
    }

    private void initPager() {
        // Cached counts, "0" when nothing is stored yet.
        String fansCount = PrefsUtil.getString(this, "fansNum","0");
        String followCount = PrefsUtil.getString(this,"followNum","0");
        final List<String> titles = new ArrayList<>();

        titles.add("粉丝" + "(" + fansCount+ ")");
        titles.add("关注" + "(" + followCount+ ")");

        // The order must match titles: index 0 is "fans" and index 1 is "follow".
        final List<String> pageList = new ArrayList<>();
        pageList.add("fans");
        pageList.add("follow");

        FollowFansPagerAdapter adapter = new FollowFansPagerAdapter(getSupportFragmentManager(), pageList);
        contentBinding.viewPager.setAdapter(adapter);
        // With two titles the limit is 1, which keeps both pages alive while switching.
        contentBinding.viewPager.setOffscreenPageLimit(titles.size() - 1);
        contentBinding.magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                SimplePagerTitleView simplePagerTitleView;
                // Returns the shared instances rather than new views, so text set in onUserLoaded
                // and the bold toggling reach the displayed tabs.
                if (i == 0) {
                    simplePagerTitleView = fansTitleView;
                } else {
                    simplePagerTitleView = followTitleView;
                }
                simplePagerTitleView.setText(titles.get(i));
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to that tab's index.
                        contentBinding.viewPager.setCurrentItem(i);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                // The indicator line is fixed at 60dp wide and 2dp high with 2dp rounded corners.
                indicator.setLineWidth(UIUtil.dip2px(context, 60));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#ffc71e"));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                return indicator;
            }
        });
        contentBinding.magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator in step with pager scrolling and selection.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(contentBinding.magicIndicator, contentBinding.viewPager);
        contentBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Page 0 is fans and page 1 is follows. Exactly one title is bold at a time.
                if (i == 0) {
                    fansTitleView.getPaint().setFakeBoldText(true);
                    followTitleView.getPaint().setFakeBoldText(false);
                } else {
                    fansTitleView.getPaint().setFakeBoldText(false);
                    followTitleView.getPaint().setFakeBoldText(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        // Runs after the listeners are attached, so switching to tab 1 goes through onPageSelected
        // and moves the bold style.
        if (pageType == 1) {
            contentBinding.viewPager.setCurrentItem(0);
        } else {
            contentBinding.viewPager.setCurrentItem(1);
        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the counts every time the screen returns to the foreground.
        loadUserInfo();
    }

    /**
     * 加载用户信息
     **/
    public void loadUserInfo() {
        //加载用户信息
        if (presenter != null) {
            // Requests the current user's info with the tag "user_info". It does nothing if the
            // presenter has not been created.
            presenter.followUser(PrefsUtil.getString(this,"userId", ""), "user_info");
        }
    }

    @Override
    public void onFollowError(String msg) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onUserLoaded(UserBean userBean) {
        // Titles change only when counts are present. Saving them lets initPager show the newer
        // cached values next time.
        if (userBean.getUserCount() != null) {
            if (fansTitleView == null || followTitleView == null) {
                return;
            }
            fansTitleView.setText("粉丝(" + userBean.getUserCount().getFansNum() + ")");
            followTitleView.setText("关注(" +  userBean.getUserCount().getFollowNum() + ")");
            ApiClient.getInstance().saveUserCounts(this,userBean);
        }
    }

}
