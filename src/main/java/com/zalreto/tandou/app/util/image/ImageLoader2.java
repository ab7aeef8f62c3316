/*
 * Wraps Glide image loads behind one shared instance. Each load method first checks that the host
 * Activity is not finishing, then loads a URL or file path into an ImageView with a fixed set of
 * request options. The default options crop to center, show a light gray color while loading and
 * on error, skip the memory cache and keep all data on the disk cache. The no-placeholder options
 * drop the gray color, and the blur load uses only its own bitmap transformation.
 */
package com.zalreto.tandou.app.util.image;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.zalreto.tandou.app.R;

/**
 * 加载图片
 */
public class ImageLoader2 {

    /**
     * 单例
     */
    private static ImageLoader2 instance = new ImageLoader2();

    /**
     * 获取本类实例对象
     */
    public static ImageLoader2 getInstance() {
        // The instance is created eagerly when the class loads, so every caller shares the same
        // option objects.
        return instance;
    }

    /**
     * 展示网络图片的配置
     */
    private RequestOptions defaultOptions =
            new RequestOptions()
                    .centerCrop()
                    .placeholder(R.color.lightgray)
                    .skipMemoryCache(true)
                    .error(R.color.lightgray)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * 展示网络图片的配置，无占位图
     */
    private RequestOptions noPlaceholderOptions =
            new RequestOptions()
                    .centerCrop()
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);

    /**
     * 设置圆角图片配置
     */
    RequestOptions roundedOptions = new RequestOptions().transform(
            new RoundedCornersTransform(4, RoundedCornersTransform.CornerType.ALL));


    /**
     * 缩略图的拼接字符串
     */
    private String thumbnailSuffix = "?imageMogr2/thumbnail/";

    /**
     * 缩略图拼接字符串的参数
     */
    private int sizeMode = 0;

    /**
     * 加载图片，直接加载图片url或者图片的路径
     */
    public void loadImage(Activity context, ImageView imageview, Object url) {
        // Skipping the request when the Activity is finishing avoids starting a Glide load bound
        // to an Activity that is being closed.
        if (!context.isFinishing()) {
            Glide.with(context).load(url).apply(defaultOptions).into(imageview);
        }
    }

    public void loadImage(Context context, ImageView imageview, Object url) {
        // The cast means the Context must be an Activity; an Application or other Context fails
        // here with a ClassCastException.
        if (!((Activity) context).isFinishing()) {
            Glide.with(context).load(url).apply(defaultOptions).into(imageview);
        }
    }

    public void loadImage(Fragment context, ImageView imageview, Object url) {
        // The Fragment must be attached when this is called, since the check goes through its
        // Activity; the load itself is bound to the Fragment's lifecycle.
        if (!context.getActivity().isFinishing()) {
            Glide.with(context).load(url).apply(defaultOptions).into(imageview);
        }
    }

    /**
     * 加载图片，不设置占位图
     */
    public void loadImageNoPlaceholder(Context context, ImageView imageview, Object url) {
        // As with the other Context overloads, this only works when the Context is an Activity.
        if (!((Activity) context).isFinishing()) {
            Glide.with(context).load(url).apply(noPlaceholderOptions).into(imageview);
        }
    }

    /**
     * 加载图片，不设置占位图
     */
    public void loadImageNoPlaceholder(Activity context, ImageView imageview, Object url) {
        if (!context.isFinishing()) {
            Glide.with(context).load(url).apply(noPlaceholderOptions).into(imageview);
        }
    }

    /**
     * 加载高斯模糊图片
     */
    public void loadBlurredImage(Activity context, ImageView imageview, Object url) {

        if (!context.isFinishing()) {
            // This request uses no options besides the transformation built with 25, so it gets no
            // center crop, placeholder, error color or cache settings from defaultOptions.
            Glide.with(context).load(url).apply(RequestOptions.bitmapTransform(new b.a.a.a.b_2(25))).into(imageview);
        }
    }

    /**
     * 不带地址和配置，直接把ImageView交给请求管理器
     */
    public void clearImage(Context context, ImageView imageview) {
        if (!((Activity) context).isFinishing()) {
            // Cancels any pending request for this view and releases what Glide loaded into it;
            // the cast again requires an Activity.
            Glide.with(context).clear(imageview);
        }
    }

}
