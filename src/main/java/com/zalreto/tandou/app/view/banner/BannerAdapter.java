/*
 * Supplies one centre-cropped ImageView per URL to a ViewPager. Each page is loaded through
 * ImageLoader2. A tap on a page forwards its position to the click listener of the BannerView this
 * adapter is attached to.
 */
package com.zalreto.tandou.app.view.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zalreto.tandou.app.util.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

/**
 * One page a picture, loaded from its URL.
 */
public class BannerAdapter extends PagerAdapter {
    private final Context context;
    private List<String> imageUrls = new ArrayList<>();
    /**
     * Set by BannerView.setAdapter; until then, page taps report nothing.
     */
    BannerView bannerView;

    public BannerAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list replaces the old one. notifyDataSetChanged also reaches any registered observer,
     * such as BannerView's, which rebuilds its dots.
     */
    public void setImageUrls(ArrayList<String> imageUrls) {
        this.imageUrls = imageUrls;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The page count equals the number of URLs; an empty list shows no pages.
        return imageUrls.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager destroy and recreate every page after
        // notifyDataSetChanged, so a new URL list is always shown.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The object returned by instantiateItem is the ImageView itself, so identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageLoader2.getInstance().loadImage(context, imageView, imageUrls.get(position));
        // The listener captures the position the page was created for, which POSITION_NONE keeps
        // current across data changes.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bannerView != null && bannerView.clickListener != null) {
                    bannerView.clickListener.onClick(position);
                }
            }
        });
        // The view must be added to the container here, because the ViewPager expects
        // instantiateItem to do so.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
