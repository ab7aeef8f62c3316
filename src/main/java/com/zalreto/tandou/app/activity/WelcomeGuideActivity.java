/*
 * Shows a three-page full-screen image guide, then leaves for the login, main or information
 * route. onCreate builds one ImageView per image resource and passes both lists to
 * ImagePagerAdapter, which loads each image with Glide when its page is created. The skip text is
 * hidden on the last page, where tapping the image itself calls enterApp instead. Both routes set
 * the isFirst preference, choose a destination and finish the activity.
 */
package com.zalreto.tandou.app.activity;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.WelcomeActivityBinding;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.device.WindowUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/my/welcomeGuide")
public class WelcomeGuideActivity extends BaseActivity<WelcomeActivityBinding> {
    /**
     * One view per page, shared with the adapter and used to find the last page's index.
     */
    private List<ImageView> imageViews;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        WindowUtil.setup(this);
        setTopBarVisible(false);
        showContent();
        List<Integer> imageIds = new ArrayList<>();
        imageIds.add(R.mipmap.sp_1);
        imageIds.add(R.mipmap.sp_2);
        imageIds.add(R.mipmap.sp_3);
        imageViews = new ArrayList<>();
        ImageView imageView1 = new ImageView(this);
        imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageView imageView2 = new ImageView(this);
        imageView2.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ImageView imageView3 = new ImageView(this);
        imageView3.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageViews.add(imageView1);
        imageViews.add(imageView2);
        imageViews.add(imageView3);
        contentBinding.viewPager.setAdapter(new ImagePagerAdapter(imageViews, imageIds));
        contentBinding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // On the last page the skip text goes away, because tapping the image there enters
                // the app.
                if (position == imageViews.size() - 1) {
                    contentBinding.jumpText.setVisibility(View.GONE);
                } else {
                    contentBinding.jumpText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        contentBinding.jumpText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enterApp();
            }
        });
    }

    /**
     * Logged-in users go to /my/main when the isComp preference is 1 and to /my/information
     * otherwise; everyone else goes to /my/login. finish() keeps the guide from being returned to
     * with back.
     */
    private void enterApp() {
        PrefsUtil.putBoolean(this, "isFirst", true);
        if (PrefsUtil.isLoggedIn()) {
            if (PrefsUtil.getInt(this, "isComp", 0) == 1) {
                ARouter.getInstance().build("/my/main").navigation();
            } else {
                ARouter.getInstance().build("/my/information").navigation();
            }
        } else {
            ARouter.getInstance().build("/my/login").navigation();

        }
        finish();
    }

    /**
     * Each page is one of the prebuilt ImageViews, so instantiateItem returns the view and
     * isViewFromObject compares identity; the two lists must match in length and order.
     */
    class ImagePagerAdapter extends PagerAdapter {
        private List<ImageView> imageViews;
        private List<Integer> imageIds;

        public ImagePagerAdapter(List<ImageView> imageViews, List<Integer> imageIds) {
            this.imageViews = imageViews;
            this.imageIds = imageIds;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Loads the image only when the pager creates the page, not in onCreate.
            Glide.with(WelcomeGuideActivity.this).load(imageIds.get(position)).into(imageViews.get(position));
            container.addView(imageViews.get(position), 0);
            // The last page gets a click listener that enters the app, taking the place of the
            // hidden skip text.
            if (position == imageIds.size() - 1) {
                imageViews.get(position).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        enterApp();
                    }
                });
            }
            return imageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detached here so the same ImageView can be added again when the pager recreates this
            // page.
            container.removeView(imageViews.get(position));
        }

        @Override
        public int getCount() {
            // Page count follows the view list, with 0 when it is null.
            return imageViews != null ? imageViews.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }
}
