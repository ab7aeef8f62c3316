/*
 * Pages through video detail fragments, one per Video, all built up front in the constructor.
 * getVideoType reads the post's width*height string. Tall posts (type 1) get VideoDetailFragment,
 * and all others, including unparseable sizes, get VideoDetailFragment2. getItem and getCount read
 * the fragment list, so page order matches the video list given.
 */
package com.zalreto.tandou.app.adapter3;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.zalreto.tandou.app.shortvideo.VideoDetailFragment;
import com.zalreto.tandou.app.shortvideo.VideoDetailFragment2;
import com.zalreto.tandou.app.requestbean.Video;

import java.util.ArrayList;
import java.util.List;

public class VideoPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

    private List<Fragment> fragments;
    private List<Video> videos;
    private int fragmentType = 1;

    public VideoPagerAdapter(FragmentManager fm, List<Video> videos) {
        super(fm);
        this.fragments = new ArrayList<>();
        this.videos = videos;
        // Fragments are created eagerly and kept in the list, so getItem returns the same instance
        // for a position every time.
        for (int i = 0; i < videos.size(); i++) {
            if (getVideoType(videos.get(i)) == 1) {
                fragments.add(VideoDetailFragment.newInstance(videos.get(i)));
            } else {
                fragments.add(VideoDetailFragment2.newInstance(videos.get(i)));
            }
        }
    }

    /**
     * 1: height/width >= 5/3, 2: flatter, 0: size not parseable.
     */
    public int getVideoType(Video video) {
        String sizeStr = video.getImgSize();
        if (TextUtils.isEmpty(sizeStr)) {
            // A missing size counts as square, scale 1.0, so it yields type 2.
            sizeStr = "720*720";
        }
        String sizeArray[] = sizeStr.split("\\*");
        if (sizeArray.length == 2) {
            try {
                int width = Integer.parseInt(sizeArray[0]);
                int height = Integer.parseInt(sizeArray[1]);
                // For example, "720*1280" gives 1280 / 720 = 1.78, which is at least 5/3, so type
                // 1. "1280*720" gives 0.56, so type 2.
                float scale = (float) height / width;
                if (scale >= 5.0f / 3.0f) {
                    return 1;
                } else {
                    return 2;
                }
            } catch (Exception e) {
            }
        }
        // Reached when the string does not split into two parts or either part is not an integer.
        // The constructor maps this case to VideoDetailFragment2.
        return 0;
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

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }
}
