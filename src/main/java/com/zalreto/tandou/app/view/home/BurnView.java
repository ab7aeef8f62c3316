/*
 * Draws an arc ring in the top right corner whose sweep is set directly or animated down to zero.
 * startBurn runs a linear ValueAnimator from the current sweep to 0 over BURN_MS. Each step goes
 * through setSweepAngle, which redraws. When the animation ends, the MoveEndListener is notified
 * if one is set.
 */
package com.zalreto.tandou.app.view.home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Countdown ring of a burn-after-reading photo: startBurn shrinks the arc from the sweep angle to
 * nothing over BURN_MS, then tells the MoveEndListener.
 */
public class BurnView extends View {
    private static final long BURN_MS = 5000;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * In degrees, measured clockwise from the top; it must be set before startBurn, which counts
     * down from it.
     */
    private float sweepAngle;
    private MoveEndListener moveEnd;

    public BurnView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#FF4081"));
    }

    public void setMoveEnd(MoveEndListener listener) {
        this.moveEnd = listener;
    }

    public void setSweepAngle(float sweepAngle) {
        this.sweepAngle = sweepAngle;
        invalidate();
    }

    public void startBurn() {
        // Each call builds a new animator, starting from the sweep angle at that moment.
        ValueAnimator animator = ValueAnimator.ofFloat(sweepAngle, 0);
        animator.setDuration(BURN_MS);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSweepAngle((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // onAnimationEnd is also called if the animator is cancelled.
                if (moveEnd != null) {
                    moveEnd.onMoveEnd();
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // For an 800 x 1200 view, size is 100 and stroke is 12.5. The oval then spans x 650 to 750
        // and y 50 to 150, with a 50-pixel gap from the top and right edges.
        float size = Math.min(getWidth(), getHeight()) / 8f;
        float stroke = size / 8f;
        paint.setStrokeWidth(stroke);
        // A small ring in the top right corner.
        oval.set(getWidth() - size - stroke * 4, stroke * 4, getWidth() - stroke * 4, size + stroke * 4);
        // -90° starts the arc at the top; a positive sweep goes clockwise.
        canvas.drawArc(oval, -90, sweepAngle, false, paint);
    }

    public interface MoveEndListener {
        void onMoveEnd();
    }
}
