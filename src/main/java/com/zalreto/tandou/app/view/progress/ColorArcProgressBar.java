/*
 * Draws a 270° track arc, then a filled arc for currentValues over maxValues, with the value as an
 * integer in the middle and the unit under it. setCurrentValues animates the drawn value over a
 * second, redrawing on each step. Track and text colours are protected fields, so a subclass can
 * change them in its constructor.
 */
package com.zalreto.tandou.app.view.progress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A 270° gauge: the arc fills to the current value's share of the maximum, with the value in the
 * middle and the unit (the level's name) under it. A new current value is animated up to.
 */
public class ColorArcProgressBar extends View {
    /**
     * 135° is the lower left in Android's clockwise angles; sweeping 270° ends at the lower right,
     * leaving the gap at the bottom.
     */
    private static final float START_ANGLE = 135, SWEEP_ANGLE = 270;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float maxValues = 100;
    private float currentValues;
    private String unit = "";
    protected int trackColor = Color.parseColor("#33FFFFFF"), textColor = Color.WHITE;

    public ColorArcProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMaxValues(float maxValues) {
        this.maxValues = maxValues;
        invalidate();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    public void setCurrentValues(float currentValues) {
        // The animation starts from the value currently drawn, so a call during an animation
        // continues from wherever it is.
        ValueAnimator animator = ValueAnimator.ofFloat(this.currentValues, currentValues);
        animator.setDuration(1000);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ColorArcProgressBar.this.currentValues = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        float stroke = size / 20f;
        arcPaint.setStrokeWidth(stroke);
        // The square is based on the shorter side and anchored at the top left, inset by one
        // stroke.
        oval.set(stroke, stroke, size - stroke, size - stroke);
        arcPaint.setColor(trackColor);
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE, false, arcPaint);
        arcPaint.setColor(Color.parseColor("#FFC71E"));
        // For 30 out of 120 the share is 0.25, a 67.5° arc. Values above the maximum fill the
        // whole 270°, and a maximum of zero or less leaves the arc empty.
        float share = maxValues > 0 ? Math.min(1f, currentValues / maxValues) : 0;
        canvas.drawArc(oval, START_ANGLE, SWEEP_ANGLE * share, false, arcPaint);
        textPaint.setColor(textColor);
        textPaint.setTextSize(size / 5f);
        // The value is truncated, so 57.9 is drawn as 57.
        canvas.drawText(String.valueOf((int) currentValues), size / 2f, size / 2f, textPaint);
        textPaint.setTextSize(size / 12f);
        // The unit is drawn an eighth of the size below the value's baseline, in smaller text.
        canvas.drawText(unit, size / 2f, size / 2f + size / 8f, textPaint);
    }
}
