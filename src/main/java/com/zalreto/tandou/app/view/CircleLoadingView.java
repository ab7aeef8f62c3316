/*
 * Shows a bitmap darkened through a gray color filter and reveals the undarkened image, first as a
 * progress pie inside a ring and then as a circle that grows until it covers the view. One
 * BitmapShader maps the source bitmap onto the view bounds and backs the arc, ring and ripple
 * paints, so each shape paints the matching region of the original picture. prepareDrawing derives
 * every size from the measured view, so it only has effect after layout, and onSizeChanged reruns
 * it. setPercent drives onDraw, which moves the state from gray to normal to ripple and back to
 * gray, with the ripple advanced by delayed redraws.
 */
package com.zalreto.tandou.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.zalreto.tandou.app.R;

/**
 * 圆形进度条
 */

public class CircleLoadingView extends View {
    /**
     * Ripple state: the reveal circle grows by radiusStep on each frame, and frames are scheduled
     * 25 ms apart.
     */
    private static final int STATE_RIPPLE = 1;
    /**
     * Idle state. The view starts here and returns here when the ripple ends; at percent 100 or
     * more it then draws the plain image.
     */
    private static final int STATE_GRAY = 2;
    /**
     * Set by the first progress frame (0 < percent < 100). Percent 100 starts the ripple only from
     * this state, so a jump straight from 0 to 100 skips the ripple.
     */
    private static final int STATE_NORMAL = 0;

    private Bitmap sourceBitmap;
    private Bitmap scaledBitmap;
    private Paint filterPaint;
    private Paint arcPaint;
    private Paint strokePaint;
    private Paint ripplePaint;
    private Paint grayPaint;

    private RectF arcRect;
    private float centerX;
    private float centerY;

    /**
     * Current circle radius in pixels. A negative attribute value means the radius is derived from
     * the view width.
     */
    private int radius;
    /**
     * Half the view diagonal, which is the distance from the center to a corner, so a circle this
     * large covers the whole view; a 300x400 view gives 250.
     */
    private float maxRadius;
    /**
     * Pixels the ripple grows per frame: the gap from radius to maxRadius split over duration/25
     * frames, matching the 25 ms redraw delay. A 300x400 view with radius 100 and 800 ms gives
     * (250 - 100) / 32 ≈ 4.69 px.
     */
    private float radiusStep;
    /**
     * Ripple length in milliseconds, read from the clDuration attribute with a default of 800.
     */
    private float duration;

    private int percent;
    private int state;

    private int strokeWidth;
    private int innerRadius;

    /**
     * The attribute values are kept with their negative sentinel, so a later resize can recompute
     * the derived radius and stroke width.
     */
    private int configuredRadius;
    private int configuredStrokeWidth;
    private float rippleRadius;

    public CircleLoadingView(Context context) {
        this(context, null);
    }

    public CircleLoadingView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public CircleLoadingView(Context context, AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // 灰黑滤镜
        ColorMatrix grayFilterMatrix = new ColorMatrix();
        // Scales red, green and blue by 0.382 and keeps alpha, so the background draws at about
        // 38% brightness.
        grayFilterMatrix.setScale(0.382f, 0.382f, 0.382f, 1);
        ColorMatrixColorFilter grayFilter = new ColorMatrixColorFilter(
                grayFilterMatrix);
        filterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);// 给Paint设置颜色滤镜
        filterPaint.setColorFilter(grayFilter);

