/*
 * The constructor adds, in order, a full-size cover image, two centred icons and a loading circle
 * on top of the player. startPlayLogic shows the loading circle before handing over to the player,
 * and stopLoadingAnimation is the only call here that hides it. The show...State methods combine
 * the single show and hide calls. The click listener reads isReply, which only setIsReply and the
 * click itself change, to choose between restarting and reporting.
 */
package com.zalreto.tandou.app.view.videoplay;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.shuyu.gsyvideoplayer.listener.StandardVideoAllCallBack;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.util.image.ImageLoader2;

/**
 * Video player with a cover image, a play icon shown while paused, a replay icon shown at the end
 * and a loading circle until the video is prepared. The screens switch these and keep the pause
 * and replay flags. A tap replays a finished video; otherwise it is reported as onClickBlank.
 */
public class SampleCoverVideo extends GSYVideoPlayer {
    /**
     * Public so other classes can reach the cover; VideoPlayer.resetPlayer makes it visible again
     * after the end.
     */
    public ImageView thumbImage;
    private ImageView pausedIcon;
    private ImageView replayIcon;
    private ProgressBar loadingView;
    /**
     * Only stored and read back through setIsPause and getIsPause; nothing in this class changes
     * it by itself.
     */
    private boolean isPause;
    private boolean isReply;
    /**
     * Kept here as well as in the player because the click listener needs it for onClickBlank;
     * both setters store it before passing it on.
     */
    private VideoAllCallBack callBack;

    public SampleCoverVideo(Context context) {
        this(context, null);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbImage = new ImageView(context);
        thumbImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(thumbImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pausedIcon = addIcon(context, R.mipmap.sub_play);
        replayIcon = addIcon(context, R.mipmap.skill_btn_play);
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        addView(loadingView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The flag is cleared first, so a second tap during the restart goes to
                // onClickBlank instead of restarting again.
                if (isReply) {
                    isReply = false;
                    // Hides the cover, the paused icon and the replay icon before startPlayLogic
                    // shows the loading circle.
                    showPlayingState();
                    startPlayLogic();
                } else if (callBack != null) {
                    // With no callback set, a tap on a video that has not finished does nothing.
                    callBack.onClickBlank(mUrl);
                }
            }
        });
    }

    /**
     * Each icon starts GONE and centred; it appears only when one of the show methods is called.
     */
    private ImageView addIcon(Context context, int resId) {
        ImageView icon = new ImageView(context);
        icon.setImageResource(resId);
        icon.setVisibility(GONE);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return icon;
    }

    @Override
    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
        super.setVideoAllCallBack(callBack);
    }

    @Override
    public void setStandardVideoAllCallBack(StandardVideoAllCallBack callBack) {
        // Stored in the same field as the other setter, so whichever setter runs last receives
        // onClickBlank.
        this.callBack = callBack;
        super.setStandardVideoAllCallBack(callBack);
    }

    @Override
    public void startPlayLogic() {
        // Shown before the player starts, and it stays until stopLoadingAnimation is called.
        loadingView.setVisibility(VISIBLE);
        super.startPlayLogic();
    }

    public void loadCover(String url, Context context) {
        thumbImage.setVisibility(VISIBLE);
        ImageLoader2.getInstance().loadImage(context, thumbImage, url);
    }

    public void loadCover(String url, Fragment fragment) {
        thumbImage.setVisibility(VISIBLE);
        ImageLoader2.getInstance().loadImage(fragment, thumbImage, url);
    }

    public void hideCover() {
        thumbImage.setVisibility(GONE);
    }

    public void showPausedIcon() {
        pausedIcon.setVisibility(VISIBLE);
    }

    public void hidePausedIcon() {
        pausedIcon.setVisibility(GONE);
    }

    /**
     * Same effect as showPausedIcon: the pause button and the paused icon are the same view.
     */
    public void showPauseButton() {
        showPausedIcon();
    }

    public void hidePauseButton() {
        hidePausedIcon();
    }

    public void showReplay() {
        replayIcon.setVisibility(VISIBLE);
    }

    public void showReplayButton() {
        showReplay();
    }

    public void hideReplayButton() {
        replayIcon.setVisibility(GONE);
    }

    public void stopLoadingAnimation() {
        loadingView.setVisibility(GONE);
    }

    public void showPlayingState() {
        hideCover();
        hidePausedIcon();
        hideReplayButton();
    }

    public void showPausedState() {
        hideReplayButton();
        showPausedIcon();
    }

    /**
     * Leaves the cover as it is; VideoPlayer.resetPlayer shows the cover before calling this.
     */
    public void showCompletedState() {
        hidePausedIcon();
        showReplay();
    }

    public boolean getIsPause() {
        return isPause;
    }

    public void setIsPause(boolean isPause) {
        this.isPause = isPause;
    }

    public void setIsReply(boolean isReply) {
        this.isReply = isReply;
    }

    /**
     * Percent played: 100 once the video has played to its end (the replay state); the player
     * stand-in tells no position before that, so it is 0 until then.
     */
    public int getProgress() {
        return isReply ? 100 : 0;
    }
}
