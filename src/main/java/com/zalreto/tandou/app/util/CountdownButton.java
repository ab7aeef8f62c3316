/*
 * Shows a 3-2-1 countdown on a button, one number per second, each with a one-second fade-in and
 * shrink animation. Each animation's end either steps down and restarts the animation or finishes.
 * The count lives in the instance, so one object should drive one countdown at a time. When the
 * count finishes, the button is hidden and the optional listener is told.
 */
package com.zalreto.tandou.app.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;

/**
 * 123...倒计时
 *
 */
public class CountdownButton {
    /**
     * Number shown next; reset to 3 when a run ends so the same object can count again.
     */
    private int countdown = 3;
    private OnFinishListener listener;

    public void setListener(OnFinishListener listener) {
        this.listener = listener;
    }

    /**
     * Counts down by recursion through animation ends: with countdown 3 the button shows 3, then
     * 2, then 1, and the end of the "1" animation hides the button, about three seconds after the
     * first call.
     */
    public void startCountdown(final Button button) {
        button.setText(countdown + "");
        AlphaAnimation aa1 = new AlphaAnimation(0.0f, 1.0f);
        aa1.setDuration(1000);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(aa1);

        ScaleAnimation sa1 = new ScaleAnimation(2.0f, 0.5f, 2.0f, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        sa1.setDuration(1000);
        set.addAnimation(sa1);
        // The listener sits on the combined fade and scale animation, and its end drives the next step.
        button.startAnimation(set);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The "1" animation has just ended, so reset the count first so a later start
                // begins at 3 again, then hide and notify.
                if (countdown == 1) {
                    countdown = 3;
                    button.setText("");
                    button.setVisibility(View.GONE);
                    if (listener != null) {
                        listener.onFinish();
                    }
                } else {
                    countdown--;
                    startCountdown(button);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    public interface OnFinishListener {
        void onFinish();
    }

}
