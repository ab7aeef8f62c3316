package com.zalreto.tandou.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.zalreto.tandou.app.fragment.music.MusicFragment;
import com.zalreto.tandou.app.resultbean.music.MusicChannelBean;

import java.util.List;

/**
 * One MusicFragment per music channel, showing the stored music of that channel's id; the page
 * title is the channel name.
 */
public class ChannelPagerAdapter extends FragmentStatePagerAdapter {
    private List<MusicChannelBean> channels;

    /**
     * contentType is the screen's music type; the pages list stored music by channel only.
     */
    public ChannelPagerAdapter(FragmentManager fm, List<MusicChannelBean> channels, int contentType) {
        super(fm);
        this.channels = channels;
    }

    public void setChannels(List<MusicChannelBean> channels) {
        this.channels = channels;
        notifyDataSetChanged();
    }

    @Override
    public Fragment getItem(int position) {
        return MusicFragment.newInstance(channels.get(position).getId());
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
