package com.mcxtzhang.indexlib.IndexBar.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for SuspensionIndexBar's side index (not served): a column of index letters. a(List)
 * sorts the rows by their letter (rows whose caller-given tag is no letter first, "#" last);
 * touching a letter shows it in the hint view and scrolls the list to its first row.
 * a(true) shows only the letters the rows have.
 */
public class IndexBar extends View {
    private static final List<String> ALL = Arrays.asList("A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#");
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<String> indexes = ALL;
    private List<? extends BaseIndexPinyinBean> datas;
    private boolean needRealIndex;
    private TextView hint;
    private LinearLayoutManager layoutManager;
    private int pressed = -1;

    public IndexBar(Context context) {
        this(context, null);
    }

    public IndexBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setColor(Color.parseColor("#FF666666"));
    }

    public IndexBar a(TextView hint) {
        this.hint = hint;
        return this;
    }

    public IndexBar a(boolean needRealIndex) {
        this.needRealIndex = needRealIndex;
        updateIndexes();
        return this;
    }

    public IndexBar a(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        return this;
    }

    public IndexBar a(List<? extends BaseIndexPinyinBean> datas) {
        this.datas = datas;
        if (datas != null) Collections.sort(datas, (x, y) -> {
            String tx = x.getBaseIndexTag(), ty = y.getBaseIndexTag();
            int d = group(tx) - group(ty);
            return d != 0 || group(tx) != 1 ? d : x.getBaseIndexPinyin().compareToIgnoreCase(y.getBaseIndexPinyin());
        });
        updateIndexes();
        return this;
    }

    private static int group(String tag) {
        return "#".equals(tag) ? 2 : ALL.contains(tag) ? 1 : 0;
    }

    private void updateIndexes() {
        if (!needRealIndex || datas == null) {
            indexes = ALL;
            return;
        }
        List<String> real = new ArrayList<>();
        for (BaseIndexPinyinBean bean : datas) {
            if (!real.contains(bean.getBaseIndexTag())) real.add(bean.getBaseIndexTag());
        }
        indexes = real;
    }

    private float cellHeight() {
        return indexes.isEmpty() ? 0 : (getHeight() - getPaddingTop() - getPaddingBottom()) / (float) indexes.size();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = cellHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < indexes.size(); i++) {
            float centerY = getPaddingTop() + cell * i + cell / 2;
            canvas.drawText(indexes.get(i), getWidth() / 2f, centerY - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            // Pressing leaves the bar's background as it is, unlike SuspensionIndexBar, which
            // shows a pressed background colour until release.
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float cell = cellHeight();
                if (cell <= 0) return true;
                int index = Math.max(0, Math.min(indexes.size() - 1, (int) ((event.getY() - getPaddingTop()) / cell)));
                if (index != pressed) {
                    pressed = index;
                    onPressed(indexes.get(index));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pressed = -1;
                if (hint != null) hint.setVisibility(View.GONE);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void onPressed(String letter) {
        if (hint != null) {
            hint.setVisibility(View.VISIBLE);
            hint.setText(letter);
        }
        if (layoutManager == null || datas == null) return;
        for (int i = 0; i < datas.size(); i++) {
            if (letter.equals(datas.get(i).getBaseIndexTag())) {
                layoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }
}
