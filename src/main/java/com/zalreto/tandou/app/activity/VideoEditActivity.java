/*
 * Builds one streaming timeline from the comma-separated paths in the launch intent and plays it
 * in the live window. The user can choose a cover frame, lay and trim music, set track volumes and
 * fill in the publish details. In multi-picture mode the pictures are scaled on a worker thread
 * and reach the video track only when message 4 comes back to uiHandler. Opening a tool panel
 * clears controlsEnabled, so a tap on the live window then closes the panel instead of toggling
 * playback. Publish and draft both grab a cover, compile the timeline to a file and report
 * progress through messages 2 and 3, where 101 means finished.
 */
package com.zalreto.tandou.app.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.faceunity.fulivedemo.b_2;
import com.maning.mndialoglibrary.a_2;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsAudioTrack;
import com.meicam.sdk.NvsClip;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsThumbnailSequenceView;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoClip;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.meicam.sdk.NvsVolume;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.VideoEditActivityBinding;
import com.zalreto.tandou.app.dialog.CaptionDialog;
import com.zalreto.tandou.app.dialog.ConfirmDialog;
import com.zalreto.tandou.app.requestbean.DaoMaster;
import com.zalreto.tandou.app.requestbean.DaoSession;
import com.zalreto.tandou.app.requestbean.VideoPublishBean;
import com.zalreto.tandou.app.requestbean.VideoPublishBeanDao;
import com.zalreto.tandou.app.resultbean.music.Mp3Info;
import com.zalreto.tandou.app.util.ActivityUtil;
import com.zalreto.tandou.app.util.DateUtil;
import com.zalreto.tandou.app.util.FloatListHolder;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.MediaPlayerController;
import com.zalreto.tandou.app.util.TimelineManager;
import com.zalreto.tandou.app.util.device.ScreenUtil;
import com.zalreto.tandou.app.util.device.ToastUtil;
import com.zalreto.tandou.app.view.CoverProgressBar;
import com.zalreto.tandou.app.view.CoverSelectedView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频编辑：预处理，多图压缩为720以内
 */
