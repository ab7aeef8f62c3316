package com.zalreto.tandou.app.util.gift;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.view.View;
import android.widget.TextView;

public class GiftAnimator {

    /**
     * 水平位移动画
     *
     * @param view          view
     * @param startX        开始的X坐标
     * @param endX          结束的X坐标
     * @param duration      动画时长(毫秒)
     * @param interpolator  移动插值器
     * @return              ObjectAnimator
     */
    public static ObjectAnimator slideInX(View view, float startX, float endX, int duration, TimeInterpolator interpolator) {
        // translationX is an offset from the layout position, not an absolute X.
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "translationX", startX, endX);
        animator.setInterpolator(interpolator);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * 文字数字循环切换动画
     *
     * @param view      view
     * @param repeat    控制动画播放次数，如出现五次后停止可设置为5
     * @return          ObjectAnimator
     */
    public static ObjectAnimator pulseRepeat(TextView view, int repeat) {
        // In each 480 ms pulse, scale overshoots to 1.7, dips to 0.8 and settles at 1, while alpha
        // dips to 0 and back.
        PropertyValuesHolder rxAnim = PropertyValuesHolder.ofFloat("scaleX", 1.7f, 0.8f, 1f);
        PropertyValuesHolder ryAnim = PropertyValuesHolder.ofFloat("scaleY", 1.7f, 0.8f, 1f);
        PropertyValuesHolder pAlpha = PropertyValuesHolder.ofFloat("alpha", 1f, 0f, 1f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, rxAnim, ryAnim, pAlpha).setDuration(480);
        // Plays repeat times in total: 5 gives 2400 ms and 4 onAnimationRepeat calls. repeat 0
        // gives -1, which is ValueAnimator.INFINITE.
        animator.setRepeatCount(repeat - 1);
        return animator;
    }

    /**
     * 缩放出现动画
     *
     * @param view  view
     * @return      ObjectAnimator
     */
    public static ObjectAnimator popIn(View view) {
        // Grows from 0.1 past 1.5 and back to 1 over 800 ms.
        PropertyValuesHolder pxAnim = PropertyValuesHolder.ofFloat("scaleX", 0.1f, 1.5f, 1f);
        PropertyValuesHolder pyAnim = PropertyValuesHolder.ofFloat("scaleY", 0.1f, 1.5f, 1f);
        return ObjectAnimator.ofPropertyValuesHolder(view, pxAnim, pyAnim).setDuration(800);
    }

    /**
     * 淡出动画
     *
     * @param view view
     * @return     ObjectAnimator
     */
    public static ObjectAnimator fadeOut(View view) {
        PropertyValuesHolder fadeOut = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
        ObjectAnimator a = ObjectAnimator.ofPropertyValuesHolder(view, fadeOut).setDuration(300);
        return a;
    }

    /**
     * 上下淡入淡出动画
     *
     * @param view      view
     * @param startY    开始的Y坐标
     * @param endY      结束的Y坐标
     * @param duration  动画时长(毫秒)
     * @param delay     开始延迟(毫秒)
     * @return          ObjectAnimator
     */
    public static ObjectAnimator slideYAndFade(View view, float startY, float endY, float startAlpha, float endAlpha, int duration, int delay) {
        // translationY is an offset, not an absolute Y. Total time is delay plus duration, e.g.
        // 2000 + 300 = 2300 ms.
        PropertyValuesHolder yAnim = PropertyValuesHolder.ofFloat("translationY", startY, endY);
        PropertyValuesHolder pAlpha = PropertyValuesHolder.ofFloat("alpha", startAlpha, endAlpha);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, yAnim, pAlpha);
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

    /**
     * 延迟水平位移动画
     *
     * @param view       view
     * @param startX     开始的X坐标
     * @param endX       结束的X坐标
     * @param duration   动画时长(毫秒)
     * @param delay      开始延迟(毫秒)
     * @return           ObjectAnimator
     */
    public static ObjectAnimator slideXDelay(View view, float startX, float endX, int duration, int delay){
        PropertyValuesHolder pAnim = PropertyValuesHolder.ofFloat("translationX", startX, endX);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,pAnim);
        // The delay runs before the duration: a 300 ms slide with a 500 ms delay ends at 800 ms.
        animator.setStartDelay(delay);
        animator.setDuration(duration);
        return animator;
    }

}
