/*
 * Stacks a ViewPager and a bottom-centred row of dot images in a FrameLayout. setAdapter links the
 * adapter back to this view and registers an observer. From then on, every data change rebuilds
 * one dot per page. Page selection swaps which dot shows the selected image. setIndicatorRes only
 * stores the two images; the dots pick them up on the next rebuild or page change.
 */
package com.zalreto.tandou.app.view.banner;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * Pages of a BannerAdapter with a row of dots under them that marks the page shown. A tap on a
 * page reports its position to the OnBannerClickListener.
 */
public class BannerView extends FrameLayout {
    protected final ViewPager pager;
    protected final LinearLayout indicator;
    private int normalDotRes, selectedDotRes;
    /**
     * Package-visible so BannerAdapter's page click handlers can reach it.
     */
    OnBannerClickListener clickListener;
    /**
     * Rebuilds the dots whenever the attached adapter reports a data change.
     */
    private final DataSetObserver dotsObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildDots();
        }
    };

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The dot row sits 24 pixels above the bottom edge.
        params.bottomMargin = 24;
        addView(indicator, params);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectDot(position);
            }
        });
    }

    /**
     * The images are applied only when the dots are next rebuilt or a page is selected; dots
     * already shown keep their current image.
     */
    public BannerView setIndicatorRes(int normalRes, int selectedRes) {
        this.normalDotRes = normalRes;
        this.selectedDotRes = selectedRes;
        return this;
    }

    public BannerView setAdapter(BannerAdapter adapter) {
        adapter.bannerView = this;
        PagerAdapter old = pager.getAdapter();
        if (old != null) {
            // Unregistering the previous adapter stops its data changes from rebuilding this
            // view's dots.
            old.unregisterDataSetObserver(dotsObserver);
        }
        pager.setAdapter(adapter);
        adapter.registerDataSetObserver(dotsObserver);
        // Builds the first set of dots, because registering the observer does not fire onChanged.
        buildDots();
        return this;
    }

    private void buildDots() {
        PagerAdapter adapter = pager.getAdapter();
        indicator.removeAllViews();
        // With no adapter, or one with no pages, the row is left empty.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(6, 0, 6, 0);
            indicator.addView(dot);
        }
        // Marks the dot of the page the pager currently shows.
        selectDot(pager.getCurrentItem());
    }

    public BannerView setOnBannerClickListener(OnBannerClickListener listener) {
        this.clickListener = listener;
        return this;
    }

    private void selectDot(int position) {
        // With four dots and position 2, dot 2 gets selectedDotRes and dots 0, 1 and 3 get
        // normalDotRes.
        for (int i = 0; i < indicator.getChildCount(); i++) {
            ((ImageView) indicator.getChildAt(i)).setImageResource(i == position ? selectedDotRes : normalDotRes);
        }
    }

    public interface OnBannerClickListener {
        void onClick(int position);
    }
}