        // 圆形进度画笔
        arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 圆圈画笔
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 水波画笔
        ripplePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 完成后绘制原图的画笔
        grayPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // 初次状态
        state = STATE_GRAY;
        // 读取自定义属性配置
        TypedArray ta = context.obtainStyledAttributes(attrs,
        R.styleable.CircleLoadingView);
        try {
            Drawable drawable = ta
                    .getDrawable(R.styleable.CircleLoadingView_clDrawable);
            // 获取圆形半径 默认-1
            radius = ta.getDimensionPixelSize(
                    R.styleable.CircleLoadingView_clRadius, -1);
            duration = ta.getFloat(R.styleable.CircleLoadingView_clDuration,
                    800.0f);// 持续时间默认800毫秒
            strokeWidth = ta.getDimensionPixelSize(
                    R.styleable.CircleLoadingView_clStrokeWidth, -1);
            configuredRadius = radius;
            configuredStrokeWidth = strokeWidth;
            // 只支持位图图片
            if (drawable instanceof BitmapDrawable) {
                sourceBitmap = ((BitmapDrawable) drawable).getBitmap();
                // Before the first measure pass the measured size is 0, so this call does nothing
                // here and onSizeChanged does the work after layout.
                prepareDrawing();
            }
        } finally {
            ta.recycle();
        }
    }

    // 设置源图片
    public void setImageBitmap(Bitmap bmp) {
        // Recomputes right away when the view is already measured; otherwise the work happens on
        // the first onSizeChanged.
        sourceBitmap = bmp;
        prepareDrawing();
    }

    // 根据控件尺寸计算缩放图片、圆圈大小、进度弧区域和水波纹扩散速度
    private void prepareDrawing() {
        // 控件的测量宽高
        int sourceBitmapWidth = getMeasuredWidth();
        int sourceBitmapHeight = getMeasuredHeight();
        //目标的宽高不为0
        if (sourceBitmapWidth != 0 && sourceBitmapHeight != 0
                && sourceBitmapWidth > 0 && sourceBitmapHeight > 0) {
            // 如果圆形大小未传进来，设置为目标宽度的四分之一
            if (configuredRadius < 0) {
            	//一般来说画的圈为目标宽度的一半
                radius = innerRadius = sourceBitmapWidth / 4;
            } else {
                // A configured radius is used as is for both the ring and the pie. The branch
                // above instead derives a quarter of the width, for example 100 px for a 400 px
                // wide view.
                innerRadius = radius;
            }
            // 矩形中心
            centerX = sourceBitmapWidth / 2.0f;
            centerY = sourceBitmapHeight / 2.0f;
            // 缩放到控件大小的图片
            scaledBitmap = Bitmap.createScaledBitmap(sourceBitmap,
                    sourceBitmapWidth, sourceBitmapHeight, true);
            // 矩形弧线/两个参数为圆心位置，radius为半径
            arcRect = new RectF(sourceBitmapWidth / 2 - radius, sourceBitmapHeight
                    / 2 - radius, sourceBitmapWidth / 2 + radius,
                    sourceBitmapHeight / 2 + radius);

            strokePaint.setStyle(Paint.Style.STROKE);
            // Only a negative configured width selects the default stroke, one 36th of the view
            // width; for example 360 px gives 10 px.
            if (configuredStrokeWidth < 0) {
                strokePaint.setStrokeWidth(strokeWidth = sourceBitmapWidth
                        / 36);
            } else {
                strokePaint.setStrokeWidth(strokeWidth);
            }
            // 求出目标的圆心到四个角的最大长度
            maxRadius = (float) Math.sqrt(sourceBitmapWidth * sourceBitmapWidth + sourceBitmapHeight*sourceBitmapHeight) / 2;
            // 动画速度  水波纹半径/(动画持续时间/进行次数)
            radiusStep = (maxRadius - radius) / (duration / 25.0f);
            // 计算SCALE_FIT的矩阵
            Matrix matrix = new Matrix();
            // FILL stretches the whole source bitmap onto the view without keeping its aspect
            // ratio, the same way the scaled background is stretched, so the revealed shapes line
            // up with it.
            matrix.setRectToRect(new RectF(0, 0, sourceBitmap.getWidth(),
                            sourceBitmap.getHeight()), new RectF(0, 0, getWidth(),
                            getHeight()), Matrix.ScaleToFit.FILL);
            //创建位图渲染器
            BitmapShader shader = new BitmapShader(sourceBitmap,
                    Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            //使用矩阵为当前绘制变换
            shader.setLocalMatrix(matrix);
            //设置着色器
            arcPaint.setShader(shader);
            strokePaint.setShader(shader);
            ripplePaint.setShader(shader);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (sourceBitmap != null) {
            int layerId;//图层
            // Branches are tested in order, so any percent below 100 draws progress even while a
            // ripple state is set.
            if (percent == 0) {//0%画出灰色图片
                layerId = canvas.save();
                canvas.drawBitmap(scaledBitmap, 0, 0, filterPaint);
                canvas.restoreToCount(layerId);
            } else if (percent < 100) {//绘制进度
                layerId = canvas.save();
                canvas.drawBitmap(scaledBitmap, 0, 0, filterPaint); // 灰色背景
                canvas.drawCircle(centerX, centerY, innerRadius, strokePaint); // 轮廓
                // The sweep starts at 12 o'clock (-90 degrees) and runs clockwise; percent 25
                // gives 90 degrees. With useCenter true it fills a pie wedge rather than a thin
                // arc.
                canvas.drawArc(arcRect, -90, (float) (360 * (percent / 100.0)), true,
                        arcPaint); // 绘制进度弧
                // Records that progress was shown, so the later 100% frame starts the ripple once.
                if (state == STATE_GRAY) {
                    state = STATE_NORMAL;
                }
                canvas.restoreToCount(layerId);
            } else if (percent == 100 && state == STATE_NORMAL) {
                layerId = canvas.save();
                canvas.drawBitmap(scaledBitmap, 0, 0, filterPaint); // 灰色背景
                // The first ripple frame draws at the base radius, and the 100 ms delay holds that
                // circle briefly before it starts growing.
                canvas.drawCircle(centerX, centerY, radius, ripplePaint); // 绘制水波纹
                rippleRadius = radius + radiusStep;
                state = STATE_RIPPLE;
                postInvalidateDelayed(100L);
                canvas.restoreToCount(layerId); // 恢复layerId图层
            } else if (state == STATE_RIPPLE) {
                layerId = canvas.save();
                canvas.drawBitmap(scaledBitmap, 0, 0, filterPaint);// 灰色背景
                canvas.drawCircle(centerX, centerY, rippleRadius, ripplePaint);// 绘制水波纹
                rippleRadius += radiusStep;
                // Once the circle reaches the corner distance, no more frames are scheduled, and
                // the idle state makes the next draw show the full image.
                if (rippleRadius >= maxRadius) {
                    state = STATE_GRAY;
                    radius = innerRadius;
                } else {
                    postInvalidateDelayed(25L);
                }
                canvas.restoreToCount(layerId);
            } else {
                layerId = canvas.save();
                // Reached when percent is 100 or more and no ripple is starting or running; the
                // bitmap is drawn without the color filter.
                canvas.drawBitmap(scaledBitmap, 0, 0, grayPaint); // 原图
                canvas.restoreToCount(layerId); // 恢复layerId图层
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Skipped when the size is unchanged, so the scaled bitmap is not rebuilt needlessly; the
        // measured size is already valid here.
        if (w != oldw || h != oldh) {
            if (scaledBitmap != null) {
                scaledBitmap = null;
            }
            if (sourceBitmap != null) {
                prepareDrawing();
            }
        }
    }


    public void setPercent(int percent) {
        // postInvalidate posts the redraw through the view's message queue, so this can be called
        // from a worker thread that reports progress.
        this.percent = percent;
        this.postInvalidate();
    }

}
