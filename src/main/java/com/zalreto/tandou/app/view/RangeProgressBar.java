/*
 * Draws a horizontal track with a stroked thumb, and maps touch x-positions to a value clamped to
 * 0 to MAX_VALUE. valueToX and the ratio in onTouchEvent are inverse mappings over the same inset
 * span. The inset keeps the thumb inside the view at both ends. Touch down and move both update
 * firstValue and report it. Lifting the finger only reports the value. Subclasses can paint extra
 * ranges between track and thumb through drawRanges and valueToX.
 */
package com.zalreto.tandou.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * Progress bar over a timeline, from 0 to 100, with a thumb the user can drag. A drag reports each
 * new value, and the value where the finger is lifted, to the RangeChangeListener.
 */
public class RangeProgressBar extends View {
    protected static final float MAX_VALUE = 100f;

    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF rect = new RectF();
    /**
     * Half the thumb's width in pixels; it also sets the horizontal inset, the track's vertical
     * inset and the thumb's stroke width.
     */
    private int thumbHalfWidth;
    private float firstValue;
    private RangeChangeListener listener;

    public RangeProgressBar(Context context) {
        super(context);
        // 9 dp rounded to the nearest pixel; at density 2.0, 9 * 2 + 0.5 = 18.5, which truncates
        // to 18.
        thumbHalfWidth = (int) (9 * context.getResources().getDisplayMetrics().density + 0.5f);
        // Four half-widths, so at least twice the thumb's width in height.
        setMinimumHeight(thumbHalfWidth * 4);
    }

    public void setOndataChanged(RangeChangeListener listener) {
        this.listener = listener;
    }

    /** Moves the thumb without reporting it; redraw repaints at once. */
    public void setProgress(float progress, boolean redraw) {
        // Clamps into 0 to 100; for example, -5 becomes 0 and 130 becomes 100. The listener is
        // never called from here.
        firstValue = Math.max(0, Math.min(MAX_VALUE, progress));
        if (redraw) {
            invalidate();
        }
    }

    public float getFirstValue() {
        return firstValue;
    }

    protected float valueToX(float value) {
        // Maps 0..100 onto the span between the two insets. With width 218 and half-width 9, value
        // 50 gives 9 + 200 * 0.5 = 109.
        return thumbHalfWidth + (getWidth() - 2 * thumbHalfWidth) * value / MAX_VALUE;
    }

    /** Drawn between the track and the thumb. */
    protected void drawRanges(Canvas canvas) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#66030e18"));
        // The track spans the full value range and is inset vertically by half a half-width, so
        // the thumb rectangle stands out above and below it.
        rect.set(valueToX(0), thumbHalfWidth / 2f, valueToX(MAX_VALUE), getHeight() - thumbHalfWidth / 2f);
        canvas.drawRect(rect, paint);
        drawRanges(canvas);
        float x = valueToX(firstValue);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(thumbHalfWidth / 4f);
        paint.setColor(Color.parseColor("#ffc71e"));
        canvas.drawRect(x - thumbHalfWidth, 0, x + thumbHalfWidth, getHeight(), paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Inverts valueToX: with the example above, a touch at x = 109 gives (109 - 9) / 200 =
        // 0.5.
        float ratio = (event.getX() - thumbHalfWidth) / (getWidth() - 2 * thumbHalfWidth);
        // The ratio is clamped to 0..1 first, so a finger dragged past either end still yields 0
        // or 100.
        float value = Math.max(0, Math.min(1, ratio)) * MAX_VALUE;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                setProgress(value, true);
                if (listener != null) {
                    listener.onValueChanged(value);
                }
                break;
            // The thumb is not moved on release; it stays where the last down or move event put
            // it.
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onValueChangeEnd(value);
                }
                break;
        }
        // Returning true for every event, down included, keeps the following move and up events
        // coming to this view.
        return true;
    }

    public interface RangeChangeListener {
        void onValueChanged(float currentValue);

        void onValueChangeEnd(float currentValue);
    }
}
