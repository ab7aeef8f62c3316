/*
 * Supplies one FollowFansFragment per page name, in list order, to a ViewPager.
 */
package com.zalreto.tandou.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.zalreto.tandou.app.fragment.follow.FollowFansFragment;

import java.util.List;

/**
 * One FollowFansFragment per page name ("fans" or "follow").
 */
public class FollowFansPagerAdapter extends FragmentPagerAdapter {
    private final List<String> pages;

    public FollowFansPagerAdapter(FragmentManager fm, List<String> pages) {
        super(fm);
        this.pages = pages;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it finds no fragment already attached for the
        // position. A new fragment is therefore built once per page, not on every swipe.
        return FollowFansFragment.newInstance(pages.get(position));
    }

    @Override
    public int getCount() {
        return pages.size();
    }
}
