/*
 * A Glide bitmap transformation that copies a source bitmap into a same-sized ARGB_8888 bitmap
 * with the chosen corners rounded. The constructor converts the radius from dp to pixels once.
 * transform passes the source to roundBitmap, which paints it through a bitmap shader onto a
 * rounded-rectangle path that drawCorners builds from the CornerType. equals, hashCode and
 * updateDiskCacheKey all derive from the pixel radius and the corner type's ordinal, so Glide
 * treats two instances with the same pair as the same transformation when caching.
 */
package com.zalreto.tandou.app.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.util.Util;
import com.zalreto.tandou.app.util.device.ScreenUtil;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

/**
 * 圆角图片转换，可实现四个角都是圆角或某一个角是圆角
 */
public class RoundedCornersTransform extends BitmapTransformation {
    /**
     * 图片圆角的大小（已转换为px）
     */
    private float radius;
    /**
     * 图片哪个角是圆角
     */
    private CornerType cornerType;

    /**
     * 图片的缓存key
     */
    private static final byte[] cacheKeyBytes = "com.zalreto.tandou.appGlideRoundedCornersTransform.1".getBytes(CHARSET);

    /**
     * 构造函数
     *
     * @param radius     图片圆角的度数（单位dp）
     * @param cornerType 图片哪个角是圆角
     */
    public RoundedCornersTransform(float radius, CornerType cornerType) {
        // Only the converted pixel value is kept, so equals, hashCode and the disk cache key all
        // compare pixels rather than the dp argument.
        this.radius = ScreenUtil.dpToPx(radius);// 将dp转换为px
        this.cornerType = cornerType;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap bitmap, int outWidth, int outHeight) {
        // outWidth and outHeight are not passed on, so the result always has the source bitmap's
        // own dimensions; any resizing must come from another transformation.
        return roundBitmap(pool, bitmap);
    }


