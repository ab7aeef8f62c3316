/*
 * Shows two order lists in a ViewPager under a tab strip whose selected title is drawn bold.
 * onCreate sets the layout, and then onInitData builds both title views before initTabs wires the
 * pager adapter, the navigator and a page listener to them. The two title views are kept in fields
 * because the navigator adapter hands out these same instances and the page listener later toggles
 * their bold text.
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
import com.zalreto.tandou.app.binding.BuyOrderBinding;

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

public class BuyOrderActivity extends BaseActivity<BuyOrderBinding> {

    /**
     * Both views are created once and reused, so style changes made in onPageSelected reach the
     * views the tab strip shows.
     */
    private SimplePagerTitleView inProgressTab;
    private SimplePagerTitleView completedTab;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_order);
        showContent();
        onInitData();
        onInitView();
        setTitle("下单记录");
    }


    @Override
    protected void onInitView() {
        super.onInitView();
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // These must exist before initTabs runs, because getTitleView returns them instead of
        // building new views.
        inProgressTab = new SimplePagerTitleView(this);
        // The first page is shown on entry, so its title starts bold before any page change
        // reaches the listener.
        inProgressTab.getPaint().setFakeBoldText(true);
        completedTab = new SimplePagerTitleView(this);
        initTabs();
    }

    private void initTabs() {
        final List<String> titles = new ArrayList<>();
        titles.add("进行中");
        titles.add("已完成");
        // There is one type per page, in the same order as titles.
        ArrayList<String> types = new ArrayList<>();
        types.add("handling");
        types.add("unfinished");
        TabPagerAdapter adapter = new TabPagerAdapter(getSupportFragmentManager(), types, 2);
        contentBinding.vpOrder.setAdapter(adapter);
        // With two titles the limit is 1, so the page that is not shown stays created while the
        // other one is visible.
        contentBinding.vpOrder.setOffscreenPageLimit(titles.size() - 1);
        contentBinding.magicOrder.setBackgroundColor(Color.parseColor("#FFFFFF"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.25f);
        // Adjust mode spreads the titles across the strip's width, and it does not scroll them.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView;
                // Index 0 maps to inProgressTab and any other index maps to completedTab, so a
                // third title would reuse completedTab.
                if (index == 0) {
                    simplePagerTitleView = inProgressTab;
                } else {
                    simplePagerTitleView = completedTab;
                }
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setNormalColor(Color.parseColor("#999999"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                simplePagerTitleView.setTextSize(15f);
                // The final index is captured so that tapping a title switches the pager to that
                // page.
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
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the fixed 70dp width set below, whatever the
                // title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineWidth(UIUtil.dip2px(context, 70));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#ffc71e"));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                return indicator;
            }
        });
        contentBinding.magicOrder.setNavigator(commonNavigator);
        // Binding makes the indicator follow pager scrolls and page selections.
        ViewPagerHelper.bind(contentBinding.magicOrder, contentBinding.vpOrder);
        contentBinding.vpOrder.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged( int state) {
            }

            @Override
            public void onPageSelected( int position) {
                // Exactly one title is bold at a time. Position 0 makes the first title bold, and
                // any other position makes the second one bold.
                if (position == 0) {
                    inProgressTab.getPaint().setFakeBoldText(true);
                    completedTab.getPaint().setFakeBoldText(false);
                } else {
                    inProgressTab.getPaint().setFakeBoldText(false);
                    completedTab.getPaint().setFakeBoldText(true);
                }
            }

            @Override
            public void onPageScrolled( int position,  float positionOffset,  int positionOffsetPixels) {
            }
        });
    }
}
