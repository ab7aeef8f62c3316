package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/** Stand-in for MagicIndicator's indicator contract (not served): follows the titles as the pages scroll. */
public interface IPagerIndicator {
    void setTitleViews(List<View> titles);

    void onPageScrolled(int position, float positionOffset);
}
