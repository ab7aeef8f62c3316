/*
 * Shows the user's taken orders in three swipeable pages (pending, unfinished and finished) under
 * a tab strip that follows the pager. onInitData creates the three title views once and keeps them
 * in fields. getTitleView returns those same instances, which lets onPageSelected later change
 * which one is bold. The pager's fragments come from TabPagerAdapter, keyed in tab order by the
 * strings handling, unfinished and finished. ViewPagerHelper ties the indicator strip to the
 * pager's scroll and selection events.
 */
package com.zalreto.tandou.app.activity.order;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.TabPagerAdapter;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.TakingOrderBinding;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class SellOrderActivity extends BaseActivity<TakingOrderBinding> {
    /**
     * Created once in onInitData; pendingTab starts bold to match the pager's first page.
     */
    private SimplePagerTitleView pendingTab, unfinishedTab, finishedTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_takingorder);
        showContent();
        onInitData();
        onInitView();
        setTitle("接单记录");
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        pendingTab = new SimplePagerTitleView(this);
        pendingTab.getPaint().setFakeBoldText(true);
        unfinishedTab = new SimplePagerTitleView(this);
        finishedTab = new SimplePagerTitleView(this);
        // Must run after the three tabs exist, because getTitleView hands them out by index.
        initTabs();
    }

    private void initTabs() {
        final List<String> titles = new ArrayList<>();
        titles.add("未处理");
        titles.add("未完成");
        titles.add("已完成");
        // The keys line up with the titles by index, so reordering one list means reordering the
        // other.
        final List<String> keys = new ArrayList<>();
        keys.add("handling");
        keys.add("unfinished");
        keys.add("finished");
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getSupportFragmentManager(), keys, 1);
        contentBinding.vpOrder.setAdapter(pagerAdapter);
        // With three titles the limit is 2, so all pages stay in memory and switching tabs does
        // not rebuild them.
        contentBinding.vpOrder.setOffscreenPageLimit(titles.size() - 1);
        contentBinding.magicOrder.setBackgroundColor(Color.parseColor("#FFFFFF"));

        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.25f);
        // Adjust mode spreads the tabs evenly across the strip width, and the scroll pivot is set
        // a quarter of the way in.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView;
                // Indices 0 and 1 map to their own tabs and every other index falls to
                // finishedTab, which holds only while getCount returns three.
                if (index == 0) {
                    simplePagerTitleView = pendingTab;
                } else if (index == 1) {
                    simplePagerTitleView = unfinishedTab;
                } else {
                    simplePagerTitleView = finishedTab;
                }
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setTextSize(15);
                // Tapping a tab moves the pager to the same index.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        contentBinding.vpOrder.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                // Exactly mode gives a fixed 70dp line, converted to pixels, instead of one sized
                // to the title text.
                linePagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                linePagerIndicator.setLineWidth(UIUtil.dip2px(context,
                        (double) 70));
                linePagerIndicator.setLineHeight(UIUtil.dip2px(context, 2.0));
                linePagerIndicator.setColors(Color.parseColor("#ffc71e"));
                linePagerIndicator.setRoundRadius(UIUtil.dip2px(context, 2.0));
                return linePagerIndicator;
            }
        });
        contentBinding.magicOrder.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the tab strip, so the line and title
        // colors follow swipes.
        ViewPagerHelper.bind(contentBinding.magicOrder, contentBinding.vpOrder);
        contentBinding.vpOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Bolds only the tab at the new position; as in getTitleView, any position above 1
                // is treated as the finished tab.
                if (position == 0) {
                    pendingTab.getPaint().setFakeBoldText(true);
                    unfinishedTab.getPaint().setFakeBoldText(false);
                    finishedTab.getPaint().setFakeBoldText(false);
                } else if (position == 1) {
                    pendingTab.getPaint().setFakeBoldText(false);
                    unfinishedTab.getPaint().setFakeBoldText(true);
                    finishedTab.getPaint().setFakeBoldText(false);
                } else {
                    pendingTab.getPaint().setFakeBoldText(false);
                    unfinishedTab.getPaint().setFakeBoldText(false);
                    finishedTab.getPaint().setFakeBoldText(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void onInitView() {
        super.onInitView();

    }
}
