/*
 * A tab strip with two swipeable pages inflated from layouts. The two-argument constructor
 * inflates the container layout into itself, finds its TabLayout and ViewPager, fills the pager
 * with a filter page and a time page, and then links the tabs to the pager. These steps must run
 * in that order because each one uses the views found or set up by the step before. The other
 * constructors do none of this, so their fields stay null.
 */
package com.zalreto.tandou.app.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalreto.tandou.app.R;

import java.util.ArrayList;
import java.util.List;

public class VfxEditTab extends LinearLayout {

    private ViewPager vPager;
    private TabLayout tabLayout;
    private View filterView;
    private View timeView;

    private Context context;

    public VfxEditTab(Context context) {
        super(context);
    }

    public VfxEditTab(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Attaches the layout's children directly under this LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.edit_vfx_tab,this);
        bindViews();
        setupPager();
        finishInit();
    }

    private void finishInit() {
        // The tabs are declared in the layout, so they follow the pager and switch it, in both ways.
        vPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vPager));
    }

    private void setupPager() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the root layout attributes of these page layouts are not
        // turned into layout params. Page 0 is the filter view and page 1 the time view.
        filterView = inflater.inflate(R.layout.vfx_filter,null);
        timeView = inflater.inflate(R.layout.vfx_time,null);
        List<View> viewList = new ArrayList<View>();
        viewList.add(filterView);
        viewList.add(timeView);
        PageListAdapter adapter = new PageListAdapter(viewList);
        vPager.setAdapter(adapter);
        vPager.setCurrentItem(0);
        // setOnPageChangeListener holds a single listener apart from those added with
        // addOnPageChangeListener, so this empty one does not displace the tab link made in
        // finishInit.
        vPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void bindViews() {
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        vPager = (ViewPager) findViewById(R.id.vPager);
    }

    public VfxEditTab(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Serves prebuilt views rather than creating pages. instantiateItem adds the view at a
     * position and returns it as that page's key, isViewFromObject matches by identity, and
     * destroyItem removes the view while the list keeps it for reuse.
     */
    private class PageListAdapter extends PagerAdapter {
        public List<View> views;

        public PageListAdapter(List<View> views) {
            this.views = views;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView(views.get(position));
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ((ViewPager) container).addView(views.get(position));
            return views.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }



}
