/*
 * Supplies one TabFragment per category string to a ViewPager, in category order. The fragment
 * list is built in the constructor and never changes afterwards, so getItem and getCount read it
 * directly. The page-change callbacks do nothing.
 */
package com.zalreto.tandou.app.adapter3;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.zalreto.tandou.app.fragment.tab.TabFragment;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    private List<Fragment> fragments;

    public TabPagerAdapter(FragmentManager fm, List<String> categories) {
        super(fm);
        this.fragments = new ArrayList<>();
        // Position i always maps to the fragment created for categories.get(i).
        for (int i = 0; i < categories.size(); i++) {
            fragments.add(TabFragment.newInstance(categories.get(i)));
        }
    }

    @Override
    public Fragment getItem(int position) {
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
