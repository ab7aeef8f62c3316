package com.zalreto.tandou.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalreto.tandou.app.fragment.music.MusicFragment;
import com.zalreto.tandou.app.fragment.music.MusicRecommendFragment;
import com.zalreto.tandou.app.resultbean.music.MusicChannelBean;

import java.util.List;

/**
 * The first page (已下载) is a MusicFragment with the stored music of the screen's music type; each
 * other page a MusicRecommendFragment with that channel's music of the type. The page title is the
 * channel name.
 */
public class ChannelPagerAdapter extends FragmentStatePagerAdapter {
    private List<MusicChannelBean> channels;
    private int contentType;

    /**
     * contentType is the screen's music type.
     */
    public ChannelPagerAdapter(FragmentManager fm, List<MusicChannelBean> channels, int contentType) {
        super(fm);
        this.channels = channels;
        this.contentType = contentType;
    }

    public void setChannels(List<MusicChannelBean> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return MusicFragment.newInstance(contentType);
        }
        return MusicRecommendFragment.newInstance(channels.get(position).getId(), contentType);
    }

    @Override
    public int getCount() {
        return channels == null ? 0 : channels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return channels.get(position).getTypeName();
    }
}
