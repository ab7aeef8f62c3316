/*
 * Runs the video-effects editing screen. It takes the shared timeline from TimelineManager and
 * shows it in a live window with a thumbnail strip and an FxSelect range bar. The user holds a
 * menu button to paint an effect over the part of the video that plays while the button is held. A
 * long press calls startFx, which clears the timeline's video fx, adds the chosen fx from the
 * playhead, and starts playback with a 100 ms progress poll. Releasing calls stopFx, which trims
 * the out point, reshapes earlier segments through updateTimelineFx, and records the fx and a
 * CaptionItemView in TimelineManager. Save hands the FxSelect back for later reuse, while cancel
 * and back strip the recorded effects before finishing.
 */
package com.zalreto.tandou.app.activity;

import android.app.Dialog;
import android.app.Service;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meicam.sdk.NvsClip;
import com.meicam.sdk.NvsLiveWindow;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsThumbnailSequenceView;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineVideoFx;
import com.meicam.sdk.NvsVideoTrack;
import com.zalreto.tandou.app.dialog.CaptionDialog;
import com.zalreto.tandou.app.dialog.ConfirmDialog;
import com.zalreto.tandou.app.util.FloatListHolder;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.TimelineManager;
import com.zalreto.tandou.app.view.CaptionItemView;
import com.zalreto.tandou.app.view.CircleImageView;
import com.zalreto.tandou.app.view.FxSelect;
import com.zalreto.tandou.app.view.RangeProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Registered with ARouter under this path, so other screens open it by the path string rather than
 * by class.
 */
@Route(path = "/my/vfx")
public class VfxActivity extends AppCompatActivity implements View.OnClickListener, NvsStreamingContext.PlaybackCallback, NvsStreamingContext.StreamingEngineCallback {
    private String editTag = "douyin_editVideo";
    /**
     * Only read, in the handler and in onPlaybackEOF; while false, progress goes to fxSelect, and
     * while true, the EOF reset goes to fxSelectFirst and fxSelectSecond.
     */
    private boolean dualFxMode = false; //是否同时用两个特效
    private boolean enabled = true;
    /**
     * Compared in the handler to pick which of fxSelectFirst or fxSelectSecond gets progress; it
     * starts at 0, the idleMode value, which matches none of those branches.
     */
    private int currentMode = 0;
    private int modeOne = 1;
    private int modeTwo = 2;
    private int modeFour = 4;
    private int modeThree = 3;
    private int idleMode = 0;
    private int defaultMode = modeFour;

    /**
     * Engine singleton fetched in onCreate; setupTimeline registers this activity as its playback
     * and engine callback and releasePlayback clears both.
     */
    private NvsStreamingContext streamingContext;
    private AudioManager audioManager;
    /**
     * Read from the intent extra "path"; setupTimeline stops early when it is empty, and
     * setupRangeBar gives the first entry to the thumbnail strip.
     */
    private ArrayList<String> videoPaths;
    private NvsTimeline timeline;
    private NvsVideoTrack videoTrack;
    /**
     * Timeline length in microseconds, the unit formatTime assumes when it divides by 1,000,000.
     */
    private long duration;
    private LinearLayout.LayoutParams rangeLayoutParams;
    private LinearLayout rangeBarLayout;


    private TextView inTimeView, outTimeView, cancelView, saveView, removeView;
    private ImageView playImage, replayImage;
    private NvsLiveWindow liveWindow;
    private NvsThumbnailSequenceView sequenceView;
    /**
     * Float values taken from the FloatListHolder singleton in readIntentData.
     */
    private ArrayList<Float> positions;
    private FxSelect fxSelectFirst, fxSelectSecond, fxSelect;

    private int seekPercent = 50;
    /**
     * seekPosition holds the microsecond target of the latest range-bar drag.
     */
    private float rangeLength, seekPosition;
    /**
     * Integer percent from 0 to 100 written by the timer task: a playhead at 3,000,000 of
     * 10,000,000 gives 30.
     */
    private float progress;//不断变化的进度，时时上报
    private float initialRangeEnd;
    /**
     * Created in startProgressTimer and dropped in stopProgressTimer; a cancelled java.util.Timer
     * cannot schedule again, so timer is nulled to make the next start build a new one.
     */
    private Timer timer;
    private TimerTask timerTask;
    private NvsTimelineVideoFx timelineFx;
    private RecyclerView fxRecycler;
    /**
     * One builder per packaged effect, in the same order as fxPackagePaths; installAssetPackages
     * fills each one, and startFx uses its text as the packaged fx id, so entry i must match menu
     * position i for positions 0 to 7.
     */
    private StringBuilder[] fxBuilders = new StringBuilder[]{
            new StringBuilder(),
            new StringBuilder(),
            new StringBuilder(),
            new StringBuilder(),
            new StringBuilder(),
            new StringBuilder(),
            new StringBuilder(),
            new StringBuilder()
    };
    /**
     * Paired by index with fxLicensePaths; installAssetPackages reads exactly 8 entries from each
     * array.
     */
    private String fxPackagePaths[] = new String[]{
            "assets:/A8A4344D-45DA-460F-A18F-C0E2355FE864.2.videofx",
            "assets:/C6273A8F-C899-4765-8BFC-E683EE37AA84.1.videofx",
            "assets:/6B7BE12C-9FA1-4ED0-8E81-E107632FFBC8.1.videofx",
            "assets:/C02204D0-F3C3-495E-B65C-9F2C79E68573.3.videofx",
            "assets:/1CEE3777-A813-4378-AD52-7B264BD0CC4D.2.videofx",
            "assets:/9AC28816-639F-4A9B-B4BA-4060ABD229A2.7.videofx",
            "assets:/89B2D082-5F47-4A6D-9FD0-9F1BB053F6A7.1.videofx",
            "assets:/282275F5-B021-4728-9C2C-783254BB7C26.1.videofx",
    };
    private String fxLicensePaths[] = new String[]{
            "assets:/A8A4344D-45DA-460F-A18F-C0E2355FE864.lic",
            "assets:/C6273A8F-C899-4765-8BFC-E683EE37AA84.lic",
            "assets:/6B7BE12C-9FA1-4ED0-8E81-E107632FFBC8.lic",
            "assets:/C02204D0-F3C3-495E-B65C-9F2C79E68573.lic",
            "assets:/1CEE3777-A813-4378-AD52-7B264BD0CC4D.lic",
            "assets:/9AC28816-639F-4A9B-B4BA-4060ABD229A2.lic",
            "assets:/89B2D082-5F47-4A6D-9FD0-9F1BB053F6A7.lic",
            "assets:/282275F5-B021-4728-9C2C-783254BB7C26.lic",
    };
    /**
     * Maps a menu position to the fx that startFx added for it, so stopFx can find the same fx by
     * position and set its out point.
     */
    private Map<Integer, NvsTimelineVideoFx> fxByIndex = new HashMap<>();

