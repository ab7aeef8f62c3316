/*
 * Plays one gift notice as a chain of animations on itself: a slide in from the left, a count-up
 * of the gift number, then a delayed upward fade that hides the content. setGiftInfo starts the
 * chain and sets showing, the count field is shared by the number steps, and the listener from
 * setEnd is called once the exit ends, after showing is cleared so the owner can reuse this view
 * at once.
 */
package com.zalreto.tandou.app.util.gift;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jiguang.imui.messages.GiftMsgBean;

import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.util.image.ImageLoader2;
import com.zalreto.tandou.app.util.num.NumberRunningTextView;

public class SmallGiftView extends RelativeLayout {

    private LayoutInflater inflater;
    RelativeLayout giftContainer;
    ImageView giftImage;
    TextView giftInfo;
    NumberRunningTextView numberText;

    private boolean showing;
    /**
     * Number shown after the "x "; it is bumped on each pulse repeat and reset to 1 when the
     * pulses end, so the next gift starts from 1.
     */
    private int count;

    private SmallGiftViewEndListener endListener;

    public SmallGiftView(Context context) {
        this(context, null);
    }

    public SmallGiftView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        initViews();
    }

    public void setEnd(SmallGiftViewEndListener listener) {
        this.endListener = listener;
    }

    private void initViews() {
        View rootView = inflater.inflate(R.layout.small_gift_view, this, false);
        giftContainer = (RelativeLayout) rootView.findViewById(R.id.rl_gift);
        giftImage = (ImageView) rootView.findViewById(R.id.iv_gift_img);
        numberText = (NumberRunningTextView) rootView.findViewById(R.id.tv_gift_num);
        giftInfo = (TextView) rootView.findViewById(R.id.tv_gift_info);
        addView(rootView);
    }

    public boolean isShowing() {
        return showing;
    }

    public void setGiftInfo(final GiftMsgBean gift) {
        showing = true;

        String info;
        // Send type 0 shows the received wording and any other value the sent wording, with the
        // gift name coloured through Html.fromHtml.
        if (gift.getSendType() == 0) {
            info = "收到<font color='#f2717e'>" + gift.getGiftName() + "</font>";
        } else {
            info = "送出<font color='#f2717e'>" + gift.getGiftName() + "</font>";
        }
        numberText.setText("x 1");
        giftInfo.setText(Html.fromHtml(info));
        ImageLoader2.getInstance().loadImageNoPlaceholder(getContext(), giftImage, gift.getGiftPic());
        // Starts one full width to the left, using getWidth at this moment, and overshoots into
        // place in 400 ms.
        ObjectAnimator animator = GiftAnimator.slideInX(this, -getWidth(), 0, 400, new OvershootInterpolator());
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                giftContainer.setVisibility(VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // 开启数字动画
                numberText.setVisibility(VISIBLE);
                // Up to 10, each unit is one pulse: for 5 gifts the pulse repeats 4 times and
                // count goes from 1 to 5. A giftNum of 0 gives repeatCount -1, which ValueAnimator
                // treats as INFINITE.
                if (gift.getGiftNum() <= 10) {
                    count = 1;
                    playNumberAnimation(gift.getGiftNum());
                } else {
                    // Larger counts first run the number up to giftNum minus 9, then pulse the
                    // last ten. Integer division gives 1000 ms per full 20 gifts: 45 gives 2000 ms
                    // and a start of 36, and 11 to 19 give 0 ms; the 10 pulses then repeat 9
                    // times, taking 36 to 45.
                    int time = gift.getGiftNum() / 20 * 1000;
                    numberText.setDuration(time);
                    count = gift.getGiftNum() - 9;
                    numberText.setAnimEnd(new NumberRunningTextView.OnAnimEndListener() {
                        @Override
                        public void onAnimEnd() {
                            playNumberAnimation(10);
                        }
                    });
                    numberText.setContent(String.valueOf(count));
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animator.start();
    }

    private void playNumberAnimation(int giftNum) {
        ObjectAnimator firstNumberAnimator = GiftAnimator.pulseRepeat(numberText, giftNum);
        firstNumberAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Pre-increment, because the text already shows the current count before the first
                // repeat.
                numberText.setText("x " + ++count);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                count = 1;
                playExitAnimation();
            }
        });
        firstNumberAnimator.start();
    }

    private void playExitAnimation() {
        // Waits 2000 ms with the final count visible, then rises 100 px and fades out over 300 ms.
        ObjectAnimator exitAnimator = GiftAnimator.slideYAndFade(this, 0, -100f, 1, 0f, 300, 2000);
        exitAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                giftContainer.setVisibility(INVISIBLE);
                numberText.setVisibility(INVISIBLE);

                // Zero-length animation that puts translationY back to 0 and alpha back to 1 for
                // the next gift; the content stays hidden until the next slide-in starts.
                ObjectAnimator reset = GiftAnimator.slideYAndFade(SmallGiftView.this, 100f, 0, 0f, 1f, 0, 0);
                reset.start();

                // 显示状态设为false
                showing = false;
                endListener.onEnd();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        exitAnimator.start();
    }

    /**
     * Only the running number and any view Animation on the number text are cancelled; the
     * ObjectAnimators and the showing flag are left as they are.
     */
    public void stopAnimation() {
        numberText.cancelAnimation();
        if (numberText.getAnimation() != null) {
            numberText.getAnimation().cancel();
        }
    }

    /**
     * 回调函数
     * onEnd 当动画结束后调用
     */
    public interface SmallGiftViewEndListener {

        void onEnd();
    }
}
