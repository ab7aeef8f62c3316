/*
 * Plays one video full screen, using the URL from the "video" extra and the cover image URL from
 * the "cover" extra. onCreate sets the full-screen window flag before inflating the layout and
 * reads both extras. onInitData then hides the title bar and, only when the URL is non-empty, sets
 * up the GSY player, starts playback and registers callbacks. Those callbacks hide the cover once
 * the video is prepared, show the cover and a replay control at the end, and pause or resume on a
 * tap on the blank area. The player's pause flag is kept in step by every handler that pauses or
 * resumes, including onPause. onDestroy releases all GSY players, and the volume keys adjust the
 * music stream directly.
 */
package com.zalreto.tandou.app.activity.skill;

import android.media.AudioManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.SkillVideoBinding;

@Route(path = "/my/skill_video")
public class SkillVideoPlayActivity extends BaseActivity<SkillVideoBinding> {

    /**
     * When null or empty, no source is set and nothing plays.
     */
    private String videoUrl;
    private String coverUrl;

    /**
     * Fetched in onCreate so that it exists before any key event reaches onKeyDown.
     */
    private AudioManager audioManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioManager = (AudioManager) getSystemService(this.AUDIO_SERVICE);

        // Set before setContentView so the first layout pass already runs without the status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_skill_video);

        videoUrl = getIntent().getStringExtra("video");
        coverUrl = getIntent().getStringExtra("cover");
        showContent();
        onInitData();
        onInitView();
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // Hides the base activity's title row so the video fills the screen.
        binding.rlHead.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(videoUrl)) {
            // The source must be set before startPlayLogic, which begins loading and playing it.
            contentBinding.video.setUp(videoUrl, true, null, " ");
            // The cover is loaded before playback starts and stays visible until onPrepared hides
            // it.
            contentBinding.video.loadCover(coverUrl, this);
            contentBinding.video.startPlayLogic();

            // The callback is registered right after playback is started; every event not handled
            // below is ignored.
            contentBinding.video.setVideoAllCallBack(new VideoAllCallBack() {

                @Override
                public void onPrepared(String url, Object... objects) {
                    // Once the video is ready, the cover and pause icon are hidden and the pause
                    // flag is cleared so the view state matches a playing video.
                    contentBinding.video.hideCover();
                    contentBinding.video.hidePausedIcon();
                    contentBinding.video.setIsPause(false);
                }

                @Override
                public void onClickStartIcon(String url, Object... objects) {

                }

                @Override
                public void onClickStartError(String url, Object... objects) {

                }

                @Override
                public void onClickStop(String url, Object... objects) {

                }

                @Override
                public void onClickStopFullscreen(String url, Object... objects) {

                }

                @Override
                public void onClickResume(String url, Object... objects) {

                }

                @Override
                public void onClickResumeFullscreen(String url, Object... objects) {

                }

                @Override
                public void onClickSeekbar(String url, Object... objects) {

                }

                @Override
                public void onClickSeekbarFullscreen(String url, Object... objects) {

                }

                @Override
                public void onAutoComplete(String url, Object... objects) {
                    // At the end, the cover is shown again with the replay control; the pause flag
                    // is cleared and the replay flag is set, so the finished state is not treated
                    // as a pause.
                    contentBinding.video.loadCover(coverUrl, SkillVideoPlayActivity.this);
                    contentBinding.video.showReplay();
                    contentBinding.video.setIsPause(false);
                    contentBinding.video.setIsReply(true);
                }

                @Override
                public void onClickStartThumb(String url, Object... objects) {

                }

                @Override
                public void onClickBlank(String url, Object... objects) {
                    //单击时暂停或继续播放
                    if (contentBinding.video.getIsPause()) {
                        contentBinding.video.hidePausedIcon();
                        contentBinding.video.hideCover();
                        GSYVideoManager.instance().getMediaPlayer().start();
                        contentBinding.video.setIsPause(false);
                    } else {
                        contentBinding.video.hideCover();
                        contentBinding.video.showPausedIcon();
                        GSYVideoManager.instance().getMediaPlayer().pause();
                        contentBinding.video.setIsPause(true);
                    }
                }

                @Override
                public void onClickBlankFullscreen(String url, Object... objects) {

                }

                @Override
                public void onEnterFullscreen(String url, Object... objects) {

                }

                @Override
                public void onQuitFullscreen(String url, Object... objects) {

                }

                @Override
                public void onQuitSmallWidget(String url, Object... objects) {

                }

                @Override
                public void onEnterSmallWidget(String url, Object... objects) {

                }

                @Override
                public void onTouchScreenSeekVolume(String url, Object... objects) {

                }

                @Override
                public void onTouchScreenSeekPosition(String url, Object... objects) {

                }

                @Override
                public void onTouchScreenSeekLight(String url, Object... objects) {

                }

                @Override
                public void onPlayError(String url, Object... objects) {

                }
            });
        }
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing sets the flag to true, so after returning to the screen a tap on the blank area
        // resumes through the first branch of the tap handler.
        if (contentBinding.video != null) {
            contentBinding.video.hideCover();
            contentBinding.video.showPausedIcon();
            contentBinding.video.onVideoPause();
            contentBinding.video.setIsPause(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases every GSY player, not only the one on this screen.
        GSYVideoPlayer.releaseAllVideos();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume up and down change the music stream, show the system volume panel, play the
        // feedback sound, and are consumed by returning true; every other key goes to the default
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;

            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;

    }
}
