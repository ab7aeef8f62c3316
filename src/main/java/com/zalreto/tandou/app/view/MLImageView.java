/*
 * Renders the ImageView's drawable stretched to the view and cut to a circle (shape 0) or a
 * rounded rectangle (any other shape), with an optional border on the same outline. onDraw turns
 * the drawable into a bitmap, then drawMaskedBitmap paints a mask and the scaled image onto an
 * offscreen layer with SRC_IN. drawShapeBackground adds a fully transparent fill and drawBorder
 * strokes the outline. viewWidth and viewHeight come from onSizeChanged and size the layer and the
 * circle.
 */
package com.zalreto.tandou.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalreto.tandou.app.R;

/**
 * 多效果ImageView
 * 1. 圆形 ：circle
 * 2. 圆角 ：round
 * 3. 边框 ：border
 */

public class MLImageView extends ImageView {

    private int size;
    /**
     * Radius in pixels; the default 10 is raw pixels, while an XML value is converted from its
     * dimension unit.
     */
    private int cornerRadius;
    /**
     * 0 selects a circle and any other value a rounded rectangle, though drawShapeBackground draws
     * only for 0 and 1.
     */
    private int shape;
    private int borderWidth;
    private int viewWidth;
    private int viewHeight;
    private Paint paint;

    public MLImageView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public MLImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public MLImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {

        size = 64;
        cornerRadius = 10;
        shape = 1;
        borderWidth = 0;

        if (attrs != null) {
            TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.MLImageView);
            size = arr.getInteger(R.styleable.MLImageView_mlSize, size);
            cornerRadius = arr.getDimensionPixelSize(R.styleable.MLImageView_mlCornerRadius, cornerRadius);
            shape = arr.getInteger(R.styleable.MLImageView_mlShape, shape);
            borderWidth = arr.getDimensionPixelOffset(R.styleable.MLImageView_mlBorderWidth, borderWidth);
            arr.recycle();
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        // Alpha 0 makes this paint leave no visible mark; only drawShapeBackground uses it.
        paint.setAlpha(0);
        // setFlags replaces all flags, leaving anti-aliasing alone.
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);

        setClickable(true);
        setDrawingCacheEnabled(true);
        // Ensures onDraw runs for this view.
        setWillNotDraw(false);
    }

    protected void onDraw(Canvas canvas) {
        Drawable drawable = this.getDrawable();
        // ImageView's own drawing is not called, so scaleType and the image matrix have no effect.
        // Nothing is drawn until the view has a size and a drawable.
        if (drawable != null && this.getWidth() != 0 && this.getHeight() != 0) {
            // A BitmapDrawable supplies its bitmap directly. Any other drawable is rendered into one.
            Bitmap drawBitMap = drawable instanceof BitmapDrawable
                    ? ((BitmapDrawable) drawable).getBitmap() : drawableToBitmap(drawable);
            drawMaskedBitmap(canvas, drawBitMap);
            drawShapeBackground(canvas);
            drawBorder(canvas);
        }
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        // A drawable that reports no positive intrinsic size is rendered at the view size.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : getWidth();
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : getHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // The bounds are saved and restored so rendering here leaves the drawable where it was.
        Rect oldBounds = drawable.copyBounds();
        drawable.setBounds(0, 0, w, h);
        drawable.draw(new Canvas(bitmap));
        drawable.setBounds(oldBounds);
        return bitmap;
    }

    /**
     * 绘制主函数
     */
    private void drawMaskedBitmap(Canvas canvas, Bitmap sourceBitmap) {
        Paint initialPaint = new Paint();
        initialPaint.setColor(0xFFFFFFFF);
        initialPaint.setAntiAlias(true);

        final PorterDuffXfermode mode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);

        /*
        每一次新建一个空白图层，在需要离屏的操作前后分别调用以下两个方法:
            canvas.saveLayer(), 其中前四个参数决定了新建空白图层的宽高
            canvas.restore()

        canvas.saveLayer()方法会新建一个图层，在上面添加画笔效果，
        然后使用canvas.restore()或者canvas.restoreToCount()方法替换到原来的图层上。
         */
        canvas.saveLayer(0, 0, viewWidth, viewHeight, null, Canvas.ALL_SAVE_FLAG);

        // 画圆形
        if (shape == 0) {
            // The circle uses the width only: a 101x80 view gives centre (50, 40) and radius 50 by
            // integer division.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, initialPaint);
        } else {
            // 画圆角
            canvas.drawRoundRect(new RectF(0, 0, this.getWidth(), this.getHeight()), cornerRadius,
                    cornerRadius, initialPaint);
        }

        /**
         * setXfermode() 设置的是两个图形相交时的模式SRC_IN表示交集，下面设置的就是在画布的基础上显示交集下的图形
         */
        initialPaint.setXfermode(mode);

        // Scale source bitmap
        float scaleWidth = ((float) getWidth()) / sourceBitmap.getWidth();
        // The bitmap is stretched to the view without keeping its aspect: a 400x400 bitmap in a
        // 200x100 view gets scales 0.5 and 0.25. A new bitmap is created on every draw.
        float scaleHeight = ((float) getHeight()) / sourceBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        sourceBitmap = Bitmap.createBitmap(sourceBitmap, 0, 0, sourceBitmap.getWidth(), sourceBitmap.getHeight(),
                matrix, true);

        // With SRC_IN the image shows only where the mask was painted, so pixels outside the
        // circle or rounded rectangle stay transparent.
        canvas.drawBitmap(sourceBitmap, 0, 0, initialPaint);

        // restore composites the offscreen layer back onto the view's canvas.
        canvas.restore();
    }

    /**
     * 圆形为背景，透明度为0 ， 相当于隐藏
     */
    private void drawShapeBackground(Canvas canvas) {
        if (shape == 0) {
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, paint);
        } else if (shape == 1) {
            canvas.drawRoundRect(new RectF(0, 0, viewWidth, viewHeight), cornerRadius,
                    cornerRadius, paint);
        }
    }

    /**
     * 绘制边框
     */
    private void drawBorder(Canvas canvas) {
        // 绘制边框
        if (borderWidth > 0) {
            Paint borderPaint = new Paint();
            // The stroke is centred on the outline and uses the default Paint colour.
            borderPaint.setStrokeWidth(borderWidth);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setAntiAlias(true);

            if (shape == 0) {
                canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, borderPaint);
            } else {
                canvas.drawRoundRect(new RectF(0, 0, this.getWidth(), this.getHeight()), cornerRadius,
                        cornerRadius, borderPaint);
            }
        }
    }

    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for later draws; the layer and the circle use these rather than getWidth.
        viewWidth = w;
        viewHeight = h;
    }
}