    /**
     * Translucent overlay colours; onItemPress passes one to startFx per menu position to tint
     * that effect's span on the range bar.
     */
    private static final int colorBlue = Color.parseColor("#554162f0");
    private static final int colorRed = Color.parseColor("#55f84253");
    private static final int colorOrange = Color.parseColor("#55f49a26");
    private static final int colorGray = Color.parseColor("#55808080");
    private static final int colorGreen = Color.parseColor("#5536f398");
    private static final int colorPurple = Color.parseColor("#55be59f8");
    private static final int colorBlack = Color.parseColor("#551a1a1a");
    private static final int colorYellow = Color.parseColor("#55e4ff2f");
    /**
     * Created during field initialisation, so it is bound to the main thread's looper; the timer
     * thread posts here because views may only change on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // A message with what 0 pushes the current progress percent to the range bar or
                // bars of the active mode.
                case 0:
                    if (currentMode == modeTwo) {
                        fxSelectFirst.setProgress(progress, true);
                    }
                    if (currentMode == modeThree) {
                        fxSelectSecond.setProgress(progress, true);
                    }
                    if (currentMode == modeOne) {
                        fxSelectFirst.setProgress(progress, true);
                    }
                    if (currentMode == modeFour) {
                        fxSelectFirst.setProgress(progress, true);
                    }
                    // With a single bar, every progress message moves fxSelect's cursor.
                    if (!dualFxMode) {
                        fxSelect.setProgress(progress, true);
                    }
                    break;
                case 1:
                    int cp = (int) streamingContext.getTimelineCurrentPosition(timeline);
                    break;
            }
        }
    };
    private String[] colorHexes = new String[]{
            "#554162f0",
            "#55f84253",
            "#55f49a26",
            "#55808080",
            "#5536f398",
            "#55e4ff2f",
            "#55be59f8",
            "#551a1a1a",
    };
    private boolean fxInProgress = false;
    private int activeFxPosition = -1;
    /**
     * Playhead at the moment startFx added the effect; stopFx passes it to updateTimelineFx as the
     * start of the new span.
     */
    private long startPosition;
    private TimerTask pendingTask = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status bar before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        audioManager = (AudioManager) getSystemService(Service.AUDIO_SERVICE);
        setContentView(com.zalreto.tandou.app.R.layout.activity_vfx);
        streamingContext = NvsStreamingContext.getInstance();
        // Order matters: views are bound before setupTimeline connects the live window, packages
        // are installed before startFx needs the builders' ids, and the timeline is set before
        // setupRangeBar reads its duration and first clip.
        bindViews();
        readIntentData();
        installAssetPackages();
        initPlaceholder();
        setupTimeline();
        setupRangeBar();
        liveWindow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap toggles playback. When the engine is not playing, it clears playbackEnded
                // and progress, puts the bar in action mode 1 without auto adjust, and plays from
                // the playhead. Otherwise it stops the poll and the engine and shows the play
                // icon.
                int engineState = getEngineState();
                NvsStreamingContext nvsStreamingContext = streamingContext;
                if (engineState != NvsStreamingContext.STREAMING_ENGINE_STATE_PLAYBACK) {
                    playbackEnded = false;
                    progress = 0;
                    fxSelect.setActionMode(1);
                    fxSelect.setAutoAdjust(false);

                    long time = streamingContext.getTimelineCurrentPosition(timeline);
                    // When the playhead sits exactly at the end, playback restarts from 0 instead
                    // of from the end.
                    if (time == timeline.getDuration()) {
                        time = 0;
                    }
                    playImage.setVisibility(View.GONE);
                    startProgressTimer();
                    streamingContext.playbackTimeline(timeline, time, -1, 1, true, 0);
                } else {
                    stopProgressTimer();
                    playImage.setVisibility(View.VISIBLE);
                    streamingContext.stop();
                }
            }
        });
    }

    /**
     * Installs the 8 effect packages from assets, each call writing a package id into the matching
     * fxBuilders entry; it returns the status of the last install only, and onCreate does not read
     * it.
     */
    private int installAssetPackages() {
        int retValue=0;
        for(int i=0;i<8;i++)
            retValue=streamingContext.getAssetPackageManager().installAssetPackage(fxPackagePaths[i], fxLicensePaths[i], 0, true, fxBuilders[i]);
        return retValue;
    }

    private void initPlaceholder() {
    }

    /**
     * Builds the FxSelect range bar under the thumbnail strip and wires drag-to-seek. It reuses
     * the FxSelect that an earlier save stored in TimelineManager, or makes a new one. For a
     * duration of 10,000,000, initialRangeEnd and rangeLength are both 7,000,000.
     */
    private void setupRangeBar() {
        //设置进度条，视频总时长的70%
        initialRangeEnd = (timeline.getDuration() / 100.0f) * 70.0f;
        //视频总时长的70%
        rangeLength = (timeline.getDuration() / 100.0f) * 70.0f;
        // This label is replaced by the full duration a few steps further down.
        outTimeView.setText(formatTime((int) initialRangeEnd));
        //设置 LayoutParams 参数
        rangeLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        if (TimelineManager.peekInstance().getFxSelect() != null) {
            fxSelect = TimelineManager.peekInstance().getFxSelect();
            fxSelect.setAutoAdjust(false);
        } else {
            fxSelect = new FxSelect(this);
        }
        List<CaptionItemView> captionItemViews = TimelineManager.peekInstance().getCaptionViews();
        // When earlier segments exist, the playhead moves to the last segment's out point, so the
        // next effect starts where the previous one ended.
        if (captionItemViews.size() > 0) {
            long resetTime = captionItemViews.get(captionItemViews.size()-1).getOutPoint();
            streamingContext.seekTimeline(timeline, resetTime,1,0);
        }
        fxSelect.setInitialState(false);
        // A view can have only one parent, and addView fails on a child that is still attached, so
        // a reused bar is first detached from its old layout.
        if (fxSelect.getParent() != null) {
            ((ViewGroup) fxSelect.getParent()).removeView(fxSelect);
        }
        rangeBarLayout.addView(fxSelect, rangeLayoutParams);
        fxSelect.setVisibility(View.VISIBLE);
        // The thumbnail strip spans only the first clip's in-to-out length and shows the first
        // video path.
        NvsClip clip = videoTrack.getClipByIndex(0);
        long outpoint = clip.getOutPoint();
        long inPoint = clip.getInPoint();
        sequenceView.setThumbnailAspectRatio(1.0f);
        sequenceView.setStillImageHint(true);
        sequenceView.setMediaFilePath(videoPaths.get(0));
        sequenceView.setDuration(outpoint - inPoint);
        inTimeView.setText(formatTime(0));
        outTimeView.setText(formatTime((int) timeline.getDuration()));
        fxSelect.setOndataChanged(new RangeProgressBar.RangeChangeListener() {
            @Override
            public void onValueChanged(float currentValue) {
                // Dragging clears the end-of-playback flag, which lets startFx run again.
                if (playbackEnded) {
                    playbackEnded = !playbackEnded;
                }
                replayImage.setVisibility(View.GONE);
                if (replayImage.getVisibility() == View.VISIBLE) {
                    playImage.setVisibility(View.GONE);
                } else
                    playImage.setVisibility(View.VISIBLE);

                // currentValue is a percent: with a duration of 8,000,000 and a value of 25,
                // seekPosition is 2,000,000, shown as 00:02. The poll is stopped before the seek.
                seekPosition = currentValue * (timeline.getDuration() / 100.0f);
                inTimeView.setText(formatTime((int) seekPosition));
                stopProgressTimer();
                streamingContext.seekTimeline(timeline, (long) seekPosition, 1, 0);
            }

            @Override
            public void onValueChangeEnd(float currentValue) {

            }


        });
    }


    //根据新特效的开始和结束位置，调整已存的分段特效，并重新加到时间线上
    private void updateTimelineFx(long inPoint, long outPoint, int index) {
        // Each CaptionItemView is one stored segment with an fx name, an in point and an out
        // point; the new span [inPoint, outPoint] is cut out of them, and the survivors are
        // re-added to the timeline.
        List<CaptionItemView> tempFxs = TimelineManager.peekInstance().getCaptionViews();
        int length = tempFxs.size();
        // endRange 9999 means the out point is in no segment. Both loops keep the last match, so a
        // boundary point such as 4 where [0,4] meets [4,10] selects the later segment.
        int startRange = 0, endRange = 9999;
        boolean isInStartRange = false, isInEndRange = false;
        //最外层循环遍历整个数组，只有当滑动开始在已存的片段范围内,isInStartRange=true，返回给他一个范围。
        if (length != 0)
            for (int i = 0; i < length; i++) {
                if (tempFxs.get(i).getInPoint() <= inPoint && tempFxs.get(i).getOutPoint() >= inPoint) {
                    isInStartRange = true;
                    startRange = i;
                }
            }
        //只有当滑动结束在已存的片段范围内,isInEndRange=true，返回给他一个范围。
        if (length != 0)
            for (int i = 0; i < length; i++) {
                if (tempFxs.get(i).getInPoint() <= outPoint && tempFxs.get(i).getOutPoint() >= outPoint) {
                    isInEndRange = true;
                    endRange = i;
                }
            }
        //已有片段时，根据开始和结束所在的片段调整范围
        if (length != 0) {
            //如果 滑动的开始结束，都在一个 分段特效区域内
            if (isInStartRange && startRange == endRange) {
                CaptionItemView old = new CaptionItemView(tempFxs.get(endRange).getFxName(), tempFxs.get(endRange).getInPoint(), tempFxs.get(endRange).getOutPoint(), index);
                tempFxs.get(endRange).setOutPoint(inPoint);
                tempFxs.add(endRange + 1, old);
                tempFxs.get(endRange + 1).setInPoint(outPoint);
                tempFxs.get(endRange + 1).setOutPoint(old.getOutPoint());
            } else {
                // Different segments: the one holding the start is cut to end at inPoint, and the
                // one holding the end is cut to begin at outPoint. For example, A [0,4] and B
                // [4,10] with span [2,6] give A [0,2] and B [6,10].
                if (isInStartRange) {
                    tempFxs.get(startRange).setOutPoint(inPoint);
                }
                if (isInEndRange) {
                    tempFxs.get(endRange).setInPoint(outPoint);
                }
            }
        }
        //开始和结束落在不同片段中时，删除两者之间的片段
        if (!((startRange + 1 < endRange) == false || endRange == 9999 || !isInStartRange)) {
            tempFxs.subList(startRange + 1, endRange - 1).clear();
        }

        // Drops each segment that lies wholly inside the new span; j steps back after a removal,
        // so the element that shifted into slot j is still checked.
        for (int j = 0; j < tempFxs.size(); j++) {
            //如果起始时间正好包裹住某段分段效果，将数组中这一段移除
            if (inPoint <= tempFxs.get(j).getInPoint() && outPoint >= tempFxs.get(j).getOutPoint()) {
                tempFxs.remove(j);
                j--;
            }
        }
        // Re-adds each surviving segment with a length of out minus in, restoring what startFx
        // stripped from the timeline. The name "Video Echo" selects the built-in effect; other
        // names are package ids.
        for (int i = 0; i < tempFxs.size(); i++) {
            if ("Video Echo".equals(tempFxs.get(i).getFxName())) {
                timeline.addBuiltinTimelineVideoFx(tempFxs.get(i).getInPoint(), tempFxs.get(i).getOutPoint() - tempFxs.get(i).getInPoint(), "Video Echo");
            } else {
                timeline.addPackagedTimelineVideoFx(tempFxs.get(i).getInPoint(), tempFxs.get(i).getOutPoint() - tempFxs.get(i).getInPoint(), tempFxs.get(i).getFxName());
            }
        }
    }

    /**
     * Polls the playhead every 100 ms on the Timer thread and stores the percent in progress. A
     * worker thread then posts to handler, so views change only on the main thread. Each tick
     * sends two messages with what 0, since a new Message defaults to 0.
     */
    private void startProgressTimer() {
        if (timer == null) {
            timer = new Timer();
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Multiplying before dividing keeps the percent exact up to the int cast:
                // 3,000,000 × 100 / 10,000,000 = 30.
                progress = (int) ((streamingContext.getTimelineCurrentPosition(timeline) * 100) / timeline.getDuration()); //(正在播放位置/总时间)*100
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(0);
                        Message message = new Message();
                        handler.sendMessage(message);
                    }
                }).start();
            }
        };
        if (timer != null && timerTask != null) {
            timer.schedule(timerTask, 0, 100);
        }
    }

    /**
     * Cancels and forgets both the Timer and its task; the null checks let callers invoke it
     * whether or not a poll is running.
     */
    private void stopProgressTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }

    }

    private int getEngineState() {
        return streamingContext.getStreamingEngineState();
    }

    /**
     * Reads the video paths from the intent and the float values left in the FloatListHolder
     * singleton.
     */
    private void readIntentData() {
        videoPaths = getIntent().getStringArrayListExtra("path");
        positions = FloatListHolder.peekInstance().getFloatValues();
    }

    /**
     * Looks up the views and routes cancel, save and remove clicks to onClick. The remove button
     * is shown only when TimelineManager already holds effects from an earlier edit.
     */
    private void bindViews() {
        liveWindow = findViewById(com.zalreto.tandou.app.R.id.live_window);
        //seekbar下的标志的时间 控件
        inTimeView = (TextView) findViewById(com.zalreto.tandou.app.R.id.in_time);
        outTimeView = (TextView) findViewById(com.zalreto.tandou.app.R.id.out_time);

        rangeBarLayout = (LinearLayout) findViewById(com.zalreto.tandou.app.R.id.range_bar);
        replayImage = (ImageView) findViewById(com.zalreto.tandou.app.R.id.replay_image);
        removeView = findViewById(com.zalreto.tandou.app.R.id.tv_remove);
        playImage = (ImageView) findViewById(com.zalreto.tandou.app.R.id.play_image);
        cancelView = findViewById(com.zalreto.tandou.app.R.id.tv_cancel);
        saveView = findViewById(com.zalreto.tandou.app.R.id.tv_save);
        sequenceView = (NvsThumbnailSequenceView) findViewById(com.zalreto.tandou.app.R.id.sequence_view);
        playImage.setVisibility(View.VISIBLE);
        cancelView.setOnClickListener(this);
        saveView.setOnClickListener(this);
        removeView.setOnClickListener(this);
        if (TimelineManager.peekInstance().getVideoFxs().size() > 0) {
            removeView.setVisibility(View.VISIBLE);
        } else {
            removeView.setVisibility(View.INVISIBLE);
        }
        setupFxRecycler();
    }

    /**
     * Builds 9 menu entries. The list index is the position that onItemPress switches on, so
     * entries 0 to 7 follow the fxBuilders order and entry 8 maps to the built-in "Video Echo"
     * effect.
     */
    private List<FxItem> buildFxItems() {
        List<FxItem> list = new ArrayList<>();
        FxItem shakeItem = new FxItem();
        shakeItem.iconRes = com.zalreto.tandou.app.R.mipmap.shake;
        shakeItem.label = "抖动";
        list.add(shakeItem);
        FxItem soulItem = new FxItem();
        soulItem.iconRes = com.zalreto.tandou.app.R.mipmap.soul;
        soulItem.label = "灵魂出窍";
        list.add(soulItem);
        FxItem imageItem = new FxItem();
        imageItem.iconRes = com.zalreto.tandou.app.R.mipmap.image;
        imageItem.label = "镜像";
        list.add(imageItem);
        FxItem blackMagicItem = new FxItem();
        blackMagicItem.iconRes = com.zalreto.tandou.app.R.mipmap.black_magic;
        blackMagicItem.label = "黑色魔术";
        list.add(blackMagicItem);
        FxItem waveItem = new FxItem();
        waveItem.iconRes = com.zalreto.tandou.app.R.mipmap.wave;
        waveItem.label = "波纹";
        list.add(waveItem);
        FxItem xSignalItem = new FxItem();
        xSignalItem.iconRes = com.zalreto.tandou.app.R.mipmap.x_signal;
        xSignalItem.label = "X-Signal";
        list.add(xSignalItem);
        FxItem rollItem = new FxItem();
        rollItem.iconRes = com.zalreto.tandou.app.R.mipmap.roll;
        rollItem.label = "转动";
        list.add(rollItem);
        FxItem rectItem = new FxItem();
        rectItem.iconRes = com.zalreto.tandou.app.R.mipmap.rect;
        rectItem.label = "阵列";
        list.add(rectItem);
        FxItem hallucinationItem = new FxItem();
        hallucinationItem.iconRes = com.zalreto.tandou.app.R.mipmap.hallucination;
        hallucinationItem.label = "幻觉";
        list.add(hallucinationItem);
        return list;
    }

    /**
     * Icon resource and label for one menu entry.
     */
    private class FxItem {
        public int iconRes;
        public String label;
    }

    /**
     * Adapter for the effect menu; each item view carries its position as a tag, which both
     * onLongClick and the recycler's touch listener read back.
     */
    private static class FxAdapter extends RecyclerView.Adapter implements View.OnLongClickListener {

        private List<FxItem> items;
        private OnItemPressListener itemListener;

        public interface OnItemPressListener {
            void onItemPress(View itemView, int position);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindHolder((FxViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        public void setItemListener(OnItemPressListener listener) {
            itemListener = listener;
        }

        public FxAdapter(List<FxItem> fxItems) {
            items = fxItems;
        }

        public FxViewHolder createHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(com.zalreto.tandou.app.R.layout.filter_fx_list_item, parent, false);
            FxViewHolder holder = new FxViewHolder(view);
            // The adapter itself is the long-click listener for every item, and it tells them
            // apart by the view's tag.
            view.setOnLongClickListener(this);
            return holder;
        }

        public void bindHolder(FxViewHolder holder, int position) {
            holder.imageView.setImageResource(items.get(position).iconRes);
            holder.labelView.setText(items.get(position).label);
            // The tag is rewritten on every bind, so a recycled view reports its current position.
            holder.itemView.setTag(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public boolean onLongClick(View view) {
            if (itemListener != null) {
                itemListener.onItemPress(view, (Integer) view.getTag());
            }
            return false;
        }

        public class FxViewHolder extends RecyclerView.ViewHolder {
            CircleImageView imageView;
            TextView labelView;
            View layerView;

            /**
             * Caches the icon, label and layer views from filter_fx_list_item.
             */
            public FxViewHolder(View itemView) {
                super(itemView);
                imageView = itemView.findViewById(com.zalreto.tandou.app.R.id.image_view);
                labelView = itemView.findViewById(com.zalreto.tandou.app.R.id.text_view);
                layerView = itemView.findViewById(com.zalreto.tandou.app.R.id.layer);
            }
        }
    }

    /**
     * Rounds dp to whole pixels: a density of 3.0 and 13 dp give 39.5, which the cast turns into
     * 39.
     */
    private int dpToPx(Context context, float f) {
        return (int) (context.getResources().getDisplayMetrics().density * f + 0.5f);
    }

    /**
     * Starts painting an effect on a long press, and does nothing while playbackEnded is set. The
     * bar is positioned from the last stored segment's out point divided by 1,000,000, or from its
     * first value when none exist. Then every timeline fx is stripped and the chosen effect added
     * from the playhead to the full length. The fx is recorded in fxByIndex and startPosition, and
     * playback and the poll start; stopFx later trims the out point.
     */
    private void startFx(final StringBuilder stringBuilder, final int color, final int position) {
        if (playbackEnded) return;
        fxSelect.setActionMode(0);
        int mHistoryNewFx = TimelineManager.peekInstance().getCaptionViews().size();
        //获取上次生成的分段特效。然后给新添加的分段特效定位
        if (mHistoryNewFx > 0) {
            List<CaptionItemView> tempFx = TimelineManager.peekInstance().getCaptionViews();
            float getPreValue = tempFx.get(mHistoryNewFx - 1).getOutPoint();
            fxSelect.setRightValue(getPreValue / 1000000);
        } else {
            fxSelect.setLeftValue(fxSelect.getFirstValue());
        }
        //设置特效区域的颜色
        fxSelect.setPreviousColor(color);
        fxSelect.setSoulAndShakeColor(color);
        //设置为特效编辑模式
        fxSelect.setcolorMode(1);
        //允许自动处理绘制
        fxSelect.setAutoAdjust(true);
        //特效编辑页面中在播放模式下，不显示“播放” View
        playImage.setVisibility(View.GONE);
        List<CaptionItemView> captionItemViews = TimelineManager.peekInstance().getCaptionViews();

        for (int i = 0; i < captionItemViews.size(); i++) {
            Log.d("timelineFx: ", "start name: " + captionItemViews.get(i).getFxName());
        }
        // Each removal's return value feeds the next call, and the loop ends on null, clearing the
        // timeline's fx from the first one on; updateTimelineFx later re-adds the stored segments.
        for (NvsTimelineVideoFx fx = timeline.removeTimelineVideoFx(timeline.getFirstTimelineVideoFx()); fx != null; fx = timeline.removeTimelineVideoFx(fx)) {

        }
        // Position 8 uses the built-in "Video Echo"; other positions use the package id text from
        // their builder.
        if (position == 8) {
            startPosition = streamingContext.getTimelineCurrentPosition(timeline);
            NvsTimelineVideoFx fx = timeline.addBuiltinTimelineVideoFx(startPosition, timeline.getDuration(), "Video Echo");
            fxByIndex.put(position, fx);
        } else {
            // Added with the playhead as the in point and the full duration as the length;
            // changeInPoint then applies a freshly read playhead as the in point.
            NvsTimelineVideoFx fx = timeline.addPackagedTimelineVideoFx(streamingContext.getTimelineCurrentPosition(timeline), timeline.getDuration(), stringBuilder.toString());
            startPosition = streamingContext.getTimelineCurrentPosition(timeline);
            fx.changeInPoint(startPosition);
            fxByIndex.put(position, fx);

        }
        startProgressTimer();
        streamingContext.playbackTimeline(timeline, streamingContext.getTimelineCurrentPosition(timeline), -1, 1, true, 0);
        // fxInProgress lets stopFx act once per press, and activeFxPosition tells the touch
        // listener which effect to stop.
        fxInProgress = true;
        activeFxPosition = position;
        fxSelect.startFxAt(fxSelect.getFirstValue(), color);
    }

    /**
     * 设置多个特效选择界面的特效列表
     */
    private void setupFxRecycler() {
        // Horizontal effect menu with 13 dp of space on each side of every item.
        fxRecycler = (RecyclerView) findViewById(com.zalreto.tandou.app.R.id.rv_fx);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(VfxActivity.this, RecyclerView.HORIZONTAL, false);
        fxRecycler.setLayoutManager(layoutManager);
        final FxAdapter adapter = new FxAdapter(buildFxItems());
        fxRecycler.setAdapter(adapter);
        fxRecycler.addItemDecoration(new SpaceItemDecoration(dpToPx(getApplicationContext(), 13)));
        adapter.setItemListener(new FxAdapter.OnItemPressListener() {
            @Override
            public void onItemPress(View itemView, int position) {
                // Maps a menu position to a colour and a builder; positions 5 and 6 share one
                // colour, and position 8 passes a new builder that names the built-in effect.
                switch (position) {
                    case 0:
                        startFx(fxBuilders[position], colorOrange, position);
                        break;
                    case 1:
                        startFx(fxBuilders[position], colorBlue, position);
                        break;
                    case 2:
                        startFx(fxBuilders[position], colorRed, position);
                        break;
                    case 3:
                        startFx(fxBuilders[position], colorGreen, position);
                        break;
                    case 4:
                        startFx(fxBuilders[position], colorGray, position);
                        break;
                    case 5:
                        startFx(fxBuilders[position], colorPurple, position);
                        break;
                    case 6:
                        startFx(fxBuilders[position], colorPurple, position);
                        break;
                    case 7:
                        startFx(fxBuilders[position], colorBlack, position);
                        break;
                    case 8:
                        startFx(new StringBuilder("Video Echo"), colorYellow, position);
                        break;
                }
                Log.d("aaaa", "onItemPress: test");
            }
        });
        // Watches gestures without consuming them (it returns false in every case). When the
        // finger lifts or the gesture is cancelled anywhere over the menu, it ends the effect
        // started by the long press.
        fxRecycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
                View itemView = rv.findChildViewUnder(e.getX(), e.getY());
                if (itemView != null) {
                    // Reads the position tag set in bindHolder; it is used only for the down-event
                    // log.
                    int position = (int) itemView.getTag();
                    switch (e.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            Log.d("aaaa", "pos: " + position + "down");
                            break;
                    }
                }
                switch (e.getAction()) {
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // activeFxPosition is -1 until the first startFx, so a release before any
                        // effect does nothing; after that, stopFx's fxInProgress check ignores
                        // repeated releases.
                        if (activeFxPosition == 8) {
                            stopFx(new StringBuilder("Video Echo"), activeFxPosition);
                        } else if (activeFxPosition >= 0) {
                            stopFx(fxBuilders[activeFxPosition], activeFxPosition);
                        }
                        break;
                }
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView rv, MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * 松开特效按钮时结束当前特效，并记录其入点和出点
     *
     * @param stringBuilder 特效名称
     */
    private void stopFx(StringBuilder stringBuilder, int position) {
        // Returns at once unless startFx is active, so extra release events are ignored.
        if (!fxInProgress) return;
        fxSelect.setActionMode(1);
        if (replayImage.getVisibility() == View.VISIBLE) {
            playImage.setVisibility(View.GONE);
        } else
            playImage.setVisibility(View.VISIBLE);

        // Collapses the bar's active span to its first value and stops the poll before the final
        // playhead is read.
        fxSelect.setRightValue(fxSelect.getFirstValue());
        stopProgressTimer();
        NvsTimelineVideoFx fx = fxByIndex.get(position);
        if (fx != null) {
            // The effect is trimmed to end at the playhead. Then updateTimelineFx cuts and re-adds
            // the earlier segments around [startPosition, now]. The new effect's own record is
            // appended only afterwards, so the reshape does not cut it.
            fx.changeOutPoint(streamingContext.getTimelineCurrentPosition(timeline));
            updateTimelineFx(startPosition, streamingContext.getTimelineCurrentPosition(timeline), position);
            //设置入场点，出场点
            CaptionItemView captionItemView = new CaptionItemView(stringBuilder.toString(), fx.getInPoint(), fx.getOutPoint(), position);
            TimelineManager.peekInstance().addVideoFx(fx);
            TimelineManager.peekInstance().addCaptionView(captionItemView);
            if (TimelineManager.peekInstance().getCaptionViews().size() > 0) {
                removeView.setVisibility(View.VISIBLE);
            } else {
                removeView.setVisibility(View.INVISIBLE);
            }
            List<CaptionItemView> captionItemViews = TimelineManager.peekInstance().getCaptionViews();
            for (int i = 0; i < captionItemViews.size(); i++) {
                Log.d("timelineFx: ", "end name: " + captionItemViews.get(i).getFxName());
            }
            // Seeks to the playhead so the preview frame is rendered with the current effect set.
            streamingContext.seekTimeline(timeline, streamingContext.getTimelineCurrentPosition(timeline), 1, 0);
            fxInProgress = false;
            fxSelect.endFxAt(fxSelect.getFirstValue());
        }
    }

    /**
     * Bottom buttons: cancel confirms and discards all stored effects, save hands the range bar
     * back to TimelineManager, and remove undoes the most recent effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.zalreto.tandou.app.R.id.tv_cancel:
                ConfirmDialog confirmDialog = new ConfirmDialog(this, com.zalreto.tandou.app.R.style.dialog,
                        new CaptionDialog.CaptionDialogListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean confirm) {
                                if (confirm) {
                                    //点击确定的逻辑
                                    int size = TimelineManager.peekInstance().getVideoFxs().size();
                                    LogUtil.logError("size", size + "");
                                    if (size > 0 && timeline != null) {
                                        for (int j = 0; j < size; j++) {
                                            timeline.removeTimelineVideoFx(timeline.getLastTimelineVideoFx());
                                        }
                                    }
                                    TimelineManager.peekInstance().clearVideoFxs();
                                    TimelineManager.peekInstance().clearCaptionViews();
                                    dialog.dismiss();
                                    releasePlayback();
                                    VfxActivity.this.finish();
                                } else {
                                    // 取消的逻辑
                                    dialog.dismiss();
                                }
                            }
                        }, "确认放弃本次修改？", "", "手滑了", "放弃修改");
                confirmDialog.show();
                break;
            case com.zalreto.tandou.app.R.id.tv_save:
                // Segment rectangles are stored only when at least one exists. The FxSelect view
                // is stored and detached from this layout, so setupRangeBar can reattach it on the
                // next visit.
                ArrayList<FxSelect.FxItem> fxItems = fxSelect.getRectinfos();
                if (fxItems.size() > 0) {
                    TimelineManager.peekInstance().setFxSelectItems(fxItems);
                }
                TimelineManager.peekInstance().setFxSelect(fxSelect);
                rangeBarLayout.removeView(fxSelect);
                releasePlayback();
                finish();
                break;
            case com.zalreto.tandou.app.R.id.tv_remove:
                if (playbackEnded) {
                    playbackEnded = !playbackEnded;
                }
                // size is read before removal; at 1 the last effect is about to go, so the remove
                // button is hidden.
                int size = TimelineManager.peekInstance().getVideoFxs().size();
                if (size == 1) {
                    removeView.setVisibility(View.INVISIBLE);
                }
                // Drops the timeline's last fx together with the last stored fx and caption,
                // keeping the three in step.
                if (size > 0 && timeline != null) {
                    timeline.removeTimelineVideoFx(timeline.getLastTimelineVideoFx());
                    TimelineManager.peekInstance().removeLastVideoFx();
                    TimelineManager.peekInstance().removeLastCaptionView();
                }
                // With nothing stored, a fresh FxSelect is added and the playhead returns to 0;
                // otherwise the existing bar recomputes and redraws.
                if (size == 0) {
                    fxSelect = new FxSelect(this);
                    rangeBarLayout.addView(fxSelect, rangeLayoutParams);
                    fxSelect.setVisibility(View.VISIBLE);
                    fxSelect.setInitialState(false);
                    fxSelect.setOndataChanged(new RangeProgressBar.RangeChangeListener() {
                        @Override
                        public void onValueChanged(float currentValue) {
                            replayImage.setVisibility(View.GONE);
                            if (replayImage.getVisibility() == View.VISIBLE) {
                                playImage.setVisibility(View.GONE);
                            } else
                                playImage.setVisibility(View.VISIBLE);

                            seekPosition = currentValue * (timeline.getDuration() / 100.0f);
                            inTimeView.setText(formatTime((int) seekPosition));
                            stopProgressTimer();
                            streamingContext.seekTimeline(timeline, (long) seekPosition, 1, 0);
                        }

                        @Override
                        public void onValueChangeEnd(float currentValue) {

                        }
                    });
                    fxSelect.setProgress(0, true);
                    streamingContext.seekTimeline(timeline, 0, 1, 0);
                } else {
                    fxSelect.refresh();
                    fxSelect.invalidate();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Turns microseconds into mm:ss, or hh:mm:ss when hours are non-zero: 75,000,000 gives 75 s,
     * which is 1 min 15 s, or "01:15".
     */
    private String formatTime(int m) {
        int ms = m / 1000000;
        int hour = (ms / (60 * 60));
        int minuts = (ms % (60 * 60)) / 60;
        int seconds = (ms % 60);
        if (hour > 0)
            return String.format("%02d:%02d:%02d", hour, minuts, seconds);
        else
            return String.format("%02d:%02d", minuts, seconds);

    }

    /**
     * Adds space on both sides of each item, so neighbouring items sit 2 × space apart.
     */
    private class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);
            outRect.left = space;
            outRect.right = space;
        }
    }

    /**
     * Connects the shared timeline to the live window, registers callbacks and seeks to 0. It
     * returns early without a context, a timeline, a first video track or any path, leaving
     * duration unset in those cases.
     */
    private void setupTimeline() {
        if (streamingContext == null) {
            return;
        }
        timeline = TimelineManager.peekInstance().getTimeline();

        if (timeline != null) {
            liveWindow.setFillMode(NvsLiveWindow.FILLMODE_PRESERVEASPECTFIT);
            streamingContext.connectTimelineWithLiveWindow(timeline, liveWindow);
            streamingContext.setStreamingEngineCallback(this);
            streamingContext.setPlaybackCallback(this);
        } else {
            return;
        }
        videoTrack = timeline.getVideoTrackByIndex(0);
        if (videoTrack == null || videoPaths.size() == 0) {
            return;
        }
        duration = timeline.getDuration();
        streamingContext.seekTimeline(timeline, 0, 1, 0);
    }

    @Override
    public void onBackPressed() {
        // Asks before leaving. On confirm it removes each stored fx object from the timeline,
        // clears both lists, releases playback and finishes; the other button only closes the
        // dialog.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, com.zalreto.tandou.app.R.style.dialog,
                new CaptionDialog.CaptionDialogListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            //点击确定的逻辑
                            timelineFx = null;
                            List<NvsTimelineVideoFx> timelineFxes = TimelineManager.peekInstance().getVideoFxs();
                            if (timeline != null && timelineFxes.size() > 0) {
                                for (int i = 0; i < timelineFxes.size(); i++) {
                                    timeline.removeTimelineVideoFx(timelineFxes.get(i));
                                }
                                TimelineManager.peekInstance().clearVideoFxs();
                                TimelineManager.peekInstance().clearCaptionViews();
                            }
                            dialog.dismiss();
                            releasePlayback();
                            VfxActivity.this.finish();
                        } else {
                            // 取消的逻辑
                            dialog.dismiss();
                        }
                    }
                }, "确认放弃本次修改？", "", "手滑了", "放弃修改");
        confirmDialog.show();
    }


    /**
     * Stops the poll and the engine, then detaches this activity from the shared context's
     * callbacks so a finished screen is no longer called.
     */
    private void releasePlayback() {
        stopProgressTimer();
        streamingContext.stop();
        streamingContext.setStreamingEngineCallback(null);
        streamingContext.setPlaybackCallback(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPlaybackPreloadingCompletion(NvsTimeline timeline) {

    }

    @Override
    public void onPlaybackStopped(NvsTimeline timeline) {

    }

    private boolean playbackEnded = false;

    /**
     * At the end of playback it sets playbackEnded so startFx refuses to run, shows the play icon,
     * fills the bar, seeks back to 0 and stops the poll.
     */
    @Override
    public void onPlaybackEOF(NvsTimeline timeline) {
        playbackEnded = true;
        playImage.setVisibility(View.VISIBLE);
        progress = 100;

        if (!dualFxMode) {
            fxSelect.setProgress(100,true);
        } else {
            fxSelectFirst.setProgress(0, true);
            fxSelectSecond.setProgress(0, true);
        }
        streamingContext.seekTimeline(this.timeline, 0, 1, 100);
        stopProgressTimer();
    }

    @Override
    public void onStreamingEngineStateChanged(int i) {

    }

    @Override
    public void onFirstVideoFramePresented(NvsTimeline nvsTimeline) {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
