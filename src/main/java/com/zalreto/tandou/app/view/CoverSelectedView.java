/*
 * Draws a horizontal track and lets the user drag a value along it, in one of three layouts chosen
 * by dualMode and colorMode: a range between two round thumbs, a filled progress bar with one
 * round thumb, or a strip of colored recorded segments with a rectangular outlined thumb. Values
 * run from 0 to maxValue and map linearly onto the track between the side paddings, whose pixel
 * sizes initDimensions sets on each size change. onDraw stores the thumb X positions it drew, and
 * onTouchEvent hit-tests the down point against them, then converts move positions back to values
 * and reports them to the listener.
 */
package com.zalreto.tandou.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * 自定义拖动条
 */

public class CoverSelectedView extends View {


    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The sizes depend on the width, so they are recomputed on every resize; before the first
        // one the width is 0 and onDraw returns early.
        initDimensions();
    }

    CoverProgressBar.ProgressChangeListener listener;

    /**
     * Move events report new values here. In dual mode both thumbs move only while a listener is
     * set.
     */
    public void setOndataChanged(CoverProgressBar.ProgressChangeListener listener) {
        this.listener = listener;
    }

    public CoverSelectedView(Context context) {
        super(context);
    }

    private int unitPx;
    private int strokePx;
    private int lineRadiusPx;
    private int marginPx;

    /**
     * Only actionMode 0 draws the live segment from the last left value to the first thumb. A
     * touch sets the mode to actionModeValue, so the caller must set it back to 0 to show that
     * segment again.
     */
    public void setActionMode(int actionMode) {
        this.actionMode = actionMode;
        invalidate();
    }

    /**
     * 最后一段（最后一个左侧值到当前值）的颜色
     */
    public void setSoulAndShakeColor(int color) {
        soulColor = color;
        invalidate();
    }

    /**
     * 添加一段已记录区间的左侧位置
     */
    public void setLeftValue(float leftValue) {
        // Does not redraw; the new segment appears on the next invalidate, such as the one from
        // setFirstValue.
        leftValues.add(leftValue);
    }

    /**
     * 添加一段已记录区间的右侧位置
     */
    public void setRightValue(float rightValue) {
        rightValues.add(rightValue);
    }


    Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    float maxValue = 100.0f;
    float firstValue = 0.0f;
    float secondValue = 70.0f;
    boolean dualMode = true;

    //颜色模式
    int colorMode = 0;
    /**
     * When dualMode is off, colorMode equal to this value selects the segment strip layout.
     */
    int modeSingle = 1;//单控制模式，颜色变化
    int actionMode = 0;//操作模式
    int actionModeValue = 3;//按下时设置的操作模式
    //各段的左右值
    ArrayList<Float> leftValues = new ArrayList<>();
    /**
     * Entries at the same index in these three lists describe one segment. rightValues drives the
     * drawing loop, so leftValues and previousColors need at least as many entries.
     */
    ArrayList<Float> rightValues = new ArrayList<>();
    ArrayList<Integer> previousColors = new ArrayList<>();
    int soulColor = 0;

    int progressColor = 0;
    int backgroundColor = 0;
    int firstControlColor = Color.parseColor("#ffc71e");
    int secondControlColor = Color.GREEN;

    /**
     * 轨迹半径
     */
    int cornerRadius;
    /**
     * 拖动点半径
     */
    int dotRadius;

    /**
     * Equal to thumbHalfWidth, so a thumb centered on either end of the track stays inside the
     * view.
     */
    int leftPadding;//左右两边的空隙
    int topPadding;//上下两边的空隙
    float trackWidth;//轨道宽度
    RectF rect = new RectF();

    /**
     * Written by onDraw and read by onTouchEvent, so hit-testing uses the positions from the last
     * drawn frame.
     */
    float currentX; //用于绘制第一个控件
    float secondX; //用于绘制第二个控制

    boolean draggingFirst = false;
    boolean draggingSecond = false;

    private int thumbHalfWidth; //一个控制的一半

    /**
     * 根据屏幕密度初始化各尺寸
     */
    private void initDimensions() {
        cornerRadius = dpToPx(getContext(), 0);
        unitPx = dpToPx(getContext(), 3);
        strokePx = dpToPx(getContext(), 2);
        lineRadiusPx = dpToPx(getContext(), 1);
        marginPx = dpToPx(getContext(), 10);
        // At density 2, unitPx is 6 and the thumb half width is 36 px; a 720 px wide view then
        // gets a 648 px track.
        leftPadding = thumbHalfWidth = unitPx * 6;
        topPadding = strokePx * 2;
        //轨道宽度
        trackWidth = getWidth() - 2 * thumbHalfWidth;
        paint.setStyle(Paint.Style.FILL);
        // The dot radius is tied to cornerRadius at three times its value.
        dotRadius = cornerRadius * 3;
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    /**
     * 每段的颜色，与左右值按下标对应
     */
    public void setPreviousColor(int color) {
        previousColors.add(color);
    }

    public void setFirstControlColor(int color) {
        this.firstControlColor = color;
        refresh();
    }

    public void setSecondControlColor(int color) {
        this.secondControlColor = color;
        refresh();
    }

    public void setDualMode(Boolean dualMode) {
        this.dualMode = dualMode;
        invalidate();
    }

    public void setcolorMode(int mode) {
        colorMode = mode;
    }

    /**
     * 将值换算为相对maxValue的比例
     *
     * @param unscaledVal [0,maxValue]
     */
    private float normalize(float unscaledVal) {
        // For example, 35 of a maxValue of 100 gives 0.35. Setter values are not clamped, so a
        // value above maxValue maps past the track end.
        return (unscaledVal) / (maxValue);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() == 0) {
            return;
        }
        // The rectangular thumb drawn below leaves the shared paint in STROKE style, so each frame
        // resets it to FILL before drawing the track.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(backgroundColor);
        // rect is reused by every shape, and the segment and progress branches rely on the top and
        // bottom set here.
        rect.left = leftPadding;
        rect.top = topPadding;
        rect.right = leftPadding + trackWidth;
        rect.bottom = getHeight() - topPadding;
        canvas.drawRoundRect(rect, lineRadiusPx, lineRadiusPx, paint);
        // 绘制轨道
        if (!dualMode) {
            if (colorMode == modeSingle) {
                if (leftValues.size() != 0 && rightValues.size() != 0) {
                    //绘制已记录的各段
                    for (int i = 0; i < rightValues.size(); i++) {
                        // currentX is overwritten here but set again from firstValue before the
                        // thumb is drawn, so touch tests still see the thumb position.
                        currentX = valueToX(leftValues.get(i));
                        rect.left = currentX;
                        float valueToY_ = valueToX(rightValues.get(i));
                        rect.right = valueToY_;
                        paint.setColor(previousColors.get(i));
                        canvas.drawRoundRect(rect, lineRadiusPx, lineRadiusPx, paint);
                    }
                }

                if (actionMode == 0) {
                    // Needs at least one left value; the segment runs in soulColor from the last
                    // recorded left edge to the current thumb.
                    rect.left = valueToX(leftValues.get(leftValues.size() - 1));
                    rect.right = valueToX(firstValue);
                    paint.setColor(soulColor);
                    canvas.drawRoundRect(rect, lineRadiusPx, lineRadiusPx, paint);
                }
                //用户值
                currentX = valueToX(firstValue);
                paint.setColor(firstControlColor);
                paint.setStrokeWidth(strokePx);
                paint.setStyle(Paint.Style.STROKE);
                // The thumb box spans the full view height and thumbHalfWidth on each side, and is
                // drawn as four lines at the stroke width.
                rect.left = currentX - thumbHalfWidth;
                rect.right = currentX + thumbHalfWidth;
                rect.top = 0;
                rect.bottom = getHeight();
                //矩形
                canvas.drawLine(rect.left, rect.top, rect.left, rect.bottom, paint);
                canvas.drawLine(rect.left, rect.bottom, rect.right, rect.bottom, paint);
                canvas.drawLine(rect.right, rect.bottom, rect.right, rect.top, paint);
                canvas.drawLine(rect.right, rect.top, rect.left, rect.top, paint);
            } else {
                currentX = valueToX(firstValue);
                // rect.left is still the track start from above, so the progress fills from value
                // 0 up to the thumb.
                rect.right = currentX;
                paint.setColor(progressColor);
                canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);//绘制进度
                paint.setColor(firstControlColor);
                canvas.drawCircle(currentX, (float) getHeight() / 2, dotRadius, paint);
            }
        } else {
            currentX = valueToX(firstValue);
            secondX = valueToX(secondValue);
            // The fill covers the span between the two thumb values.
            rect.left = currentX;
            rect.right = secondX;
            paint.setColor(progressColor);
            canvas.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
            paint.setColor(firstControlColor);
            canvas.drawCircle(currentX, getHeight() / 2, dotRadius, paint);
            paint.setColor(secondControlColor);
            canvas.drawCircle(secondX, getHeight() / 2, dotRadius, paint);
        }
    }

    private float valueToX(float value) {
        // For example, with leftPadding 36 and trackWidth 648, value 50 of 100 maps to 36 + 324 =
        // 360.
        return leftPadding + trackWidth * normalize(value);
    }

    public int dpToPx(Context context, float dp) {
        // Adding 0.5 before truncation rounds positive results to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5, which becomes 5.
        final float densty = context.getResources().getDisplayMetrics().density;
        //加0.5f 使转换后的值四舍五入
        return (int) (densty * dp + 0.5f);
    }

    private boolean isNear(float target, float touched) {

        // An open interval: a touch exactly thumbHalfWidth away does not count as near.
        return touched < target + thumbHalfWidth && target - thumbHalfWidth < touched;

    }

    public void setFirstValue(float value) {
        this.firstValue = value;
        refresh();
    }

    public void setSecondValue(float value) {
        this.secondValue = value;
        refresh();
    }

    public float getFirstValue() {
        return firstValue;
    }

    public float getSecondValue() {
        return secondValue;
    }

    private void refresh() {
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Switching away from 0 hides the live segment that is drawn only while actionMode
                // is 0.
                actionMode = actionModeValue;
                // Both thumbs can be flagged when they overlap; ACTION_MOVE then moves only the
                // first one.
                if (isNear(currentX, event.getX())) {
                    draggingFirst = true;
                }
                if (isNear(secondX, event.getX())) {
                    draggingSecond = true;
                }

                break;
            case MotionEvent.ACTION_MOVE:
                //根据触摸位置计算值
                float value = maxValue * xToRatio(event.getX());
                if (draggingFirst) {//第一个拖动控制
                    // The first thumb updates only with a listener set in dual mode, but updates
                    // regardless of the listener in single mode.
                    if (dualMode) {//双向模式
                        if (listener != null) {
                            listener.onFirstValueChanged(value);
                            setFirstValue(value);
                            invalidate();
                        }
                    } else {
                        if (listener != null) {
                            listener.onFirstValueChanged(value);
                        }
                        setFirstValue(value);
                        invalidate();
                    }

                } else if (draggingSecond) {//第二控制
                    if (listener != null) {
                        listener.onSecondValueChanged(value);
                        setSecondValue(value);
                        invalidate();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // Clears both drag flags, so later moves do nothing until a new down lands on a
                // thumb.
                draggingSecond = false;
                draggingFirst = false;
                break;

        }
        // Returning true for every event keeps this view as the touch target, so it receives the
        // move and up events that follow the down.
        return true;
    }

    private float xToRatio(float xValue) {
        // The inverse of valueToX, using thumbHalfWidth as the left offset: x 360 on a 648 px
        // track gives (360 - 36) / 648 = 0.5. Touches beyond either end clamp to 0 or 1.
        float ret = (xValue - thumbHalfWidth) / trackWidth;
        if (ret < 0) {
            ret = 0;
        }
        if (ret > 1) {
            ret = 1;
        }
        return ret;
    }
}
