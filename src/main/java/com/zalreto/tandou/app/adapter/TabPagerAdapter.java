/*
 * Supplies a ViewPager with one OrderFragment per title, all built up front in the constructor
 * with their title and the shared role, and serves them by index. The page-change callbacks are
 * empty, so registering this adapter as a listener has no effect.
 */
package com.zalreto.tandou.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zalreto.tandou.app.order.OrderFragment;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    private List<Fragment> fragments = new ArrayList<>();

    public TabPagerAdapter(FragmentManager fm, List<String> titles, int role) {
        super(fm);
        for (int i = 0; i < titles.size(); i++) {
            fragments.add(OrderFragment.newInstance(titles.get(i), role));
        }
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes the list built in the constructor, so it matches the order of the
        // titles.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
