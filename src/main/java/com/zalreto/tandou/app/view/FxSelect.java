package com.zalreto.tandou.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import java.util.ArrayList;

/**
 * The effect editor's bar: the timeline's progress, with the ranges of the recorded effects drawn
 * over it in their colours. While an effect button is held (action mode 0) the range being
 * recorded grows from its start to the thumb; endFxAt closes it.
 */
public class FxSelect extends RangeProgressBar {
    private final ArrayList<FxItem> rectinfos = new ArrayList<>();
    private int actionMode = 1;
    private int colorMode;
    private boolean autoAdjust;
    /** Start of the range being recorded, and that start kept when the button is let go. */
    private float startValue, pendingStart;
    private int previousColor, soulAndShakeColor;

    public FxSelect(Context context) {
        super(context);
    }

    /** 0 while an effect button is held, any other value otherwise. */
    public void setActionMode(int mode) {
        if (actionMode == 0 && mode != 0) {
            pendingStart = startValue;
        }
        actionMode = mode;
        invalidate();
    }

    /** With autoAdjust on, the range being recorded starts at the thumb. */
    public void setAutoAdjust(boolean autoAdjust) {
        this.autoAdjust = autoAdjust;
        if (autoAdjust) {
            startValue = getFirstValue();
        }
    }

    public void setLeftValue(float value) {
        startValue = value;
    }

    public void setRightValue(float value) {
        startValue = value;
    }

    /** 1 draws the effect ranges. */
    public void setcolorMode(int mode) {
        colorMode = mode;
    }

    /** Colour the range being recorded keeps once closed. */
    public void setPreviousColor(int color) {
        previousColor = color;
    }

    /** Colour of the range while it is being recorded. */
    public void setSoulAndShakeColor(int color) {
        soulAndShakeColor = color;
    }

    /** True clears the ranges and puts the thumb back at 0. */
    public void setInitialState(boolean initial) {
        if (initial) {
            rectinfos.clear();
            setProgress(0, true);
        }
    }

    /** Starts recording a range at value in the effect's colour. */
    public void startFxAt(float value, int color) {
        startValue = value;
        previousColor = color;
        soulAndShakeColor = color;
        invalidate();
    }

    /** Closes the range recorded since the button was pressed at value. */
    public void endFxAt(float value) {
        rectinfos.add(new FxItem(pendingStart, value, previousColor));
        invalidate();
    }

    /** Drops the last recorded range, after its effect was removed. */
    public void refresh() {
        if (rectinfos.size() > 0) {
            rectinfos.remove(rectinfos.size() - 1);
        }
    }

    public ArrayList<FxItem> getRectinfos() {
        return rectinfos;
    }

    @Override
    protected void drawRanges(Canvas canvas) {
        if (colorMode != 1) {
            return;
        }
        paint.setStyle(Paint.Style.FILL);
        for (FxItem item : rectinfos) {
            paint.setColor(item.color);
            canvas.drawRect(valueToX(item.start), rect.top, valueToX(item.end), rect.bottom, paint);
        }
        if (actionMode == 0 && autoAdjust) {
            paint.setColor(soulAndShakeColor);
            canvas.drawRect(valueToX(startValue), rect.top, valueToX(getFirstValue()), rect.bottom, paint);
        }
    }

    /** One recorded range of the bar, in its values, with its colour. */
    public static class FxItem {
        private final float start, end;
        private final int color;

        FxItem(float start, float end, int color) {
            this.start = start;
            this.end = end;
            this.color = color;
        }
    }
}