@Route(path = "/my/videoEdit")
public class VideoEditActivity extends BaseActivity<VideoEditActivityBinding> implements
        View.OnClickListener, NvsStreamingContext.CompileCallback,
        NvsStreamingContext.PlaybackCallback, NvsStreamingContext.StreamingEngineCallback {

    /**
     * Raw comma-separated path extra. It is split into paths, and the whole string goes to the
     * caption screen and, after publishing, to the main screen.
     */
    String path = "";
    private static String TAG = VideoEditActivity.class.getSimpleName();

    /**
     * Set in onCreate before setupTimeline runs; setupTimeline returns false and builds nothing
     * while this is null.
     */
    protected NvsStreamingContext streamingContext;
    private NvsTimeline timeline;
    private NvsVideoTrack videoTrack;
    /**
     * Plays the chosen music file next to the timeline while the music panel is open. Whichever
     * music path runs first creates it.
     */
    private MediaPlayerController musicController;

    private int defaultProgress = 50;

    /**
     * Split form of path. Its length bounds the clip loops in setupCoverSelector, and confirming
     * exit deletes its files when fromPicture is false.
     */
    String[] paths = null;

    /**
     * Timer and task pair that posts message 1 every 100 ms during playback. Both are null while
     * stopped, and each is created only when null, so at most one task is scheduled.
     */
    private Timer progressTimer = null;
    private TimerTask progressTimerTask = null;

    /**
     * True when no tool panel is open. A live-window tap toggles playback only in that state and
     * otherwise closes the open panel.
     */
    private boolean controlsEnabled = true;

    /**
     * Appended to speedList each time the vfx screen is opened.
     */
    private float volume = 1.0F;

    private ArrayList<Float> speedList = new ArrayList<>();

    /**
     * Request codes that let onActivityResult tell the location picker's result from the music
     * picker's.
     */
    private int locationRequestCode = 1;
    private int musicRequestCode = 2;

    /**
     * Trimmed description text, kept current by the description watcher and copied into the
     * publish bean.
     */
    private String remarks;
    //是否仅粉丝可见1，2所有人可见
    private Integer onlyFansFlag = 2;
    /**
     * Passed unchanged to the publish bean's type.
     */
    private Integer publishType = 1;
    //是否多图模式
    private int multiPicMode = 2;
    //定位
    private Double longitude = 0.000000000;
    /**
     * Reset to 0.0 together with longitude whenever the location is cleared; both go into the bean
     * as strings.
     */
    private Double latitude = 0.000000000;
    private String address;
    /**
     * Cover bitmap size written as width*height, for example 720*1280.
     */
    private String imageSize;
    /**
     * Timeline duration divided by 1,000,000, set when publishing or saving a draft; 12,000,000
     * gives 12.0.
     */
    private Double videoLength;
    /**
     * Cover JPEG path. The bean in messages 2 and 3 is built only when both this and videoLink are
     * non-empty.
     */
    private String coverLink;
    private String videoLink;
    private VideoPublishBean publishBean;
    /**
     * Progress dialog created anew by each publish or draft click and used by uiHandler messages 2
     * and 3 and the compile-failure runnables.
     */
    private a_2 loadingDialog;
    /**
     * Compile progress as a fraction, so 45 becomes 0.45.
     */
    private float coverProgress;

    /**
     * Pixel offset of the music start within the waveform strip, musicStartTime × screen width /
     * videoDuration. It is computed in setupMusicSeekListener.
     */
    private double musicOffset;
    /**
     * Fractional part of music length over video length. It sets the width of the last, partial
     * waveform image.
     */
    private double musicWaveRemainder;
    private ImageView waveImage;
    private ImageView waveSelImage;
    private LinearLayout.LayoutParams waveLayoutParams;
    /**
     * Number of full screen-width waveform images, the integer part of the music-to-video length
     * ratio.
     */
    private int musicWaveCount;
    /**
     * Music length from Mp3Info.getMusicLen times 1,000,000, so it can be compared with timeline
     * times.
     */
    private double musicDurationUs;
    /**
     * Start of the chosen music segment in timeline time; musicEndTime is this plus videoDuration.
     */
    private long musicStartTime;
    /**
     * Video track duration cast to int, used as the divisor in the waveform and offset math.
     */
    private int videoDuration;
    private long musicEndTime;
    /**
     * Translation targets built once in initAnimators and reused by every panel open and close;
     * initAnimators notes which holder moves which panel.
     */
    private PropertyValuesHolder musicRecovery;
    private PropertyValuesHolder showAfxAnim;
    private PropertyValuesHolder hideCoverAnim;
    private PropertyValuesHolder showMusicAnim;
    private PropertyValuesHolder hideMusicAnim;
    private PropertyValuesHolder showLocationAnim;

    private PropertyValuesHolder showPanelAnim;
    private PropertyValuesHolder hideAfxAnim;
    private PropertyValuesHolder showCoverAnim;
    private PropertyValuesHolder hidePanelAnim;

    private AudioManager audioManager;

    private CoverSelectedView coverSelectedView;


    private LinearLayout.LayoutParams coverLayoutParams;

    /**
     * Timeline time of the cover frame. The cover selector sets it, and publish and draft grab
     * their frame at it.
     */
    private long coverTime;
    /**
     * Makes sure setupCoverSelector builds the thumbnails and selector only on the first cover
     * click.
     */
    private boolean coverInitialized = false;
    /**
     * Cover selector position from 0 to 100. Exactly 100 makes publish take its frame 100,000
     * before the end.
     */
    private float coverRatio = 0.0000f;
    private DaoMaster daoMaster;
    private DaoSession daoSession;
    /**
     * Set by initDatabase at the end of onCreate; draft saves in message 3 insert through it.
     */
    private VideoPublishBeanDao publishBeanDao;

    /**
     * Created during construction on the main thread, so every message below runs on the UI
     * thread. This includes messages posted from the timer, the worker thread and the compile
     * callbacks.
     */
    private Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Message 1 comes from the progress timer. The int cast assumes the position
                    // fits, and the progress set here reports fromUser as false, so the timeline
                    // is not seeked back.
                    long currentProgress = streamingContext.getTimelineCurrentPosition(timeline);
                    int progress = (int) currentProgress;
                    LogUtil.logError("play", progress);
                    contentBinding.seekBar.setProgress(progress);
                    break;
                case 2:
                    int i = msg.getData().getInt("progress");
                    // Message 2 carries publish compile progress from 0 to 100, or 101 after
                    // onCompileFinished.
                    coverProgress = i / 100.0F;
                    if (i < 101) {
                        // Values up to 100 go to the dialog with the generating text; only 101
                        // leads to the bean.
                        loadingDialog.a(coverProgress, "视频生成中");
                    }
                    if (i == 101) {
                        loadingDialog.a();
                        // When either path is empty, nothing happens after the dialog call.
                        if (!TextUtils.isEmpty(videoLink) && !TextUtils.isEmpty(coverLink)) {
                            publishBean = new VideoPublishBean.Builder()
                                    .address(address)
                                    .coverLink(coverLink)
                                    .videoLink(videoLink)
                                    .onlyFans(String.valueOf(onlyFansFlag))
                                    .type(publishType)
                                    .remarks(remarks)
                                    .latitude(String.valueOf(latitude))
                                    .longitude(String.valueOf(longitude))
                                    .imgSize(imageSize)
                                    .videoLen(String.valueOf(videoLength))
                                    .build();
                            // Posted on the default event bus before the main screen opens with
                            // the original path string.
                            EventBus.getDefault().post(publishBean);

                            ARouter
                                    .getInstance()
                                    .build("/my/main")
                                    .withString("paths", path)
                                    .navigation();

                        }
                    }
                    break;
                case 3:
                    // Message 3 mirrors message 2 for drafts, but stores the bean in the local
                    // database instead of posting it.
                    int draft = msg.getData().getInt("draft");
                    coverProgress = draft / 100.0F;
                    if (draft < 101) {
                        loadingDialog.a(coverProgress, "草稿生成中");
                    }
                    if (draft == 101) {
                        loadingDialog.a();
                        if (!TextUtils.isEmpty(videoLink) && !TextUtils.isEmpty(coverLink)) {
                            // editTime stamps the draft with the current time in milliseconds,
                            // isFail starts false, and the other fields match the publish bean.
                            publishBean = new VideoPublishBean.Builder()
                                    .id(null)
                                    .isFail(false)
                                    .editTime(System.currentTimeMillis())
                                    .address(address)
                                    .coverLink(coverLink)
                                    .videoLink(videoLink)
                                    .onlyFans(String.valueOf(onlyFansFlag))
                                    .type(publishType)
                                    .remarks(remarks)
                                    .latitude(String.valueOf(latitude))
                                    .longitude(String.valueOf(longitude))
                                    .imgSize(imageSize)
                                    .videoLen(String.valueOf(videoLength))
                                    .build();
                            // insert returns the new row id. Any value above 0 counts as saved,
                            // and an exception shows the same failure toast as a non-positive id.
                            long insert = -1;
                            try {
                                insert = publishBeanDao.insert(publishBean);
                                LogUtil.logError("insert", publishBean.toString());
                                if (insert > 0) {
                                    ToastUtil.showToast(VideoEditActivity.this, "保存至草稿箱成功", Toast.LENGTH_LONG);
                                } else {
                                    ToastUtil.showToast(VideoEditActivity.this, "保存至草稿箱失败", Toast.LENGTH_LONG);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                ToastUtil.showToast(VideoEditActivity.this, "保存至草稿箱失败", Toast.LENGTH_LONG);
                            }


                        }
                    }
                    break;
                case 4:
                    // Message 4 is sent by the worker only after every picture was processed, so
                    // clipPaths is complete before it is read here.
                    appendClipsToTimeline();
                    break;
            }
        }
    };

    /**
     * The live-window tap checks these flags in cover, music, afx order and closes the first panel
     * it finds open.
     */
    private boolean afxMode = false;
    private boolean fansOnlySelected = false;
    private boolean locationSet = false;
    private boolean coverMode = false;
    private boolean musicMode = false;
    /**
     * The worker thread fills clipPaths with scaled or original picture paths; sourcePaths holds
     * the intent paths it is given.
     */
    private ArrayList<String> clipPaths = new ArrayList<>();
    private ArrayList<String> sourcePaths = new ArrayList<>();
    /**
     * Sent to the music picker as its type extra; the intent default is 2.
     */
    private int musicType = 1;

    /**
     * When false, confirming exit deletes the source files. Saving a draft sets it to true, so
     * they are kept.
     */
    private boolean fromPicture = true;
    /**
     * Set when launch music mutes the original sound. It keeps the original-volume slider disabled
     * at 0.
     */
    private boolean videoMuted = false;
    private NvsVolume videoVolume;
    private NvsVolume audioVolume;
    private NvsAudioTrack audioTrack;
    private Mp3Info music;
    private String musicPath;
    /**
     * Handler bound to the picture compression thread's looper.
     */
    private Handler workHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Runs before setupTimeline, which stores and reads the timeline through peekInstance.
        TimelineManager.getInstance(this);
        // While the field is null the engine is initialised with the license asset; otherwise the
        // existing instance is fetched.
        if (streamingContext == null) {
            streamingContext = NvsStreamingContext.init(this, "assets:/YOUR_LICENSE_FILE.lic", 1);
        } else {
            streamingContext = NvsStreamingContext.getInstance();
        }

        setContentView(R.layout.activity_video_edit);
        showContent();
        ActivityUtil.setup(this);

        // Extras are read before onInitData and setupTimeline, which both test musicPath and music
        // and need paths.
        path = getIntent().getStringExtra("path");
        musicPath = getIntent().getStringExtra("musicPath");
        music = getIntent().getParcelableExtra("mp3");
        multiPicMode = getIntent().getIntExtra("multPic", 2);
        musicType = getIntent().getIntExtra("musicType", 2);
        fromPicture = getIntent().getBooleanExtra("fromPic", true);
        // String.split always returns at least one element, so paths[0] exists; a path with no
        // comma gives a single clip.
        paths = path.split(",");
        for (int i = 0; i < paths.length; i++) {
            sourcePaths.add(paths[i]);
        }


        // Trim points for a single clip, where -1 means none was given.
        clipInPoint = getIntent().getLongExtra("clipin", -1);
        clipOutPoint = getIntent().getLongExtra("clipout", -1);

        // onInitData wires the views first, initAnimators reads the panel sizes, and setupTimeline
        // then builds the tracks that later steps read.
        onInitData();
        initAnimators();
        setupTimeline();

        // In multi-picture mode the track is still empty here; appendClipsToTimeline resets the
        // progress once the pictures are in.
        if (multiPicMode != 1) {
            resetTimelineProgress();
        }

        // With no panel open, the tap toggles playback the same way playTimeline does; otherwise
        // it closes the panel that is open.
        contentBinding.liveWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlsEnabled) {
                    int state = streamingContext.getStreamingEngineState();
                    // States 0 and 4 resume from the current position and state 3 stops; any other
                    // state changes nothing.
                    if (state == 0 || state == 4) {
                        streamingContext.playbackTimeline(timeline,
                                streamingContext.getTimelineCurrentPosition(timeline), -1,
                                1, true,
                                0);
                        contentBinding.playIcon.setVisibility(View.GONE);
                        //开始计时
                        if (progressTimer == null) {
                            progressTimer = new Timer();
                        }
                        if (progressTimerTask == null) {
                            progressTimerTask = new TimerTask() {
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    uiHandler.sendMessage(msg);
                                }
                            };
                            // Runs at once and then every 100 ms, and each run posts message 1 so
                            // the seek bar follows the engine.
                            progressTimer.schedule(progressTimerTask, 0, 100);
                        }

                    } else if (state == 3) {
                        // Stopping cancels the timer too, so message 1 stops moving the seek bar.
                        streamingContext.stop();
                        stopProgressTimers();
                        contentBinding.playIcon.setVisibility(View.VISIBLE);
                    }
                    controlsEnabled = true;
                } else {
                    // Closing the cover panel leaves controlsEnabled to the assignment at the end
                    // of this branch.
                    if (coverMode) {
                        ObjectAnimator.ofPropertyValuesHolder(contentBinding.toolsLayout,
                                showCoverAnim).setDuration(300).start();
                        ObjectAnimator.ofPropertyValuesHolder(contentBinding.coverLayout,
                                showLocationAnim).setDuration(300).start();
                        ObjectAnimator.ofPropertyValuesHolder(contentBinding.descLayout,
                                showPanelAnim).setDuration(300).start();
                        coverMode = false;
                    } else if (musicMode) {
                        // Closing the music panel by a tap commits the music the same way the done
                        // button does. It ensures an audio track, lays the chosen segment and
                        // pauses the preview. If no audio track can be appended, the handler
                        // returns with controlsEnabled still false.
                        if (audioTrack == null) {
                            audioTrack = timeline.appendAudioTrack();
                        }
                        if (audioTrack == null) {
                            return;
                        }
                        if (!TextUtils.isEmpty(musicPath) && music != null) {
                            appendMusicTrack(musicPath, musicStartTime, musicEndTime);
                        }
                        ObjectAnimator.ofPropertyValuesHolder(contentBinding.toolsLayout,
                                showCoverAnim).setDuration(300).start();
                        ObjectAnimator.ofPropertyValuesHolder(contentBinding.musicLayout,
                                showMusicAnim).setDuration(300).start();
                        ObjectAnimator.ofPropertyValuesHolder(contentBinding.descLayout,
                                showPanelAnim).setDuration(300).start();
                        if (musicController != null) {
                            if (musicController.mediaPlayer != null) {
                                musicController.mediaPlayer.pause();
                            }
                        }
                        controlsEnabled = true;
                        musicMode = false;
                    } else if (afxMode) {
                        controlsEnabled = true;
                        afxMode = false;
                        ObjectAnimator.ofPropertyValuesHolder(contentBinding.toolsLayout,
                                showCoverAnim).setDuration(300).start();
                        ObjectAnimator.ofPropertyValuesHolder(contentBinding.afxLayout,
                                showAfxAnim).setDuration(300).start();
                        ObjectAnimator.ofPropertyValuesHolder(contentBinding.descLayout,
                                showPanelAnim).setDuration(300).start();
                    }
                    // Every branch ends with the controls enabled again, even when no mode flag
                    // was set.
                    controlsEnabled = true;
                }
            }
        });
        // User drags seek the timeline, while timer updates arrive with fromUser false and are
        // ignored. setupMusicSeekListener later replaces this listener, after which drags no
        // longer seek.
        contentBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    return;
                }
                if (streamingContext == null && timeline == null) {
                    return;
                }
                streamingContext.seekTimeline(timeline, progress, 1, 2);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // Sets the sliders once from the tracks built so far; the afx click refreshes them later.
        updateVolumeControls();

        // The DAO is only needed by message 3, which cannot arrive before a draft click.
        initDatabase();
    }

    /**
     * 初始化GreenDao数据库
     */
    private void initDatabase() {
        // Opens or creates tandou.db through the generated dev helper and keeps a writable
        // connection for draft inserts.
        DaoMaster.DevOpenHelper mHelper = new DaoMaster.DevOpenHelper(this, "tandou.db", null);
        daoMaster = new DaoMaster(mHelper.getWritableDatabase());
        daoSession = daoMaster.newSession();
        publishBeanDao = daoSession.getVideoPublishBeanDao();
    }


    /**
     * 添加clips
     */
    private void appendClipsToTimeline() {
        // Runs on the UI thread through message 4 and adds clips in clipPaths order. A path that
        // fails to load is logged and left out, so the track can hold fewer clips than paths.
        for (int i = 0; i < clipPaths.size(); i++) {
            NvsVideoClip clip = videoTrack.appendClip(clipPaths.get(i));
            if (clip == null) {
                Log.d(TAG, "clip is null");
            }
        }
        // Music passed in at launch is laid from 0 now that the pictures are in the track.
        if (music != null && !TextUtils.isEmpty(musicPath) && audioTrack == null) {
            appendMusicTrack(musicPath, 0, videoTrack.getDuration());
        }
        // The seek bar maximum is set only now, when the track has its real duration. The progress
        // shown by setupTimeline is then dismissed.
        resetTimelineProgress();
        dismissProgress();
    }

    /**
     * Maps each track's left gain to a 0–100 slider: a gain of 0.8 shows 80 and "80%". Drags are
     * written back as equal left and right gains. A missing track, or a muted original track,
     * leaves its slider disabled at 0. Listeners are attached only here, so a track created later
     * gets a working slider only after this runs again.
     */
    private void updateVolumeControls() {
        if (videoTrack != null) {
            if (videoMuted) {
                contentBinding.originalSeekBar.setEnabled(false);
                contentBinding.originalSeekBar.setProgress(0);
            } else {
                contentBinding.originalSeekBar.setEnabled(true);
                videoVolume = videoTrack.getVolumeGain();
                contentBinding.originalSeekBar.setProgress((int) (videoVolume.leftVolume * 100));
                contentBinding.originalValueText.setText((int) (videoVolume.leftVolume * 100) + "%");
                //拖动时
                contentBinding.originalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // A progress of 35 becomes a gain of 0.35 on both channels.
                        float value = (float) (progress / 100.0);
                        contentBinding.originalValueText.setText(progress + "%");
                        videoTrack.setVolumeGain(value, value);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {

                    }
                });
            }
        } else {
            contentBinding.originalSeekBar.setProgress(0);
            contentBinding.originalSeekBar.setEnabled(false);
        }

        if (audioTrack != null) {
            contentBinding.musicSeekBar.setEnabled(true);
            audioVolume = audioTrack.getVolumeGain();
            contentBinding.musicSeekBar.setProgress((int) (audioVolume.leftVolume * 100));
            contentBinding.musicValueText.setText((int) (audioVolume.leftVolume * 100) + "%");
            contentBinding.musicSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    float value = (float) (progress / 100.0);
                    contentBinding.musicValueText.setText(progress + "%");
                    // Uses the audioTrack field at drag time, so a track replaced since then
                    // receives the gain.
                    audioTrack.setVolumeGain(value, value);
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {

                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {

                }
            });
        } else {
            contentBinding.musicSeekBar.setProgress(0);
            contentBinding.musicSeekBar.setEnabled(false);
        }
    }

    /**
     * Lets the user drag the waveform to choose where in the music the video starts. On finger up,
     * the scroll offset is scaled over the scrollable width to a start time, and the end is the
     * start plus the video length. The timeline restarts from 0, and the preview player seeks to
     * the matching point and starts once the seek completes.
     */
    private void setupMusicTouch() {
        if (musicController == null) {
            musicController = new MediaPlayerController(contentBinding.musicTrackSeekBar);
        }

        contentBinding.waveScrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        // Scrollable width is the full images minus one screen plus the partial
                        // image: a 1080 px screen with 2 images and a 0.5 remainder gives 1080 +
                        // 540 = 1620.
                        long scrollEndTime =
                                (long) (ScreenUtil.getScreenWidth(VideoEditActivity.this)
                                        * (musicWaveCount - 1)
                                        + ScreenUtil.getScreenWidth(VideoEditActivity.this)
                                        * musicWaveRemainder);
                        int scrollX = v.getScrollX();
                        int scrollY = v.getScrollY();
                        // A scroll of 0 is skipped, so dragging back to the very start keeps the
                        // previous start time.
                        if (scrollX != 0) {
                            contentBinding.waveScrollView.smoothScrollTo(scrollX, scrollY);
                            //根据滚动条的位置计算音乐的起始时间
                            musicStartTime = (long) scrollX * (long) (musicDurationUs - videoDuration) / scrollEndTime;
                            contentBinding.inTimeText.setText(DateUtil.formatDuration((int) musicStartTime));
                            LogUtil.logError("outtime", musicEndTime);
                            musicEndTime = musicStartTime + videoDuration;
                            contentBinding.inTimeText.setText(DateUtil.formatDuration((int) musicStartTime));
                            contentBinding.outTimeText.setText(DateUtil.formatDuration((int) musicEndTime));
                            // The timeline is put at 0 before playTimeline. That call toggles, so
                            // it starts playback only when the engine was not already playing.
                            streamingContext.seekTimeline(timeline, 0, 1, 2);
                            playTimeline();
                            if (musicController != null && musicController.mediaPlayer != null
                                    && musicController.mediaPlayer.isPlaying()) {
                                musicController.mediaPlayer.pause();
                            }
                            // Seek bar position plus start time, divided by 1000 for
                            // MediaPlayer.seekTo, which takes milliseconds: 0 + 9,000,000 gives
                            // 9000.
                            int seekTime = (int) (contentBinding.seekBar.getProgress() + musicStartTime) / 1000;
                            musicController.mediaPlayer.seekTo(seekTime);
                            // The player starts only once the seek lands, so it does not first
                            // play from the old position.
                            musicController.mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                                @Override
                                public void onSeekComplete(MediaPlayer mp) {
                                    LogUtil.logError("setOnSeekCompleteListener", "setOnSeekCompleteListener");
                                    musicController.mediaPlayer.start();
                                }
                            });
                        }
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Rebuilds the waveform strip for the current music, where one screen width stands for one
     * video length. Full images plus a partial one therefore cover the whole music. It also drops
     * any first audio track and loads the music into the preview player.
     */
    private void setupMusicWaveform() {
        // With the old track removed, no music is heard from the timeline until the panel is
        // closed or done is pressed.
        if (timeline.getAudioTrackByIndex(0) != null) {
            timeline.removeAudioTrack(0);
            contentBinding.seekBar.setProgress(0);
        }
        contentBinding.musicNameText.setText(music.getMusicName());
        musicDurationUs = music.getMusicLen() * 1000000f;
        contentBinding.waveBackgroundLayout.removeAllViews();
        contentBinding.waveFrontLayout.removeAllViews();
        //控制滑动速度
        contentBinding.waveScrollView.fling(1000);
        //滑动到0点
        contentBinding.waveScrollView.smoothScrollTo(0, 0);
        contentBinding.inTimeText.setText("0:00");
        videoDuration = (int) videoTrack.getDuration();
        contentBinding.outTimeText.setText(DateUtil.formatDuration(videoDuration));
        //计算音视频长度比
        double ratio = musicDurationUs / videoDuration;
        //计算小数位保留
        musicWaveRemainder = ratio - (int) musicDurationUs / videoDuration;
        //设置水平方向布局宽度
        waveLayoutParams = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(this),
                LinearLayout.LayoutParams.MATCH_PARENT);
        waveLayoutParams.setMargins(0, 0, 0, 0);
        musicWaveCount = (int) ratio;//根据音视频长度比生成控件
        for (int i = 0; i < musicWaveCount; i++) {
            waveImage = new ImageView(this);
            waveImage.setImageResource(R.mipmap.edit_waveform);
            waveImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            waveSelImage = new ImageView(this);
            waveSelImage.setImageResource(R.mipmap.edit_waveform_sel);
            waveSelImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            contentBinding.waveBackgroundLayout.addView(waveImage, waveLayoutParams);
            contentBinding.waveFrontLayout.addView(waveSelImage, waveLayoutParams);
        }
        // An exact multiple, such as 24,000,000 over 12,000,000, leaves a remainder of 0 and adds
        // no partial image.
        if (musicWaveRemainder != 0) {
            waveImage = new ImageView(this);
            waveImage.setImageResource(R.mipmap.edit_waveform);
            waveImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            waveSelImage = new ImageView(this);
            waveSelImage.setImageResource(R.mipmap.edit_waveform_sel);
            waveSelImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            waveLayoutParams = new LinearLayout.LayoutParams((int) (ScreenUtil.getScreenWidth(this)
                    * musicWaveRemainder), LinearLayout.LayoutParams.MATCH_PARENT);
            waveLayoutParams.setMargins(0, 0, 0, 0);
            contentBinding.waveBackgroundLayout.addView(waveImage, waveLayoutParams);
            contentBinding.waveFrontLayout.addView(waveSelImage, waveLayoutParams);
        }
        //波形设置为0，后面才好做跟随时间线前进效果
        ViewGroup.LayoutParams layoutParams = contentBinding.waveFrontLayout.getLayoutParams();
        layoutParams.width = 0;
        contentBinding.waveFrontLayout.setLayoutParams(layoutParams);

        if (musicController == null) {
            musicController = new MediaPlayerController(contentBinding.musicTrackSeekBar);
        }
        try {
            // A load failure is only printed, and the panel stays open.
            musicController.loadSource(musicPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the cover picker: a strip of thumbnails sized by each clip's trimmed length, and a
     * single-handle selector whose position seeks the timeline to the cover frame.
     */
    private void setupCoverSelector() {
        contentBinding.rangeBarLayout.removeAllViews();
        float totalLength = 0;
        // Only indexes where the track holds a clip count, in both this loop and the next.
        for (int i = 0; i < paths.length; i++) {
            NvsClip clip = videoTrack.getClipByIndex(i);
            if (clip != null) {
                long inPointUs = clip.getInPoint();
                long outPointUs = clip.getOutPoint();
                totalLength += outPointUs - inPointUs;
            }

        }
        for (int i = 0; i < paths.length; i++) {
            NvsClip clip = videoTrack.getClipByIndex(i);
            if (clip != null) {
                NvsThumbnailSequenceView thumbnailSequenceView = new NvsThumbnailSequenceView(this);
                thumbnailSequenceView.setMediaFilePath(paths[i]);
                thumbnailSequenceView.setStartTime(0);
                long durationUs = clip.getOutPoint() - clip.getInPoint();
                thumbnailSequenceView.setDuration(durationUs);
                // Clips of 4,000,000 and 6,000,000 give ratios 0.4 and 0.6, so on a 1000 px
                // caption strip the thumbnails are 400 and 600 px wide.
                float ratio = (clip.getOutPoint() - clip.getInPoint()) / totalLength;
                // The caption strip's width is read at click time, after the screen has been laid
                // out.
                float sequenceWidth = contentBinding.captionLayout.getWidth() * ratio;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) sequenceWidth,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                contentBinding.captionLayout.addView(thumbnailSequenceView, params);
            }
        }

        coverLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        //选择封面
        coverSelectedView = new CoverSelectedView(this);
        // Single-handle mode: only onLeftChanged carries the cover position, and onRightChanged is
        // left empty.
        coverSelectedView.setDualMode(false);
        contentBinding.rangeBarLayout.addView(coverSelectedView, coverLayoutParams);
        coverSelectedView.setVisibility(View.VISIBLE);
        coverSelectedView.setcolorMode(1);
        coverSelectedView.setOndataChanged(new CoverProgressBar.ProgressChangeListener() {
            @Override
            public void onLeftChanged(float progress) {
                coverRatio = progress;
                //根据Progress计算出精确时间点
                musicStartTime = (long) (timeline.getDuration() / 100L * progress);
                coverTime = musicStartTime;
                streamingContext.seekTimeline(timeline, coverTime, 1, 2);
            }

            @Override
            public void onRightChanged(float progress) {

            }
        });
        // Restores the previous handle position, then puts the timeline back at 0.
        coverSelectedView.setLeftValue(coverTime);
        streamingContext.seekTimeline(timeline, 0, 1, 2);
    }


    //初始化面板的显示、隐藏动画属性
    private void initAnimators() {
        // Reads the panel sizes from layout params and builds one translation target per move. In
        // onClick, hideAfxAnim opens the afx panel and showAfxAnim closes it. hideMusicAnim opens
        // the cover panel and showLocationAnim closes it, while musicRecovery opens the music
        // panel and showMusicAnim closes it. hideCoverAnim slides the toolbar right by its width,
        // and hidePanelAnim pushes the description bar down by its height.
        float afxHeight = contentBinding.afxLayout.getLayoutParams().height;
        float coverWidth = contentBinding.toolsLayout.getLayoutParams().width;
        float descHeight = contentBinding.descLayout.getLayoutParams().height;
        float locationHeight = contentBinding.coverLayout.getLayoutParams().height;
        float musicHeight = contentBinding.musicLayout.getLayoutParams().height;
        //工具栏隐藏动画
        hideCoverAnim = PropertyValuesHolder
                .ofFloat("translationX", coverWidth);
        showCoverAnim = PropertyValuesHolder.ofFloat("translationX", 0);
        //滤镜栏显示动画
        showAfxAnim = PropertyValuesHolder.ofFloat("translationY", 0);
        //滤镜栏隐藏动画
        hideAfxAnim = PropertyValuesHolder.ofFloat("translationY", -afxHeight);
        //封面栏显示、隐藏动画
        showLocationAnim = PropertyValuesHolder.ofFloat("translationY", 0);
        hideMusicAnim = PropertyValuesHolder.ofFloat("translationY", -locationHeight);
        //音乐栏显示、隐藏动画
        showMusicAnim = PropertyValuesHolder.ofFloat("translationY", 0);
        musicRecovery = PropertyValuesHolder.ofFloat("translationY", -musicHeight);
        //底部描述、发布栏隐藏动画
        hidePanelAnim = PropertyValuesHolder.ofFloat("translationY", descHeight);
        //底部描述、发布栏显示动画
        showPanelAnim = PropertyValuesHolder.ofFloat("translationY", 0);

    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // Launch music marks the music icon red before setupTimeline lays it.
        if (!TextUtils.isEmpty(musicPath) && music != null) {
            contentBinding.musicIcon.setImageResource(R.mipmap.music_red);
        }
        contentBinding.afxLayout.setOnClickListener(this);
        // Hides the base header row; the editor draws its own controls.
        binding.rlHead.setVisibility(View.GONE);
        contentBinding.musicIcon.setOnClickListener(this);
        contentBinding.publishText.setOnClickListener(this);
        contentBinding.vfxIcon.setOnClickListener(this);
        contentBinding.captionIcon.setOnClickListener(this);
        contentBinding.coverIcon.setOnClickListener(this);
        contentBinding.backIcon.setOnClickListener(this);
        contentBinding.afxIcon.setOnClickListener(this);
        contentBinding.afxDoneIcon.setOnClickListener(this);
        contentBinding.musicDoneIcon.setOnClickListener(this);
        contentBinding.fansOnlyLayout.setOnClickListener(this);
        contentBinding.locationLayout.setOnClickListener(this);
        contentBinding.draftLayout.setOnClickListener(this);
        contentBinding.changeText.setOnClickListener(this);
        contentBinding.musicEditLayout.setOnClickListener(this);
        contentBinding.descEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // When the text wraps past 5 lines, the last typed character is removed. setText
                // fires this watcher again, so the check repeats until the text fits.
                if (contentBinding.descEdit.getLineCount() > 5) {
                    //超过5行时删掉刚输入的字符
                    String edt = s.toString();
                    //获取光标所在位置
                    int selectionStart = contentBinding.descEdit.getSelectionStart();
                    String newStr;
                    // A caret strictly inside the text removes the character before it, so "abcde"
                    // with the caret at 3 becomes "abde". A selection, or a caret at either end,
                    // removes the last character instead.
                    if (selectionStart == contentBinding.descEdit.getSelectionEnd()
                            && selectionStart < edt.length() && selectionStart >= 1) {
                        newStr = edt.substring(0, selectionStart - 1)
                                + edt.substring(selectionStart);
                    } else {
                        newStr = edt.substring(0, s.length() - 1);
                    }
                    //设置新的光标所在位置
                    contentBinding.descEdit.setText(newStr);
                    // The caret goes to the end rather than back to where it was.
                    contentBinding.descEdit.setSelection(contentBinding.descEdit.getText().length());
                }
                // The counter and the trimmed remark take the text as the field holds it after the cut.
                contentBinding.descSizeText.setText(contentBinding.descEdit.length() + "/100");
                remarks = contentBinding.descEdit.getText().toString().trim();
            }
        });
    }

    /**
     * Sizes the live window and output resolution from the first file, creates or reuses the
     * timeline and connects it to the live window. It then fills a new video track and lays any
     * launch music. It returns false only when there is no streaming context.
     */
    private boolean setupTimeline() {
        if (streamingContext == null) {
            return false;
        }

        NvsVideoResolution videoResolution = new NvsVideoResolution();
        if (paths.length > 0) {
            //根据真实的视频宽高比例适应
            if (multiPicMode == 2) {
                // Video mode takes width, height and rotation from the first file's metadata; a
                // failure leaves width at 0.
                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                String degree = "";
                int width = 0;
                int height = 0;
                try {
                    mmr.setDataSource(paths[0]);
                    degree = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
                    height = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
                    width = Integer.parseInt(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
                } catch (Exception ex) {
                    width = 0;
                }
                // Reads as "not rotated 90 or 270, or width <= height"; only a rotated landscape
                // frame takes the swapped branch. A 1920×1080 frame at 90 gives 1080×1920 output
                // and a window height of screen width × 1920 / 1080.
                if (!degree.equals("90") && !degree.equals("270") || width <= height) {
                    ViewGroup.LayoutParams layoutParams = contentBinding.liveWindow.getLayoutParams();
                    layoutParams.width = ScreenUtil.getScreenWidth(this);
                    layoutParams.height = (int) ((float) ScreenUtil.getScreenWidth(this) * height / width);
                    contentBinding.liveWindow.setLayoutParams(layoutParams);

                    int w = width;
                    int h = height;
                    // Width is cut down to a multiple of 4 and height to an even number, so
                    // 1081×1921 becomes 1080×1920.
                    w = w % 4 == 0 ? w : w - w % 4;
                    h = h % 2 == 0 ? h : h - 1;

                    videoResolution.imageWidth = w;
                    videoResolution.imageHeight = h;
                } else {  //旋转90/270度且宽大于高时，宽高互换
                    ViewGroup.LayoutParams layoutParams = contentBinding.liveWindow.getLayoutParams();
                    layoutParams.width = ScreenUtil.getScreenWidth(this);
                    layoutParams.height = (int) ((float) ScreenUtil.getScreenWidth(this) * width / height);
                    contentBinding.liveWindow.setLayoutParams(layoutParams);

                    int w = height;
                    int h = width;
                    w = w % 4 == 0 ? w : w - w % 4;
                    h = h % 2 == 0 ? h : h - 1;

                    videoResolution.imageWidth = w;
                    videoResolution.imageHeight = h;
                }
            } else {
                // Picture mode, and any value other than 2, uses a square window and a fixed
                // 720×720 output.
                ViewGroup.LayoutParams layoutParams = contentBinding.liveWindow.getLayoutParams();
                layoutParams.width = ScreenUtil.getScreenWidth(this);
                layoutParams.height = ScreenUtil.getScreenWidth(this);
                contentBinding.liveWindow.setLayoutParams(layoutParams);

                videoResolution.imageWidth = 720;
                videoResolution.imageHeight = 720;
            }

        }
        // A zero size, for example after a metadata failure, falls back to 720 wide or 1280 high.
        if (videoResolution.imageWidth == 0) {
            videoResolution.imageWidth = 720;
        }
        if (videoResolution.imageHeight == 0) {
            videoResolution.imageHeight = 1280;
        }

        // Square pixels, 25 fps, and 44100 Hz stereo audio.
        videoResolution.imagePAR = new NvsRational(1, 1);
        NvsRational videoFps = new NvsRational(25, 1);
        NvsAudioResolution audioResolution = new NvsAudioResolution();
        audioResolution.sampleRate = 44100;
        audioResolution.channelCount = 2;

        // Only onCreate calls this and the field is set nowhere else, so a new timeline is created
        // and stored in the holder.
        if (timeline == null) {
            timeline = streamingContext.createTimeline(videoResolution, videoFps, audioResolution);
            //保存时间线
            TimelineManager.peekInstance().setTimeline(timeline);
        } else {
            timeline = TimelineManager.peekInstance().getTimeline();
        }

        streamingContext.connectTimelineWithLiveWindow(timeline, contentBinding.liveWindow);
        // The activity stays the compile callback until a publish or draft click installs its own.
        streamingContext.setCompileCallback(this);
        streamingContext.setPlaybackCallback(this);

        // A fresh video track is appended on every call.
        videoTrack = timeline.appendVideoTrack();

        if (multiPicMode != 1) { //视频直接追加到时间线
            for (int i = 0; i < paths.length; i++) {
                videoTrack.appendClip(paths[i]);
            }
        } else {//拍多图时的图片预处理
            // Picture scaling runs on a worker thread, and the progress stays up until
            // appendClipsToTimeline dismisses it.
            showProgress("正在压缩图片");
            compressImages(sourcePaths);
        }

        // Trimming applies only to a single clip when both points were given; the trim is done in
        // place on clip 0.
        if (paths.length == 1 && clipInPoint != -1 && clipOutPoint != -1) {
            NvsVideoClip clip = videoTrack.getClipByIndex(0);
            clip.changeTrimInPoint(clipInPoint, true);
            clip.changeTrimOutPoint(clipOutPoint, true);
        }

        // Music passed in at launch mutes the original sound and lays the music from 0 across the
        // whole video. The waveform layout and touch handling below repeat setupMusicWaveform and
        // setupMusicTouch, except for removing an old track and loading the player source. An
        // empty track (multi-picture mode) gets the music in appendClipsToTimeline.
        if (music != null && !TextUtils.isEmpty(musicPath)) {
            // Needs a filled track, and audioTrack is still null on this first pass. The original
            // sound is muted to gain 0 before the music, laid from 0, covers the video length.
            if (audioTrack == null && videoTrack != null && videoTrack.getDuration() > 0) {
                videoMuted = true;
                videoTrack.setVolumeGain((float) 0.0, (float) 0.0);
                appendMusicTrack(musicPath, 0, videoTrack.getDuration());
                contentBinding.musicNameText.setText(music.getMusicName());
                musicDurationUs = music.getMusicLen() * 1000000f;
                contentBinding.waveBackgroundLayout.removeAllViews();
                contentBinding.waveFrontLayout.removeAllViews();
                //控制滑动速度
                contentBinding.waveScrollView.fling(1000);
                //滑动到0点
                contentBinding.waveScrollView.smoothScrollTo(0, 0);
                contentBinding.inTimeText.setText("0:00");
                videoDuration = (int) videoTrack.getDuration();
                contentBinding.outTimeText.setText(DateUtil.formatDuration(videoDuration));
                //计算音视频长度比
                double ratio = musicDurationUs / videoDuration;
                //计算小数位保留
                musicWaveRemainder = ratio - (int) musicDurationUs / videoDuration;
                //设置水平方向布局宽度
                waveLayoutParams = new LinearLayout.LayoutParams(ScreenUtil.getScreenWidth(this),
                        LinearLayout.LayoutParams.MATCH_PARENT);
                waveLayoutParams.setMargins(0, 0, 0, 0);
                musicWaveCount = (int) ratio;//根据音视频长度比生成控件
                for (int i = 0; i < musicWaveCount; i++) {
                    waveImage = new ImageView(this);
                    waveImage.setImageResource(R.mipmap.edit_waveform);
                    waveImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    waveSelImage = new ImageView(this);
                    waveSelImage.setImageResource(R.mipmap.edit_waveform_sel);
                    waveSelImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    contentBinding.waveBackgroundLayout.addView(waveImage, waveLayoutParams);
                    contentBinding.waveFrontLayout.addView(waveSelImage, waveLayoutParams);
                }
                if (musicWaveRemainder != 0) {
                    waveImage = new ImageView(this);
                    waveImage.setImageResource(R.mipmap.edit_waveform);
                    waveImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    waveSelImage = new ImageView(this);
                    waveSelImage.setImageResource(R.mipmap.edit_waveform_sel);
                    waveSelImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    waveLayoutParams = new LinearLayout.LayoutParams((int) (ScreenUtil.getScreenWidth(this) * musicWaveRemainder), LinearLayout.LayoutParams.MATCH_PARENT);
                    waveLayoutParams.setMargins(0, 0, 0, 0);
                    contentBinding.waveBackgroundLayout.addView(waveImage, waveLayoutParams);
                    contentBinding.waveFrontLayout.addView(waveSelImage, waveLayoutParams);
                }
                //波形设置为0，后面才好做跟随时间线前进效果
                ViewGroup.LayoutParams layoutParams = contentBinding.waveFrontLayout.getLayoutParams();
                layoutParams.width = 0;
                contentBinding.waveFrontLayout.setLayoutParams(layoutParams);

                contentBinding.waveScrollView.setOnTouchListener(new View.OnTouchListener() {

                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_UP:
                                long scrollEndTime = (long) (ScreenUtil.getScreenWidth(VideoEditActivity.this) * (musicWaveCount - 1) + ScreenUtil.getScreenWidth(VideoEditActivity.this) * musicWaveRemainder);
                                int scrollX = v.getScrollX();
                                int scrollY = v.getScrollY();
                                if (scrollX != 0) {
                                    contentBinding.waveScrollView.smoothScrollTo(scrollX, scrollY);
                                    //根据滚动条的位置计算音乐的起始时间
                                    musicStartTime = (long) scrollX * (long) (musicDurationUs - videoDuration) / scrollEndTime;
                                    contentBinding.inTimeText.setText(DateUtil.formatDuration((int) musicStartTime));
                                    LogUtil.logError("outtime", musicEndTime);
                                    musicEndTime = musicStartTime + videoDuration;
                                    contentBinding.inTimeText.setText(DateUtil.formatDuration((int) musicStartTime));
                                    contentBinding.outTimeText.setText(DateUtil.formatDuration((int) musicEndTime));
                                    streamingContext.seekTimeline(timeline, 0, 1, 2);
                                    playTimeline();
                                    if (musicController != null && musicController.mediaPlayer != null
                                            && musicController.mediaPlayer.isPlaying()) {
                                        musicController.mediaPlayer.pause();
                                    }
                                    int seekTime = (int) (contentBinding.seekBar.getProgress() + musicStartTime) / 1000;
                                    musicController.mediaPlayer.seekTo(seekTime);
                                    musicController.mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                                        @Override
                                        public void onSeekComplete(MediaPlayer mp) {
                                            LogUtil.logError("setOnSeekCompleteListener", "setOnSeekCompleteListener");
                                            musicController.mediaPlayer.start();
                                        }
                                    });
                                }
                                break;
                        }
                        return false;
                    }
                });
                if (musicController != null) {
                    if (musicController.mediaPlayer != null) {
                        musicController.mediaPlayer.pause();
                    }
                }
                controlsEnabled = true;
                musicMode = false;
            }
        }
        // The activity receives engine state changes, and its handler for them is empty.
        streamingContext.setStreamingEngineCallback(this);
        return true;
    }

    /**
     * 多图压缩工作线程
     */
    private void compressImages(final ArrayList<String> pathList) {
        // Each call starts a new HandlerThread. The path list travels in the message bundle, and
        // the worker posts message 4 only when compressImageInMessage reports that every picture
        // is done.
        HandlerThread mThread = new HandlerThread("threadone");
        mThread.start();
        workHandler = new Handler(mThread.getLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (compressImageInMessage(msg)) {
                    uiHandler.sendEmptyMessage(4);
                }
            }
        };
        Message message = new Message();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("pathList", pathList);
        message.setData(bundle);
        workHandler.sendMessage(message);
    }

    /**
     * 把图片缩放到720以内，结果路径加入clipPaths，全部处理完返回true
     */
    private boolean compressImageInMessage(Message msg) {
        // Runs on the worker thread. The scale is 720 over the longer side, so 4000×3000 gives
        // 0.18 and a 720×540 copy. Pictures whose longer side is 720 or less keep their original
        // path. A picture that cannot be decoded or scaled returns false at once, which leaves
        // later pictures unprocessed and message 4 unsent.
        Bitmap bitmapOrig = null;
        ArrayList<String> pathList = msg.getData().getStringArrayList("pathList");
        for (int i = 0; i < pathList.size(); i++) {
            bitmapOrig = BitmapFactory.decodeFile(pathList.get(i));
            if (bitmapOrig == null) {
                return false;
            }
            int width = bitmapOrig.getWidth();
            int height = bitmapOrig.getHeight();
            // One ratio uses the longer side and the other the shorter; the smaller is always 720
            // over the longer side, which the next check keeps.
            float scaleHeight = (float) 720
                    / (width > height ? width : height);
            float scaleWidth = (float) 720
                    / (width < height ? width : height);
            // 取得想要缩放的matrix参数
            Matrix matrix = new Matrix();
            if (scaleHeight < scaleWidth) {
                scaleWidth = scaleHeight;
            }
            matrix.postScale(scaleWidth, scaleWidth);
            // Below 1 means the picture is larger than 720 on its longer side and needs a scaled
            // copy.
            if (scaleWidth < 1.0F) {
                //以原路径生成缓存文件名
                String key = new File(pathList.get(i)).getAbsolutePath().replace("/", "_");
                String name = key + ".jpg";
                File cacheFile = new File(this.getFilesDir(), name);

                if (cacheFile.exists()) {
                    clipPaths.add(cacheFile.getAbsolutePath());
                } else {
                    Bitmap bitmapNew = Bitmap.createBitmap(bitmapOrig, 0, 0, width, height, matrix,
                            true);
                    if (bitmapNew == null) {
                        return false;
                    }
                    // The original is recycled once the scaled copy exists, and the copy once it
                    // is written.
                    if (bitmapOrig != null && !bitmapOrig.isRecycled()) {
                        bitmapOrig.recycle();
                    }
                    String filePath = saveBitmapToFile(bitmapNew, key + ".jpg");
                    if (bitmapNew != null && !bitmapNew.isRecycled()) {
                        bitmapNew.recycle();
                    }
                    // A failed save leaves this picture out of clipPaths, but the method still
                    // returns true.
                    if (filePath != null) {
                        clipPaths.add(filePath);
                    }
                }
            } else {
                clipPaths.add(pathList.get(i));
            }
        }

        return true;
    }

    //保存到应用私有目录
    private String saveBitmapToFile(Bitmap bitmap, String name) {
        // Writes a JPEG at quality 50 into the app files directory and returns its absolute path.
        // An existing file of the same name is returned untouched, and a null bitmap or write
        // failure returns null.
        String filePath = null;
        if (bitmap == null) {
            return filePath;
        }
        File savedImageFile;
        savedImageFile = new File(this.getFilesDir(), name);

        if (savedImageFile.exists()) {
            filePath = savedImageFile.getAbsolutePath();
            return filePath;
        }

        //创建文件并写入
        try {
            savedImageFile.createNewFile();
            FileOutputStream savedImageOutputStream = new FileOutputStream(savedImageFile);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 50, savedImageOutputStream);
            savedImageOutputStream.flush();
            savedImageOutputStream.close();
            filePath = savedImageFile.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return filePath;

    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    @Override
    protected void onPause() {
        // Pauses the preview music. If the engine is in state 3, it also stops playback and the
        // progress timer and shows the play icon.
        super.onPause();
        if (musicController != null) {
            musicController.pause();
        }

        if (streamingContext != null) {
            if (streamingContext.getStreamingEngineState() == 3) {
                streamingContext.stop();
                stopProgressTimers();
                contentBinding.playIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Cancels the task and then the timer and nulls both, so the next play creates a fresh pair.
     * Calling it while stopped does nothing.
     */
    private void stopProgressTimers() {
        if (progressTimerTask != null) {
            progressTimerTask.cancel();
            progressTimerTask = null;
        }
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
    }

    /**
     * Seeks to 0 and sets the seek bar maximum to the timeline duration, so seek bar progress
     * equals timeline position; a 12,000,000 duration gives a max of 12,000,000.
     */
    private void resetTimelineProgress() {
        streamingContext.seekTimeline(timeline, 0, 1, 2);
        contentBinding.seekBar.setProgress(0);
        contentBinding.seekBar.setMax((int) timeline.getDuration());
    }

    @Override
    public void onDestroy() {
        if (musicController != null) {
            musicController.release();
        }
        // Pending timer and compile messages are dropped so none of them touches views after
        // destroy. The shared timeline holder's captions, caption views and effects are then
        // cleared.
        uiHandler.removeCallbacksAndMessages(null);
        stopProgressTimers();
        TimelineManager.peekInstance().clearCaptions();
        TimelineManager.peekInstance().clearCaptionViews();
        TimelineManager.peekInstance().clearVideoFxs();
        TimelineManager.peekInstance().clearCaptionViewMaps();
        super.onDestroy();
    }

    /**
     * The activity's own compile callbacks do nothing; publish and draft each install a callback
     * of their own.
     */
    @Override
    public void onCompileProgress(NvsTimeline nvsTimeline, int i) {

    }

    @Override
    public void onCompileFinished(NvsTimeline nvsTimeline) {

    }

    @Override
    public void onCompileFailed(NvsTimeline nvsTimeline) {

    }

    @Override
    public void onPlaybackPreloadingCompletion(NvsTimeline nvsTimeline) {

    }

    @Override
    public void onPlaybackStopped(NvsTimeline nvsTimeline) {
        // Any stop shows the play icon and cancels the progress timer.
        contentBinding.playIcon.setVisibility(View.VISIBLE);
        stopProgressTimers();
    }

    @Override
    public void onPlaybackEOF(NvsTimeline nvsTimeline) {
        // At the end the timeline goes back to 0. In music mode, a strip that had started to fill
        // is widened to one screen plus musicOffset, which is the pixel position of musicEndTime;
        // an 810 offset gives 1890 on a 1080 px screen. The preview player is then paused.
        contentBinding.playIcon.setVisibility(View.VISIBLE);
        resetTimelineProgress();
        stopProgressTimers();
        if (musicMode && musicController != null) {
            ViewGroup.LayoutParams layoutParams = contentBinding.waveFrontLayout.getLayoutParams();
            if (layoutParams.width > 0) {
                layoutParams.width = (int) (ScreenUtil.getScreenWidth(this) + musicOffset);
                contentBinding.waveFrontLayout.setLayoutParams(layoutParams);
            }
            musicController.pause();
        }

    }

    @Override
    public void onStreamingEngineStateChanged(int i) {

    }

    @Override
    public void onFirstVideoFramePresented(NvsTimeline nvsTimeline) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the cover panel: the toolbar slides right, the cover panel up and the
            // description bar down. Taps on the live window then close the panel.
            case R.id.iv_cover:
                controlsEnabled = false;
                coverMode = true;
                ObjectAnimator.ofPropertyValuesHolder(contentBinding.toolsLayout,
                        hideCoverAnim).setDuration(300).start();
                ObjectAnimator.ofPropertyValuesHolder(contentBinding.coverLayout,
                        hideMusicAnim).setDuration(300).start();
                ObjectAnimator.ofPropertyValuesHolder(contentBinding.descLayout,
                        hidePanelAnim).setDuration(300).start();
                if (!coverInitialized) {
                    setupCoverSelector();
                    coverInitialized = true;
                }
                break;
            case R.id.tv_publish:
                // 12,000,000 gives 12.0 for the bean.
                videoLength = timeline.getDuration() / 1000000.0;
                long duration = timeline.getDuration();
                //处理加载进度条
                loadingDialog = new a_2.a_3(this)
                        .a(false)
                        .a(2f)
                        .a();
                loadingDialog.b("视频生成中");
                // A handle at 100 would sit on the final instant, so the frame is taken 100,000
                // before the end instead.
                if (coverRatio == 100) {
                    coverTime = duration - 100000;
                }
                //处理封面生成
                Bitmap bitmap = streamingContext.grabImageFromTimeline(timeline, coverTime, new NvsRational(1, 1));
                imageSize = bitmap.getWidth() + "*" + bitmap.getHeight();
                coverLink = saveCoverBitmap(this, bitmap);
                videoLink = b_2.b() + "_camera.mp4";
                //处理视频生成
                streamingContext.compileTimeline(timeline,
                        0, duration, videoLink, 256,
                        0, 0);
                // Progress goes out as message 2, and completion as 101; a failure closes the
                // progress and says so.
                streamingContext.setCompileCallback(new NvsStreamingContext.CompileCallback() {
                    @Override
                    public void onCompileProgress(NvsTimeline nvsTimeline, int i) {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.getData().putInt("progress", i);
                        uiHandler.sendMessage(msg);
                    }

                    @Override
                    public void onCompileFinished(NvsTimeline nvsTimeline) {
                        Message msg = new Message();
                        msg.what = 2;
                        msg.getData().putInt("progress", 101);
                        uiHandler.sendMessage(msg);
                    }

                    @Override
                    public void onCompileFailed(NvsTimeline nvsTimeline) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.a();
                                ToastUtil.showToast(VideoEditActivity.this, "视频生成失败", Toast.LENGTH_LONG);
                            }
                        });
                    }
                });
                break;
            case R.id.iv_back:
                // Confirming deletes each source file that still exists, but only when fromPicture
                // is false; cancelling just closes the dialog.
                ConfirmDialog exitDialog = new ConfirmDialog(this, R.style.dialog, new CaptionDialog.CaptionDialogListener() {

                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            //删除相关文件
                            if (paths != null && paths.length > 0) {
                                for (String path : paths) {
                                    File deleteFile = new File(path);
                                    if (deleteFile.exists() && !fromPicture) {
                                        deleteFile.delete();
                                    }
                                }
                            }
                            dialog.dismiss();
                            finish();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }, "确定要退出编辑吗？", "", "手滑了", "确定");
                exitDialog.show();
                break;
            case R.id.rl_fans_only:
                // Switches between the white and yellow look; onlyFansFlag is 1 when selected and
                // 2 otherwise.
                if (fansOnlySelected) {
                    contentBinding.fansOnlyLayout.setBackgroundResource(R.drawable.border_white_corner);
                    contentBinding.fansOnlyText.setTextColor(Color.parseColor("#ffffff"));
                    contentBinding.fansOnlyIcon.setColorFilter(Color.parseColor("#ffffff"));
                } else {
                    contentBinding.fansOnlyLayout
                            .setBackgroundResource(R.drawable.border_yellow_corner);
                    contentBinding.fansOnlyText.setTextColor(Color.parseColor("#ffc71e"));
                    contentBinding.fansOnlyIcon.setColorFilter(Color.parseColor("#ffc71e"));
                }
                fansOnlySelected = !fansOnlySelected;
                onlyFansFlag = fansOnlySelected ? 1 : 2;
                break;
            case R.id.rl_location:
                // The flag is toggled first. Switching on opens the location picker; switching off
                // resets the look and clears the location.
                locationSet = !locationSet;
                if (!locationSet) {
                    contentBinding.locationLayout
                            .setBackgroundResource(R.drawable.border_white_corner);
                    contentBinding.locationText.setTextColor(Color.parseColor("#ffffff"));
                    contentBinding.locationIcon.setColorFilter(Color.parseColor("#ffffff"));
                    contentBinding.locationText.setText("点击获取定位");
                    address = null;
                    longitude = latitude = 0.0;
                } else {
                    contentBinding.locationLayout
                            .setBackgroundResource(R.drawable.border_yellow_corner);
                    contentBinding.locationText.setTextColor(Color.parseColor("#ffc71e"));
                    contentBinding.locationIcon.setColorFilter(Color.parseColor("#ffc71e"));
                    Intent intent = new Intent(VideoEditActivity.this, LocationActivity.class);
                    startActivityForResult(intent, locationRequestCode);
                }
                break;
            case R.id.iv_music:
                // Without chosen music the picker opens instead. With music, the panel opens
                // directly and existing audio clips are removed, so the timeline plays without
                // music while the segment is chosen.
                if (TextUtils.isEmpty(musicPath) || music == null) {
                    Intent intent = new Intent(this, MusicActivity.class);
                    intent.putExtra("type", musicType);
                    startActivityForResult(intent, musicRequestCode);
                    break;
                }
                if (audioTrack != null) {
                    audioTrack.removeAllClips();
                }
                contentBinding.musicNameText.setText(music.getMusicName());
                musicDurationUs = music.getMusicLen() * 1000000f;

                ObjectAnimator.ofPropertyValuesHolder(contentBinding.toolsLayout,
                        hideCoverAnim).setDuration(300).start();
                ObjectAnimator.ofPropertyValuesHolder(contentBinding.musicLayout,
                        musicRecovery).setDuration(300).start();
                ObjectAnimator.ofPropertyValuesHolder(contentBinding.descLayout,
                        hidePanelAnim).setDuration(300).start();
                controlsEnabled = false;
                musicMode = true;
                // seekTime is taken before musicStartTime is reset to 0 below, so the player
                // starts from the old start point plus the seek bar position.
                int seekTime = (int) (contentBinding.seekBar.getProgress() + musicStartTime) / 1000;
                if (musicController == null) {
                    musicController = new MediaPlayerController(contentBinding.musicTrackSeekBar);
                }
                musicController.mediaPlayer.seekTo(seekTime);
                musicController.mediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        LogUtil.logError("setOnSeekCompleteListener", "setOnSeekCompleteListener");
                        musicController.mediaPlayer.start();
                    }
                });
                streamingContext.seekTimeline(timeline, 0, 1, 2);
                musicStartTime = 0;
                // Run in this order because the strip, ratio and durations must exist before drags
                // and seek-bar updates read them.
                setupMusicWaveform();
                setupMusicTouch();
                playTimeline();
                setupMusicSeekListener();
                break;
            case R.id.iv_afx:
                controlsEnabled = false;
                afxMode = true;
                // Refreshes the volume sliders so a music track added since onCreate gets an
                // enabled slider.
                updateVolumeControls();
                ObjectAnimator.ofPropertyValuesHolder(contentBinding.toolsLayout,
                        hideCoverAnim).setDuration(300).start();

                ObjectAnimator.ofPropertyValuesHolder(contentBinding.afxLayout,
                        hideAfxAnim).setDuration(300).start();
                ObjectAnimator.ofPropertyValuesHolder(contentBinding.descLayout,
                        hidePanelAnim).setDuration(300).start();
                break;
            case R.id.iv_caption:
                // Shows the play icon before leaving; onResume reconnects the timeline on return.
                contentBinding.playIcon.setVisibility(View.VISIBLE);
                ARouter
                        .getInstance()
                        .build("/my/caption")
                        .withString("path", path)
                        .navigation();
                break;
            case R.id.iv_vfx:
                FloatListHolder holder = FloatListHolder.getInstance(this);
                // The current volume is appended on every click, so the list grows by one entry
                // per visit to the vfx screen.
                speedList.add(volume);
                holder.setFloatValues(speedList);
                ArrayList<String> chosenList = new ArrayList<>();
                for (int i = 0; i < paths.length; i++) {
                    chosenList.add(paths[i]);
                }
                contentBinding.playIcon.setVisibility(View.VISIBLE);
                ARouter
                        .getInstance()
                        .build("/my/vfx")
                        .withStringArrayList("path", chosenList)
                        .navigation();
                break;
            case R.id.iv_music_done:
                // Commits the segment from musicStartTime on a new or existing audio track, closes
                // the panel and pauses the preview. When no audio track can be created, nothing
                // changes.
                if (audioTrack == null) {
                    audioTrack = timeline.appendAudioTrack();
                }
                if (audioTrack != null) {
                    if (!TextUtils.isEmpty(musicPath) && music != null) {
                        appendMusicTrack(musicPath, musicStartTime, musicEndTime);
                    }
                    ObjectAnimator.ofPropertyValuesHolder(contentBinding.toolsLayout,
                            showCoverAnim).setDuration(300).start();
                    ObjectAnimator.ofPropertyValuesHolder(contentBinding.musicLayout,
                            showMusicAnim).setDuration(300).start();
                    ObjectAnimator.ofPropertyValuesHolder(contentBinding.descLayout,
                            showPanelAnim).setDuration(300).start();
                    if (musicController != null) {
                        if (musicController.mediaPlayer != null) {
                            musicController.mediaPlayer.pause();
                        }
                    }
                    controlsEnabled = true;
                    musicMode = false;
                }
                break;
            case R.id.tv_change:
                // Opens the picker from the music panel; onActivityResult treats a result here as
                // a replacement when music already exists.
                Intent intent = new Intent(this, MusicActivity.class);
                intent.putExtra("type", musicType);
                startActivityForResult(intent, musicRequestCode);
                break;
            case R.id.iv_afx_done:/**点完成滤镜隐藏*/
                controlsEnabled = true;
                afxMode = false;
                ObjectAnimator.ofPropertyValuesHolder(contentBinding.toolsLayout,
                        showCoverAnim).setDuration(300).start();
                ObjectAnimator.ofPropertyValuesHolder(contentBinding.afxLayout,
                        showAfxAnim).setDuration(300).start();
                ObjectAnimator.ofPropertyValuesHolder(contentBinding.descLayout,
                        showPanelAnim).setDuration(300).start();
                break;
            case R.id.rl_draft:
                // Marks the sources as kept, so exiting after saving a draft does not delete them.
                fromPicture = true;
                videoLength = timeline.getDuration() / 1000000.0;
                loadingDialog = new a_2.a_3(this)
                        .a(false)
                        .a(2f)
                        .a();
                loadingDialog.b("视频生成中");
                // Cover and video paths are produced the same way as for publish; the compile
                // arguments and the message code differ.
                Bitmap bitmap1 = streamingContext.grabImageFromTimeline(timeline, coverTime,
                        new NvsRational(1, 1));
                int defaultWidth = bitmap1.getWidth();
                int defaultHeight = bitmap1.getHeight();
                LogUtil.logError("bitmap", "" + defaultWidth);
                LogUtil.logError("bitmap", "" + defaultHeight);
                imageSize = defaultWidth + "*" + defaultHeight;
                coverLink = saveCoverBitmap(this, bitmap1);
                videoLink = b_2.b() + "_camera.mp4";
                streamingContext.compileTimeline(timeline, 0, timeline.getDuration(),
                        videoLink, 2,
                        2, 0);
                // Progress goes out as message 3, and completion as 101; a failure closes the
                // progress and says so.
                streamingContext.setCompileCallback(new NvsStreamingContext.CompileCallback() {
                    @Override
                    public void onCompileProgress(NvsTimeline nvsTimeline, int i) {
                        Message msg = new Message();
                        msg.what = 3;
                        msg.getData().putInt("draft", i);
                        uiHandler.sendMessage(msg);
                    }

                    @Override
                    public void onCompileFinished(NvsTimeline nvsTimeline) {
                        Message msg = new Message();
                        msg.what = 3;
                        msg.getData().putInt("draft", 101);
                        uiHandler.sendMessage(msg);
                    }

                    @Override
                    public void onCompileFailed(NvsTimeline nvsTimeline) {
                        uiHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                loadingDialog.a();
                                ToastUtil.showToast(VideoEditActivity.this, "保存至草稿箱失败", Toast.LENGTH_LONG);
                            }
                        });
                    }
                });
                break;
        }
    }

    /**
     * Trim points from the intent, read in onCreate before setupTimeline uses them.
     */
    private long clipInPoint;
    private long clipOutPoint;

    /**
     * Appends an audio track and lays one clip of filePath trimmed from inPoint to inPoint plus
     * the video track length; for a 12,000,000 video starting at 9,000,000 that is 9,000,000 to
     * 21,000,000. Nothing happens while the video track is empty. Each call replaces the
     * audioTrack reference with the new track.
     */
    private void appendMusicTrack(String filePath, long inPoint, long duration) {
        long videoDurationUs = videoTrack.getDuration();
        if (videoDurationUs > 0) {
            audioTrack = timeline.appendAudioTrack();
            audioTrack.removeAllClips();
            if (audioTrack.appendClip(filePath, inPoint, inPoint + videoDurationUs) == null) {
            }
        }
    }


    /**
     * Writes a full-quality JPEG at the path from b_2.c() plus ".jpg", overwriting any existing
     * file. Returns null on an IO failure, or when external storage is not mounted.
     */
    public static String saveCoverBitmap(Context context, Bitmap bitmap) {
        String filePath = "";
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            filePath = b_2.c();
        } else {
            return null;
        }
        File file;
        try {
            file = new File(filePath + ".jpg");
            if (!file.exists()) {
                // Parent directories are created only when the file does not exist yet.
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A real address is shown and kept. An empty one or 不显示位置 resets the look, and so does a
        // missing result while no address is shown.
        if (requestCode == locationRequestCode) {
            if (data != null) {
                address = data.getStringExtra("location");
                longitude = data.getDoubleExtra("longitude", 0.0000000);
                latitude = data.getDoubleExtra("latitude", 0.0000000);
                // An empty address and the 不显示位置 choice both reset the button to the unset look
                // and clear the location.
                if (!TextUtils.isEmpty(address) && !TextUtils.equals(address, "不显示位置")) {
                    contentBinding.locationText.setText(address);
                    locationSet = true;
                } else {
                    contentBinding.locationLayout
                            .setBackgroundResource(R.drawable.border_white_corner);
                    contentBinding.locationText.setTextColor(Color.parseColor("#ffffff"));
                    contentBinding.locationIcon.setColorFilter(Color.parseColor("#ffffff"));
                    contentBinding.locationText.setText("点击获取定位");
                    locationSet = false;
                    address = null;
                    longitude = latitude = 0.0;
                }
            } else {
                // No data, for example when the picker was left without a choice: the yellow look
                // set by the click is reverted only while the placeholder text is still shown.
                // locationSet is left as the click set it.
                if (TextUtils.equals(contentBinding.locationText.getText(), "点击获取定位")) {
                    contentBinding.locationLayout
                            .setBackgroundResource(R.drawable.border_white_corner);
                    contentBinding.locationText.setTextColor(Color.parseColor("#ffffff"));
                    contentBinding.locationIcon.setColorFilter(Color.parseColor("#ffffff"));
                }
            }
        } else if (requestCode == musicRequestCode) {
            if (data != null) {
                String musicPathPara = data.getStringExtra("music");
                Mp3Info dataObject = data.getParcelableExtra("mp3");
                // First music: it is stored, the music panel slides in, and the strip, drag
                // handling, preview and seek-bar tracking start in the same order as the music
                // click.
                if (TextUtils.isEmpty(musicPath) && music == null) {
                    if (!TextUtils.isEmpty(musicPathPara) && dataObject != null) {
                        musicPath = musicPathPara;
                        music = dataObject;
                        contentBinding.musicIcon.setImageResource(R.mipmap.music_red);
                        ObjectAnimator.ofPropertyValuesHolder(contentBinding.toolsLayout,
                                hideCoverAnim).setDuration(300).start();
                        ObjectAnimator.ofPropertyValuesHolder(contentBinding.musicLayout,
                                musicRecovery).setDuration(300).start();
                        ObjectAnimator.ofPropertyValuesHolder(contentBinding.descLayout,
                                hidePanelAnim).setDuration(300).start();
                        controlsEnabled = false;
                        musicMode = true;
                        setupMusicWaveform();
                        setupMusicTouch();
                        playTimeline();
                        setupMusicSeekListener();
                    }
                } else {

                    // A replacement skips the slide-in animations, resets the start to 0 and the
                    // timeline to 0, and rebuilds the strip. A result without music clears the
                    // choice, restores the plain icon and closes the panel.
                    if (!TextUtils.isEmpty(musicPathPara) && dataObject != null) {
                        musicPath = musicPathPara;
                        music = dataObject;
                        contentBinding.musicIcon.setImageResource(R.mipmap.music_red);
                        controlsEnabled = false;
                        musicMode = true;
                        musicStartTime = 0;
                        resetTimelineProgress();
                        setupMusicWaveform();
                        setupMusicTouch();
                        playTimeline();
                        setupMusicSeekListener();
                    } else {
                        music = null;
                        musicPath = "";
                        contentBinding.musicIcon.setImageResource(R.mipmap.edit_music);
                        ObjectAnimator.ofPropertyValuesHolder(contentBinding.toolsLayout,
                                showCoverAnim).setDuration(300).start();
                        ObjectAnimator.ofPropertyValuesHolder(contentBinding.musicLayout,
                                showMusicAnim).setDuration(300).start();
                        ObjectAnimator.ofPropertyValuesHolder(contentBinding.descLayout,
                                showPanelAnim).setDuration(300).start();
                        controlsEnabled = true;
                        musicMode = false;
                    }
                }
            }
        }
        // The base class gets every result after the local handling.
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * Replaces the seek bar listener from onCreate and handles only timer-driven updates. The
     * highlighted strip grows to progress × screen width / videoDuration plus musicOffset:
     * progress 6,000,000 with a 12,000,000 video, a 1080 px screen and a 9,000,000 start gives 540
     * + 810 = 1350 px.
     */
    private void setupMusicSeekListener() {
        contentBinding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                ViewGroup.LayoutParams layoutParams = contentBinding.waveFrontLayout.getLayoutParams();
                if (!fromUser) {
                    musicOffset = (double) musicStartTime * ScreenUtil.getScreenWidth(VideoEditActivity.this) / videoDuration;
                    // Progress 0 leaves the strip at its current width.
                    if (progress == 0) {
                        return;
                    }
                    layoutParams.width = (int) ((double) progress * ScreenUtil.getScreenWidth(VideoEditActivity.this) / videoDuration + musicOffset);
                    contentBinding.waveFrontLayout.setLayoutParams(layoutParams);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Toggles playback the same way as the live-window tap. States 0 and 4 start from the current
     * position and start the 100 ms progress timer, and state 3 stops both.
     */
    public void playTimeline() {
        //切换播放/暂停
        int state = streamingContext.getStreamingEngineState();
        if (state == 0 || state == 4) {
            streamingContext.playbackTimeline(timeline,
                    streamingContext.getTimelineCurrentPosition(timeline), -1,
                    1, true,
                    0);
            contentBinding.playIcon.setVisibility(View.GONE);
            //开始计时
            if (progressTimer == null) {
                progressTimer = new Timer();
            }
            if (progressTimerTask == null) {
                progressTimerTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 1;
                        uiHandler.sendMessage(msg);
                    }
                };
                progressTimer.schedule(progressTimerTask, 0, 100);
            }

        } else if (state == 3) {
            streamingContext.stop();
            stopProgressTimers();
            contentBinding.playIcon.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped in music mode so the running preview is not reset. Otherwise the live window is
        // reattached, the position reset to 0, and this activity set as the playback callback
        // again.
        if (!musicMode) {
            streamingContext.connectTimelineWithLiveWindow(timeline, contentBinding.liveWindow);
            resetTimelineProgress();
            streamingContext.setPlaybackCallback(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            // The volume keys adjust the music stream with the system volume UI and a feedback
            // sound, and the key is consumed.
            case KeyEvent.KEYCODE_VOLUME_UP://音量增大
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN://音量减小
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            // Back asks for the same confirmation as the back icon instead of finishing at once.
            case KeyEvent.KEYCODE_BACK:
                ConfirmDialog exitDialog = new ConfirmDialog(this, R.style.dialog, new CaptionDialog.CaptionDialogListener() {

                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            //删除相关文件
                            if (paths != null && paths.length > 0) {
                                for (String path : paths) {
                                    File deleteFile = new File(path);
                                    if (deleteFile.exists() && !fromPicture) {
                                        deleteFile.delete();
                                    }
                                }
                            }
                            dialog.dismiss();
                            finish();
                        } else {
                            dialog.dismiss();
                        }
                    }
                }, "确定要退出编辑吗？", "", "手滑了", "确定");
                exitDialog.show();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }
}
