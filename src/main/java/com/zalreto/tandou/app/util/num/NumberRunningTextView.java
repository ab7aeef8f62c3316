/*
 * TextView that counts up to a number given to setContent and draws its text with an outline.
 * Attributes read in init choose the mode, duration, separator, thresholds and colors. setContent
 * hands the string to animateDecimal (mode 0) or animateInteger (mode 1), whose ValueAnimator
 * rewrites the text on each frame from 0 to the parsed value. onDraw paints the text twice,
 * swapping the color TextView draws with through reflection. Only the integer animation is kept in
 * a field, so only it can be cancelled or report its end.
 */
package com.zalreto.tandou.app.util.num;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.util.StringUtils2;

import java.lang.reflect.Field;
import java.text.DecimalFormat;

public class NumberRunningTextView extends TextView {

    private String content;
    private boolean useSeparator;
    private int duration;
    private int mode;
    private boolean animateOnChange;
    private OnAnimEndListener animEndListener;

    private DecimalFormat decimalFormat = new DecimalFormat("0.00");

    private int minInteger;

    private float minDecimal;

    private boolean strokeEnabled = true;

    /**
     * Initialized after the TextView constructor returns, so this is the view's own text paint,
     * which onDraw restyles between its two passes.
     */
    TextPaint paint = getPaint();

    int textColor;

    int strokeColor;

    public NumberRunningTextView(Context context) {
        this(context, null);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public NumberRunningTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Both color defaults are opaque white.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.NumberRunningTextView);
        // Defaults: 1000 ms, decimal mode, separators on and animate on change; integers below 1
        // and decimals below 0.1 are shown without animation.
        duration = array.getInt(R.styleable.NumberRunningTextView_nrDuration, 1000);
        mode = array.getInt(R.styleable.NumberRunningTextView_nrMode, 0);
        useSeparator = array.getBoolean(R.styleable.NumberRunningTextView_nrUseSeparator, true);
        animateOnChange = array.getBoolean(R.styleable.NumberRunningTextView_nrAnimateOnChange, true);
        minInteger = array.getInt(R.styleable.NumberRunningTextView_nrMinInteger, 1);
        minDecimal = array.getFloat(R.styleable.NumberRunningTextView_nrMinDecimal, 0.1f);
        textColor = array.getColor(R.styleable.NumberRunningTextView_nrTextColor, 0xFFFFFFFF);
        strokeColor = array.getColor(R.styleable.NumberRunningTextView_nrStrokeColor, 0xFFFFFFFF);
        array.recycle();
    }

    public void setAnimEnd(OnAnimEndListener animEndListener) {
        this.animEndListener = animEndListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The outline pass draws the text filled and stroked 5px wide in strokeColor. The final
        // pass, with stroke width 0, draws textColor over it, so only the outline's edge stays
        // visible.
        if (strokeEnabled) {
            setTextColorUseReflection(strokeColor);
            paint.setStrokeWidth(5);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            super.onDraw(canvas); // 描边
            setTextColorUseReflection(textColor);
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
        }
        super.onDraw(canvas);
    }

    private void setTextColorUseReflection(int color) {
        Field textColorField;
        try {
            // TextView's own draw takes its color from this private field rather than from the
            // paint, so setting only the paint would be overwritten, and setTextColor would
            // invalidate the view from inside onDraw.
            textColorField = TextView.class.getDeclaredField("mCurTextColor");
            textColorField.setAccessible(true);
            textColorField.set(this, color);
            textColorField.setAccessible(false);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Still applied if reflection fails, after the stack trace is printed.
        paint.setColor(color);
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }


    /**
     * Every call animates; with animateOnChange set, the new string is also stored in content,
     * otherwise content is left as it was.
     */
    public void setContent(String content) {
        if (animateOnChange) {
            if (TextUtils.isEmpty(this.content)) {
                this.content = content;
                dispatchAnimation(content);
                return;
            }
            this.content = content;
        }
        dispatchAnimation(content);
    }

    private void dispatchAnimation(String content) {
        // Any mode other than 0 or 1 leaves the text unchanged.
        if (mode == 0) {
            animateDecimal(content);
        } else if (mode == 1) {
            animateInteger(content);
        }
    }


    public void animateDecimal(String text) {
        // Commas and minus signs are stripped before parsing, so "-1,234.5" animates from 0 to
        // 1234.5 and every frame shows a non-negative value.
        String strNum = text.replace(",", "");
        strNum = strNum.replace("-", "");
        try {
            float num = Float.parseFloat(strNum);
            // Small values, like text that fails to parse, are shown as given with no animation.
            if (num < minDecimal) {
                setText(text);
                return;
            }

            // Held only in this local, not in the animator field, so cancelAnimation cannot stop a
            // decimal animation.
            ValueAnimator animator = ValueAnimator.ofFloat(0, num);
            animator.setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float value = (Float) animation.getAnimatedValue();
                    // Going through String.valueOf gives the double the float's short decimal
                    // form, and "0.00" then keeps two places: 1234.5 shows as 1234.50.
                    String format = decimalFormat.format(Double.parseDouble(String.valueOf(value)));
                    if (useSeparator) {
                        String resultStr = StringUtils2.addThousandsSeparator(format);
                        NumberRunningTextView.this.setText(resultStr);
                    } else {
                        NumberRunningTextView.this.setText(format);
                    }
                }
            });
            animator.start();
        } catch (NumberFormatException e) {
            e.printStackTrace();
            setText(text);
        }
    }

    ValueAnimator animator;

    public void cancelAnimation() {
        if (animator != null && animator.isRunning()) {
            // Cancelling also ends the animator, so the end listener added in animateInteger still
            // fires.
            animator.cancel();
        }
    }

    public void animateInteger(String text) {
        String strNum = text.replace(",", "");
        strNum = strNum.replace("-", "");
        try {
            int num = Integer.parseInt(strNum);
            // Values below minInteger skip the animation but keep the "x " prefix: "0" shows as "x
            // 0".
            if (num < minInteger) {
                setText("x " + text);
                return;
            }
            animator = new ValueAnimator();
            animator = ValueAnimator.ofInt(0, num);
            // Linear timing raises the count at a constant rate: 0 to 500 over the default 1000 ms
            // adds about one every 2 ms.
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(duration);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = Integer.valueOf((Integer) animation.getAnimatedValue());
                    NumberRunningTextView.this.setText("x " + String.valueOf(value));
                }
            });
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // Decimal animations never reach this listener; only integer ones report their
                    // end.
                    if (animEndListener != null) {
                        animEndListener.onAnimEnd();
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            animator.start();

        } catch (NumberFormatException e) {
            e.printStackTrace();
            // Unparseable text, such as a decimal in integer mode, is shown as given without the
            // prefix.
            setText(text);
        }
    }

    public interface OnAnimEndListener {
        void onAnimEnd();
    }
}
