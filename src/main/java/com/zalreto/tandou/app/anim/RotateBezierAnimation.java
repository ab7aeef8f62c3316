/*
 * Rotates a view through three angles in linear segments, starting and ending at startAngle,
 * around a pivot given in absolute pixels or resolved against the view and parent sizes. The
 * constructor stores the pivot spec, and initialize, which the framework calls before the
 * animation runs, turns it into pixels. applyTransformation then picks the segment for each
 * frame's time and builds the rotation matrix, scaling the pivot by the animation's scale factor.
 */
package com.zalreto.tandou.app.anim;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 贝赛尔旋转动画
 */
public class RotateBezierAnimation extends Animation {

    private float startAngle;
    private float peakAngle;
    private float endAngle;
    private float pivotX;
    private float pivotY;
    private int pivotXType = ABSOLUTE;
    private int pivotYType = ABSOLUTE;
    private float pivotXValue = 0.0f;
    private float pivotYValue = 0.0f;

    public RotateBezierAnimation(float startAngle,float peakAngle, float endAngle, int pivotXType, float pivotXValue,
                                 int pivotYType, float pivotYValue) {
        this.startAngle = startAngle;
        this.peakAngle = peakAngle;
        this.endAngle = endAngle;
        this.pivotXValue = pivotXValue;
        this.pivotXType = pivotXType;
        this.pivotYValue = pivotYValue;
        this.pivotYType = pivotYType;
        resolvePivot();
    }

    /**
     * Fills in ABSOLUTE pivots right away; relative types get their pixel values only in
     * initialize.
     */
    private void resolvePivot() {
        if (pivotXType == ABSOLUTE) {
            pivotX = pivotXValue;
        }
        if (pivotYType == ABSOLUTE) {
            pivotY = pivotYValue;
        }
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {

        float degrees = 0.0f;
        // 前1/4转到峰值角度，中间1/2转到结束角度，最后1/4回到起始角度
        if (interpolatedTime <= 0.25) {
            // Example with start 0, peak 30, end -30: t 0.125 gives 15, t 0.5 gives 0 in the
            // middle branch, t 0.875 gives -15, and t 1 returns to 0.
            degrees = startAngle + (peakAngle - startAngle) * (interpolatedTime * 4);
        } else if (interpolatedTime > 0.25 && interpolatedTime < 0.75) {
            float fromDegrees = peakAngle;
            degrees = fromDegrees + (endAngle - fromDegrees) * ((interpolatedTime -0.25f) * 2);
        } else {
            // The segments meet: t 0.25 lands exactly on peakAngle and t 0.75 on endAngle, so the
            // angle never jumps.
            degrees = endAngle + (startAngle - endAngle) * ((interpolatedTime - 0.75f) * 4);
        }

        float scale = getScaleFactor();
        // A pivot of (0, 0) rotates about the view origin, which is what the one-argument
        // setRotate does.
        if (pivotX == 0.0f && pivotY == 0.0f) {
            t.getMatrix().setRotate(degrees);
        } else {
            t.getMatrix().setRotate(degrees, pivotX * scale, pivotY * scale);
        }
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // resolveSize handles every pivot type; for example RELATIVE_TO_SELF 0.5 on a 200 px wide
        // view gives 100.
        this.pivotX = resolveSize(pivotXType, pivotXValue, width, parentWidth);
        this.pivotY = resolveSize(pivotYType, pivotYValue, height, parentHeight);
    }
}