    /**
     * 将原图转换为带有圆角的图片
     *
     * @param pool       图片池
     * @param sourceBitmap 原图
     * @return 圆角图片
     */
    private Bitmap roundBitmap(BitmapPool pool, Bitmap sourceBitmap) {
        if (sourceBitmap == null) {
            return null;
        }
        final int sourceWidth = sourceBitmap.getWidth();
        final int sourceHeight = sourceBitmap.getHeight();
        // A bitmap of the exact size and config is taken from Glide's pool when one is available,
        // and a new one is allocated below only if the pool returns null.
        Bitmap result = pool.get(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(sourceBitmap.getWidth(), sourceBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // The path spans exactly the bitmap's bounds, so the shader maps source pixels one to one;
        // CLAMP only decides what lies beyond the edges. Pixels outside the path are not painted.
        paint.setShader(new BitmapShader(sourceBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // A fresh Path is passed in because drawRoundRect appends to whatever path it receives.
        drawCorners(canvas, paint, new Path(), sourceWidth, sourceHeight);
        return result;
    }

    /**
     * 画圆角，圆角数组顺序为左上、右上、右下、左下，每个角依次为x、y半径
     */
    private void drawCorners(Canvas canvas, Paint paint, Path path,
                             int width, int height) {
        // For example, with a radius of 8 px and TOP, the array is {8,8,8,8,0,0,0,0}: the top-left
        // and top-right corners get 8 px curves and the bottom corners stay square. A null
        // cornerType fails at this switch with a NullPointerException.
        switch (cornerType) {
            case ALL:
                drawRoundRect(new float[]{radius, radius, radius, radius, radius, radius, radius, radius}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT:
                drawRoundRect(new float[]{radius, radius, 0, 0, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT:
                drawRoundRect(new float[]{0, 0, radius, radius, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM_LEFT:
                drawRoundRect(new float[]{0, 0, 0, 0, 0, 0, radius, radius}, canvas, paint, path, width, height);
                break;
            case BOTTOM_RIGHT:
                drawRoundRect(new float[]{0, 0, 0, 0, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP:
                drawRoundRect(new float[]{radius, radius, radius, radius, 0, 0, 0, 0}, canvas, paint, path, width, height);
                break;
            case BOTTOM:
                drawRoundRect(new float[]{0, 0, 0, 0, radius, radius, radius, radius}, canvas, paint, path, width, height);
                break;
            case LEFT:
                drawRoundRect(new float[]{radius, radius, 0, 0, 0, 0, radius, radius}, canvas, paint, path, width, height);
                break;
            case RIGHT:
                drawRoundRect(new float[]{0, 0, radius, radius, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_BOTTOM_RIGHT:
                drawRoundRect(new float[]{radius, radius, 0, 0, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_LEFT:
                drawRoundRect(new float[]{0, 0, radius, radius, 0, 0, radius, radius}, canvas, paint, path, width, height);
                break;
            case TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT:
                drawRoundRect(new float[]{radius, radius, radius, radius, radius, radius, 0, 0}, canvas, paint, path, width, height);
                break;
            case TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT:
                drawRoundRect(new float[]{0, 0, radius, radius, radius, radius, radius, radius}, canvas, paint, path, width, height);
                break;
            default:
                // Every current constant has a case, so this is reached only if a constant is
                // added to CornerType without a matching case here, which would make transform
                // throw.
                throw new RuntimeException("RoundedCorners type not belong to CornerType");
        }
    }

    /**
     * 画圆角矩形
     *
     * @param radii   图片四个角的圆角
     */
    private void drawRoundRect(float[] radii, Canvas canvas, Paint paint, Path path,
                               int width, int height) {
        // addRoundRect needs at least eight radii, as x and y pairs per corner. Corners given 0
        // stay square at the bitmap's edge.
        path.addRoundRect(new RectF(0, 0, width, height), radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean equals(Object o) {
        // The float radius is compared exactly, so equality must agree with hashCode and the disk
        // cache key; a new field must be added to all three.
        return o instanceof RoundedCornersTransform && radius == ((RoundedCornersTransform) o).radius
                && cornerType == ((RoundedCornersTransform) o).cornerType;
    }

    @Override
    public int hashCode() {
        // Seeding with the hash of the identifier string keeps this hash apart from other
        // transformations that share the same radius and ordinal values.
        return Util.hashCode(radius, Util.hashCode(cornerType.ordinal(), "com.zalreto.tandou.appGlideRoundedCornersTransform.1".hashCode()));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(cacheKeyBytes);
        // The buffer holds 4 bytes for the float radius and 4 for the int ordinal. Reordering
        // CornerType constants changes their ordinals, so images already in the disk cache would
        // then match different corner types.
        messageDigest.update(ByteBuffer.allocate(8).putFloat(radius).putInt(cornerType.ordinal()).array());
    }

    /**
     * 圆角类型
     */
    public enum CornerType {
        /**
         * 四个角都是圆角
         */
        ALL,
        /**
         * 左上角是圆角
         */
        TOP_LEFT,
        /**
         * 右上角是圆角
         */
        TOP_RIGHT,
        /**
         * 左下角是圆角
         */
        BOTTOM_LEFT,
        /**
         * 右下角是圆角
         */
        BOTTOM_RIGHT,
        /**
         * 上边的两个角是圆角
         */
        TOP,
        /**
         * 下边的两个角是圆角
         */
        BOTTOM,
        /**
         * 左边的两个角是圆角
         */
        LEFT,
        /**
         * 右边的两个角是圆角
         */
        RIGHT,
        /**
         * 左上角和右下角是圆角
         */
        TOP_LEFT_BOTTOM_RIGHT,

        /**
         * 右上角和左下角是圆角
         */
        TOP_RIGHT_BOTTOM_LEFT,

        /**
         * 左上角，右上角和右下角是圆角
         */
        TOP_LEFT_TOP_RIGHT_BOTTOM_RIGHT,

        /**
         * 右上角，右下角和左下角是圆角
         */
        TOP_RIGHT_BOTTOM_RIGHT_BOTTOM_LEFT
    }
}
