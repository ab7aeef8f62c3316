/*
 * Horizontal scroll container that counts how many middle background pieces go with a tail view,
 * from the unconstrained widths of the tail and of a scratch view carrying the middle background.
 */
package com.zalreto.tandou.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.zalreto.tandou.app.util.device.ScreenUtil;

public class SkillLayout extends HorizontalScrollView {

    private View tailView;//尾部视图
    private int middleBackgroundResId;//中间部分背景资源
    //中间部分真实宽度（没有背景的宽度）+ 背景部分和前一部分重叠的宽度
    private int middleViewMarginLeft = ScreenUtil.dpToPx(25f);
    //最后一个重叠型背景有效的边界(影响中间部分到底要不要重叠多加一个中间部分，同样影响最后一部分到底还要不要切分)
    private int tailViewEffectiveSpace = ScreenUtil.dpToPx(0.5f);

    public SkillLayout(Context context) {
        super(context);
    }

    public SkillLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SkillLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setMiddleViewMarginLeft(int margin) {
        this.middleViewMarginLeft = margin;
    }

    public void setTailViewEffectiveSpace(int space) {
        this.tailViewEffectiveSpace = space;
    }

    /**
     * 测量View的宽度
     */
    private int measureWidth(View view) {
        // An UNSPECIFIED spec lets the view take its natural width; for a bare View that is its
        // background's minimum width.
        int spec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        return view.getMeasuredWidth();
    }

    private int getMiddleCount() {
        // Tail width over piece width, plus one, plus one more when the remainder reaches
        // tailViewEffectiveSpace: tail 100, piece 40, space 1 give 2 + 1 + 1 = 4.
        int number = measureWidth(tailView) % getMiddleWidth() >= tailViewEffectiveSpace ? 1 : 0;
        return measureWidth(tailView) / getMiddleWidth() + 1 + number;
    }

    private int getMiddleWidth() {
        View temp = new View(getContext());
        temp.setBackgroundResource(middleBackgroundResId);
        return measureWidth(temp);
    }
}
