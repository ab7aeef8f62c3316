/*
 * Edits text captions on a video timeline shared through TimelineManager, with a live preview and
 * a scrolling strip of clip thumbnails under it. onCreate connects the shared timeline to the
 * preview surface, builds the strip at pixelsPerSecond, and draws one bar per caption on top of
 * the thumbnails. Scrolling the strip or dragging the seek bar seeks the timeline; during playback
 * a timer-driven handler moves the seek bar, and that listener scrolls the strip. Gestures on the
 * DrawRect overlay and EditCaptionTab callbacks change selectedCaption, then seek to the current
 * position again and redraw its outline. The "apply" callbacks ask for confirmation and then
 * change every caption in the shared list; cancel and back remove all captions before finishing,
 * while save keeps them.
 */
package com.zalreto.tandou.app.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.h;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meicam.sdk.NvsClip;
import com.meicam.sdk.NvsColor;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsThumbnailSequenceView;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsTimelineAnimatedSticker;
import com.meicam.sdk.NvsTimelineCaption;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.binding.CaptionBinding;
import com.zalreto.tandou.app.dialog.CaptionDialog;
import com.zalreto.tandou.app.dialog.ConfirmDialog2;
import com.zalreto.tandou.app.util.TimelineManager;
import com.zalreto.tandou.app.util.device.ScreenUtil;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.view.DrawRect;
import com.zalreto.tandou.app.view.EditCaptionTab;
import com.zalreto.tandou.app.view.SelectedCaptionView;
import com.zalreto.tandou.app.view.UnselectedCaptionView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The activity implements the streaming, DrawRect and EditCaptionTab callback interfaces itself,
 * so all of those sources call into one object and share selectedCaption, selectedIndex and
 * panelVisible. Its caller must pass a comma-separated "path" extra.
 */
@Route(path = "/my/caption")
public class CaptionActivity<SV extends h> extends AppCompatActivity implements View.OnClickListener, NvsStreamingContext.CompileCallback, NvsStreamingContext.PlaybackCallback, NvsStreamingContext.StreamingEngineCallback,
        DrawRect.OnDoubleClickListener, DrawRect.OnDrawTouchListener, DrawRect.OnRemoveListener, DrawRect.OnTransformListener, EditCaptionTab.EditCaptionListener {
    private static String TAG = VideoEditActivity.class.getSimpleName();
    protected CaptionBinding binding;
    /**
     * The timeline taken from TimelineManager in initTimeline. Captions added here stay on it
     * after this screen finishes, unless cancel, back or onRemove takes them off.
     */
    private NvsTimeline timeline;
    /**
     * Track 0 of the timeline; buildThumbnails pairs its clip i with paths[i].
     */
    private NvsVideoTrack videoTrack;
    /**
     * Built in code, not in the layout: it is as wide as the timeline at the current scale and
     * holds the thumbnail row plus one bar per caption, each placed by leftMargin.
     */
    private RelativeLayout captionLayer;
    private LinearLayout thumbnailLayout;
    /**
     * Cached ARGB of the last chosen text color; reset to opaque white when a caption is added.
     */
    private int textColor;
    /**
     * The RGB part of this value is the base that setStrokeAlpha and applyStroke combine with a
     * new alpha byte; a new caption resets it to 0.
     */
    private int outlineColor;
    /**
     * Target of every single-caption edit from the tab and of the drag and scale gestures; while
     * it is null those edits do nothing.
     */
    private NvsTimelineCaption selectedCaption;
    private MyApplication application;
    private AudioManager audioManager;
    /**
     * Built in initTranslationHolders. Animating the tab to hiddenTranslation (minus its height)
     * goes with panelVisible becoming true, and animating to shownTranslation (0) goes with it
     * becoming false.
     */
    private PropertyValuesHolder shownTranslation, hiddenTranslation;

    //コンテキスト
    protected NvsStreamingContext streamingContext;
    //１秒あたりのピクセル数。値は変更可
    private int pixelsPerSecond = 48;
    /**
     * Slider value handed to the tab when an outline is first turned on; setStrokeWidth maps 50 to
     * 6 * 50 / 100 = 3.0, the width set alongside it.
     */
    private int defaultOutline = 50;
    /**
     * Lower bound for font sizes: setFontSize and applyFontSize turn a request of 12 into 18.
     */
    private int minFontSize = 18;
    //isaddSubtitle
    private boolean captionAdded = false;
    /**
     * Set true by showCaptionViews and by adding a caption; set false by resetCaptionViews and by
     * save. It gates the caption handling in the scroll listener, the bar redraw on zoom-in and
     * updateCaptionViewVisibility.
     */
    private boolean hasCaptions = false;
    String pathText = "";
    /**
     * Split of the "path" extra; index i names the media file for clip i of videoTrack.
     */
    String paths[] = null;
    /**
     * Created together when playback starts and cancelled and nulled by stopPlaybackTimers, so the
     * next start makes new ones; a cancelled java.util.Timer cannot schedule again.
     */
    private Timer playbackTimer = null;
    private TimerTask playbackTask = null;
    /**
     * 1 routes drag and scale gestures to selectedCaption, 2 routes them to the timeline's first
     * animated sticker.
     */
    private int editMode = 1;

    /**
     * One builder per bundled package in installAssetPackages, matched by index; the asset manager
     * writes each installed package id into its builder.
     */
    StringBuilder[] stringBuilders = {new StringBuilder(), new StringBuilder(), new StringBuilder(), new StringBuilder()};
    /**
     * Created during construction on the main thread, so handleMessage runs there. The timer
     * thread only posts what = 1 messages and never touches the seek bar itself.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Update the playback slider.
                    long timestamp = streamingContext.getTimelineCurrentPosition(timeline);
                    binding.seekBar.setProgress((int) timestamp);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * True while the edit tab is moved out by btn_style; taps on the surface, on the overlay and
     * on save first move it back.
     */
    private boolean panelVisible = false;
    /**
     * Index into the TimelineManager caption list and into its selected and unselected view lists;
     * -1 means no caption is selected.
     */
    private int selectedIndex = -1;
    /**
     * Playhead position in microseconds, read again by showCaptionViews and by the add-caption
     * dialog.
     */
    private long currentPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        application = MyApplication.getInstance();
        application.addActivity(this);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
        streamingContext = NvsStreamingContext.getInstance();
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_caption, null, false);
        setContentView(binding.getRoot());
        ScreenUtil.setFullScreen(this);
        pathText = getIntent().getStringExtra("path");
        // The "path" extra must be present, since calling split on a null string throws a
        // NullPointerException.
        paths = pathText.split(",");
        bindListeners();
        initTimeline();
        installAssetPackages();
        resetToStart();
        // This replaces the click listener that bindListeners put on nvsSurface, so a tap on the
        // surface runs this block instead of onClick. A tap first moves an open panel back;
        // otherwise it starts or stops playback as togglePlayback does, but it hides or shows
        // editPlay instead of changing its icon.
        binding.nvsSurface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (panelVisible) {
                    ObjectAnimator.ofPropertyValuesHolder(binding.editCaptionTab, shownTranslation).setDuration(300).start();
                    panelVisible = panelVisible ? false : true;
                } else {
                    int state = streamingContext.getStreamingEngineState();
                    // In engine state 0 or 4 playback starts from the current position; in state 3
                    // playback stops; in any other state nothing happens.
                    if (state == 0 || state == 4) {
                        streamingContext.playbackTimeline(timeline, streamingContext.getTimelineCurrentPosition(timeline),
                                -1, 1, true, 0);
                        binding.editPlay.setVisibility(View.GONE);
                        // Timer and task are created only when null, so repeated taps never stack
                        // a second progress task.
                        if (playbackTimer == null)
                            playbackTimer = new Timer();
                        if (playbackTask == null) {
                            playbackTask = new TimerTask() {
                                @Override
                                public void run() {
                                    Message msg = new Message();
                                    msg.what = 1;
                                    progressHandler.sendMessage(msg);
                                }
                            };
                            // Run the playback slider task every 100 ms.
                            playbackTimer.schedule(playbackTask, 0, 100);
                        }
                    } else if (state == 3) {
                        streamingContext.stop();
                        stopPlaybackTimers();
                        binding.editPlay.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        // setupSeekBarListener replaces this listener later in onCreate, because a SeekBar keeps
        // only one change listener.
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && (streamingContext != null || timeline != null)) {
                    streamingContext.seekTimeline(timeline, (long) progress, 1, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        captionLayer = new RelativeLayout(this);
        // With clipping off, the caption bars may draw beyond the layer's bounds.
        captionLayer.setClipChildren(false);
        thumbnailLayout = new LinearLayout(this);
        buildThumbnails(paths);
        setupScrollListener();
        setupSeekBarListener();
        // Draws bars for captions already in the shared list, for example ones kept by an earlier
        // save.
        showCaptionViews(TimelineManager.peekInstance().getCaptions());
        // Runs last and reads the tab's layout height, so that height must be a fixed size;
        // MATCH_PARENT or WRAP_CONTENT would give a negative constant here.
        initTranslationHolders();
    }

    private void initTranslationHolders() {
        int height = binding.editCaptionTab.getLayoutParams().height;
        shownTranslation = PropertyValuesHolder.ofFloat("translationY", 0);
        hiddenTranslation = PropertyValuesHolder.ofFloat("translationY", -height);
    }

    /**
     * Sends button clicks to onClick and the overlay and tab callbacks to this activity; onCreate
     * later replaces the nvsSurface click listener set here.
     */
    private void bindListeners() {
        binding.drawRectView.setOnTransformListener((DrawRect.OnTransformListener) this);
        binding.drawRectView.setOnRemoveListener((DrawRect.OnRemoveListener) this);
        binding.drawRectView.setOnDoubleClickListener(this);
        binding.drawRectView.setOnDrawTouchListener(this);
        binding.nvsSurface.setOnClickListener(this);
        binding.editPlay.setOnClickListener(this);
        binding.btnSmall.setOnClickListener(this);
        binding.btnBig.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);
        binding.tvSave.setOnClickListener(this);
        binding.btnCaption.setOnClickListener(this);
        binding.btnStyle.setOnClickListener(this);
        binding.editCaptionTab.setEditCaptionListener(this);
    }

    /**
     * Installs the four bundled caption style packages. Only the error code of the last install is
     * returned, so a failure on an earlier package does not show in the result.
     */
    private int installAssetPackages() {
        String pathNames[] = {
                "assets:/BFAE0272-D4AB-403E-AAD4-14CFF4BCAD9C.captionstyle",
                "assets:/809E8BB4-8E29-4E84-B1F0-FEEA23564B4A.captionstyle",
                "assets:/DF34A143-A1AF-475B-A59D-3350B2E406BC.captionstyle",
                "assets:/7F3FB6A6-BF56-4A67-ACED-CB502F4F7DBF.captionstyle"
        };
        int errorCode = -1;
        // pathNames and stringBuilders both have four entries, so index i stays in range for both
        // arrays.
        for (int i = 0; i < pathNames.length; i++)
            errorCode = streamingContext.getAssetPackageManager().installAssetPackage(pathNames[i], null, 2, true, stringBuilders[i]);
        return errorCode;
    }

    /**
     * Empties the whole strip, caption bars included, so buildThumbnails can rebuild it at a new
     * scale; callers then redraw the bars with showCaptionViews.
     */
    private void clearTimelineViews() {
        thumbnailLayout.removeAllViews();
        captionLayer.removeAllViews();
        binding.scrollContent.removeAllViews();
    }

    /**
     * Reached from editPlay and from onClick. It shows the overlay while playing and hides it when
     * stopped, and swaps editPlay's icon between the pause and play images.
     */
    private void togglePlayback() {
        int state = streamingContext.getStreamingEngineState();
        if (state == 0 || state == 4) {
            binding.drawRectView.setVisibility(View.VISIBLE);
            streamingContext.playbackTimeline(timeline, streamingContext.getTimelineCurrentPosition(timeline),
                    -1, 1, true, 0);
            binding.editPlay.setBackgroundResource(R.mipmap.sub_pause);
            if (playbackTimer == null)
                playbackTimer = new Timer();
            if (playbackTask == null) {
                playbackTask = new TimerTask() {
                    @Override
                    public void run() {
                        Message msg = new Message();
                        msg.what = 1;
                        progressHandler.sendMessage(msg);
                    }
                };
                // Run the playback slider task every 100 ms.
                playbackTimer.schedule(playbackTask, 0, 100);
            }
        } else if (state == 3) {
            binding.drawRectView.setVisibility(View.INVISIBLE);
            streamingContext.stop();
            stopPlaybackTimers();
            binding.editPlay.setBackgroundResource(R.mipmap.sub_play);
        }
    }

    /**
     * Converts seconds to timeline microseconds, so 2.5 seconds becomes 2,500,000; the mode goes
     * through as the seek's last flag, and the callers here pass 2.
     */
    private void seekToSeconds(float seconds, int mode) {
        streamingContext.seekTimeline(timeline, (long) (seconds * 1000000), 1, mode);
    }

    /**
     * Lays out a black half-screen spacer, then captionLayer as wide as the timeline, then another
     * half-screen spacer. The spacers let the scroll offset run from 0 to the strip width, which
     * the scroll listener maps to timeline time.
     */
    private void buildThumbnails(String[] paths) {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        FrameLayout.LayoutParams blankParams = new FrameLayout.LayoutParams(screenWidth / 2, LinearLayout.LayoutParams.MATCH_PARENT);
        View blankView = new View(this);
        blankView.setBackgroundColor(Color.BLACK);
        binding.scrollContent.addView(blankView, blankParams);
        // Duration in microseconds converted to seconds and then to pixels: a 10 second timeline
        // at 48 px per second gives 480 px.
        int totalWidth = (int) (timeline.getDuration() / 1000000.0f * pixelsPerSecond);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(totalWidth, LinearLayout.LayoutParams.MATCH_PARENT);
        binding.scrollContent.addView(captionLayer, layoutParams);
        // Walks the paths by index and asks the track for the same index; an index with no clip is
        // skipped, so that path gets no thumbnails.
        for (int i = 0; i < paths.length; i++) {
            NvsClip clip = videoTrack.getClipByIndex(i);
            if (clip != null) {
                NvsThumbnailSequenceView sequenceView = new NvsThumbnailSequenceView(this);
                sequenceView.setMediaFilePath(paths[i]);
                sequenceView.setStartTime(0);
                // Each sequence covers the clip's trimmed length starting from time 0 of its media
                // file.
                sequenceView.setDuration(clip.getOutPoint() - clip.getInPoint());
                // Same scale as the strip: a clip trimmed to 4,000,000 µs at 48 px per second is
                // 192 px wide.
                int width = (int) ((clip.getOutPoint() - clip.getInPoint()) / 1000000.0f * pixelsPerSecond);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.MATCH_PARENT);
                thumbnailLayout.addView(sequenceView, layoutParams1);
            }
        }
        // Putting the thumbnail row inside captionLayer lets the caption bars added later sit over
        // the thumbnails.
        captionLayer.addView(thumbnailLayout, layoutParams);
        LinearLayout.LayoutParams blankParams2 = new LinearLayout.LayoutParams(screenWidth / 2, LinearLayout.LayoutParams.MATCH_PARENT);
        blankView = new View(this);
        blankView.setBackgroundColor(Color.BLACK);
        binding.scrollContent.addView(blankView, blankParams2);
    }

    /**
     * The anonymous listener keeps the playhead position, the captions under it and their count
     * from the last ACTION_MOVE, because ACTION_UP uses them to choose the selection.
     */
    private void setupScrollListener() {
        binding.sequenceScrollView.fling(1000);
        binding.sequenceScrollView.setOnTouchListener(new View.OnTouchListener() {
            private long position;
            private List<NvsTimelineCaption> captions;
            private int size;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Recomputed on every event, because the zoom buttons change pixelsPerSecond.
                int totalWidth = (int) (timeline.getDuration() / 1000000.0f * pixelsPerSecond);
                int offset = v.getScrollX();
                int scrollY = v.getScrollY();
                // Clamps the offset to the strip end: at 480 px total, a scroll offset of 520 is
                // treated as 480.
                if (offset > totalWidth)
                    offset = totalWidth;
                // Every touch event seeks; a scroll offset of 240 at 48 px per second seeks to 5
                // seconds, which is 5,000,000 µs.
                seekToSeconds((float) offset / pixelsPerSecond, 2);
                // Scrolling to the clamped offset pulls the view back to the strip end when it
                // went past it.
                binding.sequenceScrollView.smoothScrollTo(offset, scrollY);
                if (hasCaptions) {
                    // This local shared list hides the listener field of the same name;
                    // this.captions holds the timeline's captions at the playhead, and captions
                    // holds all of them.
                    List<NvsTimelineCaption> captions = TimelineManager.peekInstance().getCaptions();
                    switch (event.getAction()) {
                        // While dragging, every bar is drawn unselected and the overlay and style
                        // button are hidden.
                        case MotionEvent.ACTION_MOVE:
                            binding.btnStyle.setVisibility(View.INVISIBLE);
                            position = streamingContext.getTimelineCurrentPosition(timeline);
                            this.captions = timeline.getCaptionsByTimelinePosition(position);
                            size = this.captions.size();
                            LogUtil.logError("size", size + "");
                            if (captions.size() > 0) {
                                for (int i = 0; i < captions.size(); i++) {
                                    showUnselectedCaption(captions.get(i), i);
                                }
                            }
                            binding.drawRectView.setVisibility(View.INVISIBLE);
                            break;
                        case MotionEvent.ACTION_UP:
                            // Uses the count from the last ACTION_MOVE; with 0 the selection is
                            // cleared, and with an ACTION_UP that had no move before it the count
                            // is still 0.
                            if (size == 0) {
                                binding.drawRectView.setVisibility(View.INVISIBLE);
                                selectedIndex = -1;
                            } else {
                                // The last caption under the playhead becomes the selection, and
                                // its index in the shared list is used both as selectedIndex and
                                // for its bar.
                                selectedCaption = this.captions.get(size - 1);
                                selectedIndex = captions.indexOf(selectedCaption);
                                int index = TimelineManager.peekInstance().getCaptions().indexOf(selectedCaption);
                                refreshCaptionBounds(selectedCaption);
                                binding.drawRectView.setVisibility(View.VISIBLE);
                                showSelectedCaption(selectedCaption, index);
                                binding.btnStyle.setVisibility(View.VISIBLE);
                            }
                            break;
                    }
                } else {
                    binding.drawRectView.setVisibility(View.INVISIBLE);
                }
                // Returning false leaves the scroll view to handle the touch itself, so scrolling
                // still works.
                return false;
            }
        });
    }

    /**
     * Only progress set in code, such as by the playback timer, scrolls the strip. User drags seek
     * the timeline. Example: progress 5,000,000 µs of 10,000,000 with a 480 px layer scrolls to x
     * = 240.
     */
    private void setupSeekBarListener() {
        // This replaces the listener registered earlier in onCreate.
        binding.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (!fromUser) {
                    // Scroll the timeline view to follow the slider.
                    binding.sequenceScrollView.smoothScrollTo(Math.round((float) progress / timeline.getDuration() * captionLayer.getWidth()), 0);
                    binding.drawRectView.setVisibility(View.INVISIBLE);
                } else {
                    streamingContext.seekTimeline(timeline, (long) progress, 1, 0);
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
     * Returns false only when there is no streaming context; onCreate ignores the result. The
     * style button is shown only when the shared list already holds captions.
     */
    private boolean initTimeline() {
        if (streamingContext != null) {
            timeline = TimelineManager.peekInstance().getTimeline();
            if (TimelineManager.peekInstance().getCaptions().size() > 0) {
                binding.btnStyle.setVisibility(View.VISIBLE);
            } else {
                binding.btnStyle.setVisibility(View.GONE);
            }
            binding.nvsSurface.setFillMode(1);
            // Connecting the timeline to the live window makes seeks and playback draw on
            // nvsSurface.
            streamingContext.connectTimelineWithLiveWindow(timeline, binding.nvsSurface);
            streamingContext.setCompileCallback(this);
            streamingContext.setPlaybackCallback(this);
            videoTrack = timeline.getVideoTrackByIndex(0);
            streamingContext.setStreamingEngineCallback(this);
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // On leaving, stop playback and drop this activity's callbacks from the shared streaming
        // context before the screen below resumes and binds its own.
        if (isFinishing() && streamingContext != null) {
            streamingContext.stop();
            streamingContext.setCompileCallback(null);
            streamingContext.setPlaybackCallback(null);
            streamingContext.setStreamingEngineCallback(null);
        }
    }

    /**
     * Cancels the progress timer so its task stops posting to the handler once the activity is
     * gone.
     */
    @Override
    public void onDestroy() {
        stopPlaybackTimers();
        super.onDestroy();
    }

    @Override
    public void onCompileProgress(NvsTimeline timeline, int progress) {

    }

    @Override
    public void onCompileFinished(NvsTimeline timeline) {

    }

    @Override
    public void onCompileFailed(NvsTimeline timeline) {

    }

    @Override
    public void onPlaybackPreloadingCompletion(NvsTimeline timeline) {

    }

    /**
     * Runs whenever the engine stops, however that happened, so the icon and the timers follow the
     * engine and not only the button.
     */
    @Override
    public void onPlaybackStopped(NvsTimeline timeline) {
        binding.editPlay.setBackgroundResource(R.mipmap.sub_play);
        stopPlaybackTimers();
    }

    @Override
    public void onPlaybackEOF(NvsTimeline timeline) {
        binding.drawRectView.setVisibility(View.VISIBLE);
        // Show the play button.
        binding.editPlay.setBackgroundResource(R.mipmap.sub_play);
        // Seek back to the start of the timeline.
        resetToStart();
        stopPlaybackTimers();
    }

    /**
     * Calling this while nothing runs does nothing, since each reference is checked for null
     * first.
     */
    private void stopPlaybackTimers() {
        // Stop the timers for updating the slider.
        if (playbackTask != null) {
            playbackTask.cancel();
            playbackTask = null;
        }
        if (playbackTimer != null) {
            playbackTimer.cancel();
            playbackTimer = null;
        }
    }

    /**
     * Seeks to 0, sets the slider to 0 and sets its maximum to the duration in microseconds, so
     * slider progress and playhead positions use the same units.
     */
    private void resetToStart() {
        streamingContext.seekTimeline(timeline, 0, 1, 0);
        binding.seekBar.setProgress(0);
        binding.seekBar.setMax((int) timeline.getDuration());
    }

    @Override
    public void onStreamingEngineStateChanged(int i) {

    }

    @Override
    public void onFirstVideoFramePresented(NvsTimeline nvsTimeline) {

    }

    /**
     * Handles the buttons registered in bindListeners; the nvs_surface case runs only while the
     * surface's listener is this activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                // On confirm, every caption in the shared list is taken off the timeline and the
                // list is cleared before finishing, so cancelling leaves no captions behind; the
                // other button only dismisses.
                ConfirmDialog2 dialog = ConfirmDialog2.newInstance("确认放弃本次修改？", "", "手滑了", "放弃修改");
                dialog.setButtonClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        switch (view.getId()) {
                            case R.id.cancel:
                                dialog.dismiss();
                                break;
                            case R.id.ok:
                                selectedCaption = null;
                                if (TimelineManager.peekInstance().getCaptions() != null && TimelineManager.peekInstance().getCaptions().size() > 0) {
                                    // Captions are removed from the timeline only while looping,
                                    // and the list is cleared afterwards, so the indices stay
                                    // valid during the loop.
                                    for (int i = 0; i < TimelineManager.peekInstance().getCaptions().size(); i++) {
                                        timeline.removeCaption(TimelineManager.peekInstance().getCaptions().get(i));
                                    }
                                    TimelineManager.peekInstance().clearCaptions();
                                }
                                dialog.dismiss();
                                finish();
                                break;
                        }
                    }
                });
                dialog.show(getSupportFragmentManager(),"");
                break;
            case R.id.tv_save:
                // The first tap moves an open panel back; otherwise the screen finishes and the
                // captions stay on the timeline and in the shared list.
                if (panelVisible) {
                    ObjectAnimator.ofPropertyValuesHolder(binding.editCaptionTab, shownTranslation).setDuration(300).start();
                    panelVisible = panelVisible ? false : true;
                } else {
                    hasCaptions = false;
                    finish();
                }
                break;
            case R.id.nvs_surface:
                togglePlayback();
                break;
            case R.id.btn_caption:
                showAddCaptionDialog();
                break;
            // Opens the panel and, when selectedIndex is within the shared list, makes that
            // caption the edit target; otherwise selectedCaption keeps its old value.
            case R.id.btn_style:
                panelVisible = true;
                ObjectAnimator.ofPropertyValuesHolder(binding.editCaptionTab, hiddenTranslation).setDuration(300).start();
                if (TimelineManager.peekInstance().getCaptions().size() > 0 && selectedIndex >= 0
                        && selectedIndex < TimelineManager.peekInstance().getCaptions().size()) {
                    selectedCaption = TimelineManager.peekInstance().getCaptions().get(selectedIndex);
                }
                break;
            case R.id.btn_small:
                // Zooming out from 384 enables the zoom-in button again.
                if (pixelsPerSecond == 384) {
                    binding.btnBig.setColorFilter(0xffffffff);
                    binding.btnBig.setClickable(true);
                }
                // Integer halving from 48 gives 24, 12, 6 and 3; at 3 the zoom-out button is
                // greyed and made unclickable.
                pixelsPerSecond = pixelsPerSecond / 2;
                if (pixelsPerSecond == 3) {
                    binding.btnSmall.setColorFilter(Color.parseColor("#999999"));
                    binding.btnSmall.setClickable(false);
                } else {
                    binding.btnSmall.setColorFilter(0xffffffff);
                    binding.btnSmall.setClickable(true);
                }
                // Rebuilds the strip at the new scale and redraws the bars of any captions in the
                // shared list.
                clearTimelineViews();
                buildThumbnails(paths);
                if (TimelineManager.peekInstance().getCaptions().size() > 0) {
                    showCaptionViews(TimelineManager.peekInstance().getCaptions());
                }
                break;
            case R.id.btn_big:
                // Zooming in from 3 enables the zoom-out button again.
                if (pixelsPerSecond == 3) {
                    binding.btnSmall.setColorFilter(0xffffffff);
                    binding.btnSmall.setClickable(true);
                }
                // Doubling from 48 gives 96, 192 and 384; at 384 or more the zoom-in button is
                // greyed and made unclickable.
                pixelsPerSecond = pixelsPerSecond * 2;
                if (pixelsPerSecond >= 384) {
                    binding.btnBig.setColorFilter(Color.parseColor("#999999"));
                    binding.btnBig.setClickable(false);
                } else {
                    binding.btnBig.setColorFilter(0xffffffff);
                    binding.btnBig.setClickable(true);
                }
                clearTimelineViews();
                buildThumbnails(paths);
                // Here the bars are redrawn only while hasCaptions is true, whereas zooming out
                // checks only the list size.
                if (hasCaptions) {
                    if (TimelineManager.peekInstance().getCaptions().size() > 0) {
                        showCaptionViews(TimelineManager.peekInstance().getCaptions());
                    }
                }
                break;
            case R.id.edit_play:
                togglePlayback();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        ConfirmDialog2 dialog = ConfirmDialog2.newInstance("确认放弃本次修改？", "", "手滑了", "放弃修改");
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel:
                        dialog.dismiss();
                        break;
                    case R.id.ok:
                        selectedCaption = null;
                        if (TimelineManager.peekInstance().getCaptions() != null && TimelineManager.peekInstance().getCaptions().size() > 0) {
                            for (int i = 0; i < TimelineManager.peekInstance().getCaptions().size(); i++) {
                                timeline.removeCaption(TimelineManager.peekInstance().getCaptions().get(i));
                            }
                            TimelineManager.peekInstance().clearCaptions();
                        }
                        dialog.dismiss();
                        finish();
                        break;
                }
            }
        });
        dialog.show(getSupportFragmentManager(),"");
    }

    /**
     * Confirming adds a 3 second caption with the dialog's text at the playhead, selects it and
     * syncs the tab to its style; cancelling only dismisses.
     */
    private void showAddCaptionDialog() {
        CaptionDialog dialog = new CaptionDialog(this, R.style.dialog, new CaptionDialog.CaptionDialogListener() {
            private NvsTimelineCaption newCaption;

            @Override
            public void onClick(Dialog dialog, boolean confirm) {
                if (confirm) {
                    editMode = 1;
                    hasCaptions = true;
                    // The strip is rebuilt before the caption is added, and showCaptionViews then
                    // draws every bar, the new one included.
                    clearTimelineViews();
                    buildThumbnails(paths);
                    CaptionDialog captionDialog = (CaptionDialog) dialog;
                    currentPosition = streamingContext.getTimelineCurrentPosition(timeline);
                    long position = timeline.getDuration();
                    // Keep a 3 second caption inside the timeline.
                    if (position - currentPosition > 3000000) {
                        newCaption = timeline.addCaption(captionDialog.getInputText(), currentPosition, 3000000, null);
                    } else {
                        newCaption = timeline.addCaption(captionDialog.getInputText(), position - 3000000, 3000000, null);
                    }
                    // New captions start plain: not bold, no shadow, not italic.
                    newCaption.setBold(false);
                    newCaption.setDrawShadow(false);
                    newCaption.setItalic(false);
                    selectedCaption = newCaption;
                    TimelineManager.peekInstance().addCaption(selectedCaption);
                    // The new caption is last in the shared list, so its index is size - 1.
                    selectedIndex = TimelineManager.peekInstance().getCaptions().size() - 1;
                    showCaptionViews(TimelineManager.peekInstance().getCaptions());
                    refreshCaptionBounds(selectedCaption);
                    captionAdded = true;
                    binding.btnStyle.setVisibility(View.VISIBLE);
                    // Cached colors are reset to opaque white text and an outline base of 0, the
                    // value setStrokeAlpha builds on.
                    textColor = 0xFFFFFFFF;
                    outlineColor = 0;
                    seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
                    if (selectedCaption != null) {
                        // The size of 30 is set after the outline was refreshed, and the tab then
                        // reads size, style flags and font file back from the caption.
                        newCaption.setFontSize(30);
                        binding.editCaptionTab.setSizeProgress((int) selectedCaption.getFontSize());
                        binding.editCaptionTab.setStyleStates(selectedCaption.getBold(), selectedCaption.getItalic(), selectedCaption.getDrawShadow());
                        binding.editCaptionTab.updateFontFace(selectedCaption.getFontFilePath());
                    }
                }else
                    dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Clears selectedIndex when no caption lies under the playhead, then draws the caption at
     * selectedIndex as selected and all others as unselected; an empty or null list draws nothing
     * and leaves hasCaptions unchanged.
     */
    private void showCaptionViews(List<NvsTimelineCaption> captions) {
        currentPosition = streamingContext.getTimelineCurrentPosition(timeline);
        List<NvsTimelineCaption> captionPosition = timeline.getCaptionsByTimelinePosition(currentPosition);
        if (captionPosition.size() == 0) {
            selectedIndex = -1;
        }
        if (captions != null && captions.size() > 0) {
            for (int i = 0; i < captions.size(); i++) {
                if (selectedIndex == i) {
                    showSelectedCaption(captions.get(i), i);
                } else {
                    showUnselectedCaption(captions.get(i), i);
                }
            }
            hasCaptions = true;
        }
    }

    /**
     * Bar position comes from the caption's in and out points at the current scale, and its drag
     * handles write new points back to the caption.
     */
    private void showSelectedCaption(NvsTimelineCaption caption, int index) {
        float durationSeconds = (float) timeline.getDuration() / 1000000;
        // With an in point of 2,000,000 µs, an out point of 5,000,000 µs and 48 px per second, the
        // bar has left 96 and right 240, so it is 144 px wide.
        int left = (int) ((float) caption.getInPoint() / 1000000 * pixelsPerSecond);
        int right = (int) ((float) caption.getOutPoint() / 1000000 * pixelsPerSecond);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(right - left, RelativeLayout.LayoutParams.MATCH_PARENT);
        SelectedCaptionView selectedCaptionView = new SelectedCaptionView(this, captionLayer.getLayoutParams().width);
        selectedCaptionView.invalidate();
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlp.leftMargin = left;
        // Removes whatever view TimelineManager holds at this index in either state before adding
        // the new one, so each caption keeps a single bar in the layer.
        captionLayer.removeView(TimelineManager.peekInstance().getUnselectedCaptionViews().get(index));
        captionLayer.removeView(TimelineManager.peekInstance().getSelectedCaptionViews().get(index));
        captionLayer.addView(selectedCaptionView, rlp);
        TimelineManager.peekInstance().putSelectedCaptionView(selectedCaptionView, index);
        selectedCaptionView.setOnChangeListener(new SelectedCaptionView.OnLeftChangeListener() {
            @Override
            public void onChange(int offsetLeft) {
                // Handle offsets in pixels are converted back to microseconds: 96 px at 48 px per
                // second becomes 2,000,000 µs.
                int point = (int) ((float) offsetLeft / pixelsPerSecond * 1000000);
                if (caption != null)
                    caption.changeInPoint(point);
                // Seeks to the same position again so the preview shows the new timing, then shows
                // or hides the overlay.
                seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
                updateCaptionViewVisibility();
            }
        });
        selectedCaptionView.setOnChangeListener(new SelectedCaptionView.OnRightChangeListener() {
            @Override
            public void onChange(int offsetRight) {
                int point = (int) ((float) offsetRight / pixelsPerSecond * 1000000);
                if (caption != null)
                    caption.changeOutPoint(point);
                seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
                updateCaptionViewVisibility();
            }
        });
    }

    /**
     * Same placement as the selected bar, with the bar width passed to the view as its boundary
     * and no drag handling.
     */
    private void showUnselectedCaption(NvsTimelineCaption caption, int index) {
        float durationSeconds = (float) timeline.getDuration() / 1000000;
        int left = (int) ((float) caption.getInPoint() / 1000000 * pixelsPerSecond);
        int right = (int) ((float) caption.getOutPoint() / 1000000 * pixelsPerSecond);
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(right - left, RelativeLayout.LayoutParams.MATCH_PARENT);
        UnselectedCaptionView unselectedCaptionView = new UnselectedCaptionView(this, captionLayer.getLayoutParams().width);
        unselectedCaptionView.setBoundary(right - left);
        unselectedCaptionView.invalidate();
        rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        rlp.leftMargin = left;
        captionLayer.removeView(TimelineManager.peekInstance().getSelectedCaptionViews().get(index));
        captionLayer.removeView(TimelineManager.peekInstance().getUnselectedCaptionViews().get(index));
        captionLayer.addView(unselectedCaptionView, rlp);
        TimelineManager.peekInstance().putUnselectedCaptionView(unselectedCaptionView, index);
    }

    /**
     * True when the playhead lies within the timeline's first caption, ends included.
     */
    private boolean isPlayheadInFirstCaption() {
        NvsTimelineCaption caption = timeline.getFirstCaption();
        return streamingContext.getTimelineCurrentPosition(timeline) >= caption.getInPoint() &&
                streamingContext.getTimelineCurrentPosition(timeline) <= caption.getOutPoint();
    }

    /**
     * Shows the overlay only while the playhead is inside the first caption, and only when
     * captions exist.
     */
    private void updateCaptionViewVisibility() {
        if (hasCaptions) {
            if (!isPlayheadInFirstCaption()) {
                binding.drawRectView.setVisibility(View.INVISIBLE);
            } else {
                binding.drawRectView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Maps each corner of the caption's bounding box from timeline coordinates to view pixels and
     * hands them to the overlay, which is then shown; a null caption or an empty vertex list
     * leaves the overlay unchanged.
     */
    private void refreshCaptionBounds(NvsTimelineCaption caption) {
        if (caption != null) {
            List<PointF> captionBounds = caption.getBoundingRectangleVertices();
            List<PointF> listPointF = new ArrayList<>();
            if (captionBounds != null && captionBounds.size() > 0) {
                PointF pf;
                for (int i = 0; i < captionBounds.size(); i++) {
                    pf = binding.nvsSurface.mapCanonicalToView(captionBounds.get(i));
                    pf.set(pf.x, pf.y);
                    listPointF.add(pf);
                }
                binding.drawRectView.setPoints(listPointF, 1);
                binding.drawRectView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDrag(PointF pre, PointF cur) {
        // Both touch points are mapped to timeline coordinates first, so the shift is applied in
        // the caption's own units.
        PointF preF = binding.nvsSurface.mapViewToCanonical(pre);
        PointF curF = binding.nvsSurface.mapViewToCanonical(cur);
        // The movement is the difference of the mapped points: a move from (0, 0) to (10, -5)
        // shifts the caption by (10, -5).
        PointF newF = new PointF(curF.x - preF.x, curF.y - preF.y);
        if (editMode == 1) {
            if (selectedCaption != null) {
                selectedCaption.translateCaption(newF);
                refreshCaptionBounds(selectedCaption);
                //选中的字幕
            }
        } else if (editMode == 2) {
            timeline.getFirstAnimatedSticker().translateAnimatedSticker(newF);
            //贴图
        }
        // Seeking to the same position again makes the preview redraw the moved caption or
        // sticker.
        seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
    }

    /**
     * Captions only scale around the mapped center, while the sticker in mode 2 both scales and
     * rotates by the given angle.
     */
    @Override
    public void onScaleRotate(float scale, PointF center, float angle) {
        if (editMode == 1) {
            if (selectedCaption != null) {
                selectedCaption.scaleCaption(scale, binding.nvsSurface.mapViewToCanonical(center));
                refreshCaptionBounds(selectedCaption);
                //选中的字幕
            }
        } else if (editMode == 2) {
            NvsTimelineAnimatedSticker sticker = timeline.getFirstAnimatedSticker();
            sticker.scaleAnimatedSticker(scale, binding.nvsSurface.mapViewToCanonical(center));
            sticker.rotateAnimatedSticker(angle, binding.nvsSurface.mapViewToCanonical(center));
            //贴图
        }
        seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
    }

    @Override
    public void onRemove() {
        if (selectedCaption != null) {
            timeline.removeCaption(selectedCaption);
            TimelineManager.peekInstance().getCaptions().remove(selectedCaption);
            selectedCaption = null;
            selectedIndex = -1;
            if (TimelineManager.peekInstance().getCaptions().size() == 0) {
                resetCaptionViews();
                binding.btnStyle.setVisibility(View.INVISIBLE);
            } else {
                clearTimelineViews();
                buildThumbnails(paths);
                showCaptionViews(TimelineManager.peekInstance().getCaptions());
                binding.drawRectView.setVisibility(View.INVISIBLE);
            }
            captionAdded = false;
            seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
        }
    }

    /**
     * Marks that there are no captions and rebuilds a strip with thumbnails only.
     */
    private void resetCaptionViews(){
        hasCaptions = false;
        clearTimelineViews();
        buildThumbnails(paths);
        binding.drawRectView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setBold(boolean isBold) {
        if (selectedCaption != null) {
            if (isBold) {
                if (!selectedCaption.getBold())
                    selectedCaption.setBold(true);
            } else {
                if (selectedCaption.getBold())
                    selectedCaption.setBold(false);
            }
            seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
            refreshCaptionBounds(selectedCaption);
        }
    }

    //italic斜体
    @Override
    public void setItalic(boolean isItalic) {
        if (selectedCaption != null) {
            if (isItalic) {
                if (!selectedCaption.getItalic())
                    selectedCaption.setItalic(true);
            } else {
                if (selectedCaption.getItalic())
                    selectedCaption.setItalic(false);
            }
            seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
            refreshCaptionBounds(selectedCaption);
        }
    }

    @Override
    public void setShadow(boolean showShadow) {
        if (selectedCaption != null) {
            if (showShadow) {
                if (!selectedCaption.getDrawShadow()) {
                    selectedCaption.setDrawShadow(true);
                    PointF shadowOffset = new PointF(3, 3);
                    NvsColor shadowColor = new NvsColor(0.f, 1.f, 0.f, 1.f);
                    selectedCaption.setShadowOffset(shadowOffset);
                    selectedCaption.setShadowColor(shadowColor);
                }
            } else {
                if (selectedCaption.getDrawShadow())
                    selectedCaption.setDrawShadow(false);
            }
            seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
            refreshCaptionBounds(selectedCaption);
        }
    }

    @Override
    public void setSubAnimation(String path) {
        if (selectedCaption != null) {
            File file = new File(path);
            if (file.exists() && file.isDirectory()) {
                File fileList[] = file.listFiles();
                String captionstylePath = "";
                String licensePath = "";
                // The last file whose path contains "captionstyle" is used as the package and the
                // last containing "lic" as the license; a file matching both counts as the
                // package.
                for (int i = 0; i < fileList.length; i++) {
                    if (fileList[i].getAbsolutePath().contains("captionstyle")) {
                        captionstylePath = fileList[i].getAbsolutePath();

                    } else if (fileList[i].getAbsolutePath().contains("lic")) {
                        licensePath = fileList[i].getAbsolutePath();
                    }
                }
                StringBuilder CaptionStyleStringBuilder = new StringBuilder();
                // The install writes the new package id into the builder, which applyCaptionStyle
                // then receives.
                streamingContext.getAssetPackageManager().installAssetPackage(captionstylePath, licensePath, 2, true, CaptionStyleStringBuilder);
                selectedCaption.applyCaptionStyle(CaptionStyleStringBuilder.toString());
                seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
                refreshCaptionBounds(selectedCaption);
            } else {
                selectedCaption.applyCaptionStyle("");
                seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
                refreshCaptionBounds(selectedCaption);
            }
        }
    }

    // Applies the caption style package to all captions after confirmation.
    @Override
    public void applySubAnimation(String path) {
        ConfirmDialog2 dialog = ConfirmDialog2.newInstance("确认应用到所有字幕？", "", "取消", "确定");
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel:
                        dialog.dismiss();
                        break;
                    case R.id.ok:
                        File file = new File(path);
                        if (file.exists() && file.isDirectory()) {
                            String captionstylePath = "";
                            String licensePath = "";
                            File fileList[] = file.listFiles();
                            for (int i = 0; i < fileList.length; i++) {
                                if (fileList[i].getAbsolutePath().contains("captionstyle")) {
                                    captionstylePath = fileList[i].getAbsolutePath();
                                } else if (fileList[i].getAbsolutePath().contains("lic")) {
                                    licensePath = fileList[i].getAbsolutePath();
                                }
                            }
                            StringBuilder captionStyleStringBuilder = new StringBuilder();
                            streamingContext.getAssetPackageManager().installAssetPackage(captionstylePath, licensePath, 2, true, captionStyleStringBuilder);
                            List<NvsTimelineCaption> captions = TimelineManager.peekInstance().getCaptions();
                            // The style is applied, and the preview refreshed, only when the list
                            // holds two or more captions; with a single caption nothing changes
                            // here.
                            if (captions != null && captions.size() > 1) {
                                for (NvsTimelineCaption caption : captions) {
                                    caption.applyCaptionStyle(captionStyleStringBuilder.toString());
                                }
                                seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
                            }
                            if (selectedCaption != null) {
                                refreshCaptionBounds(selectedCaption);
                            }
                        }
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void setTextColor(String colorStr) {
        if (selectedCaption != null) {
            NvsColor nvsColor = toNvsColor(Color.parseColor(colorStr));
            selectedCaption.setTextColor(nvsColor);
            seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
            textColor = Color.parseColor(colorStr);
        }
    }

    @Override
    public void setColorAlpha(int alpha) {
        if (selectedCaption != null) {
            NvsColor nvsColor = selectedCaption.getTextColor();
            nvsColor.a = alpha / 100f;
            selectedCaption.setTextColor(nvsColor);
            seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
        }
    }

    @Override
    public void setStrokeColor(String colorStr) {
        if (selectedCaption != null) {
            if ("00ffffff" == colorStr) {
                selectedCaption.setDrawOutline(false);
            } else {
                if (!selectedCaption.getDrawOutline()) {
                    selectedCaption.setDrawOutline(true);
                    selectedCaption.setOutlineWidth(3.f);
                    binding.editCaptionTab.setStrokeWidthProgress(defaultOutline);
                }
                NvsColor nvsColor = toNvsColor(Color.parseColor(colorStr));
                selectedCaption.setOutlineColor(nvsColor);
                seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
                outlineColor = Color.parseColor(colorStr);
                refreshCaptionBounds(selectedCaption);
            }
        }
    }

    @Override
    public void setStrokeWidth(int width) {
        if (selectedCaption != null) {
            if (selectedCaption.getDrawOutline()) {
                selectedCaption.setOutlineWidth(6 * width * 1.f / 100);
                seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
                refreshCaptionBounds(selectedCaption);
            }
        }
    }

    @Override
    public void setStrokeAlpha(int alpha) {
        if (selectedCaption != null) {
            if (selectedCaption.getDrawOutline()) {
                alpha = colorWithAlpha(alpha / 100f, outlineColor);
                NvsColor nvsColor = toNvsColor(alpha);
                selectedCaption.setOutlineColor(nvsColor);
                seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
                refreshCaptionBounds(selectedCaption);
            }
        }
    }

    @Override
    public void setFontFace(String path) {
        if (selectedCaption != null) {
            selectedCaption.setFontByFilePath(path);
            seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
            refreshCaptionBounds(selectedCaption);
        }
    }

    @Override
    public void setFontSize(int size) {
        if (selectedCaption != null) {
            if (size < minFontSize) {
                size = minFontSize;
            }
            selectedCaption.setFontSize(size);
            seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
            refreshCaptionBounds(selectedCaption);
        }
    }

    @Override
    public void alignLeft() {
        if (selectedCaption != null) {
            List<PointF> pointFs = selectedCaption.getBoundingRectangleVertices();
            PointF centerPointF = new PointF();
            // Vertices 0 and 2 are treated as opposite corners, so their midpoint is the caption's
            // center.
            centerPointF.x = (pointFs.get(0).x + pointFs.get(2).x) / 2;
            centerPointF.y = (pointFs.get(0).y + pointFs.get(2).y) / 2;
            float width = (pointFs.get(3).x - pointFs.get(0).x) / 2;
            NvsVideoResolution resolution = timeline.getVideoRes();
            // With imageWidth 1280, a half width of 200 and a center x of 100, the target x is 200
            // - 640 = -440 and the shift is -540.
            PointF pf = new PointF(width - resolution.imageWidth / 2, centerPointF.y);
            PointF newF = new PointF(pf.x - centerPointF.x, pf.y - centerPointF.y);
            if (selectedCaption != null) {
                selectedCaption.translateCaption(newF);
                refreshCaptionBounds(selectedCaption); //选中的字幕
            }
            seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
        }
    }

    @Override
    public void alignRight() {
        if (selectedCaption != null) {
            List<PointF> pointFs = selectedCaption.getBoundingRectangleVertices();
            PointF centerPointF = new PointF();
            centerPointF.x = (pointFs.get(0).x + pointFs.get(2).x) / 2;
            centerPointF.y = (pointFs.get(0).y + pointFs.get(2).y) / 2;
            float width = (pointFs.get(3).x - pointFs.get(0).x) / 2;
            NvsVideoResolution resolution = timeline.getVideoRes();
            // The mirror of alignLeft: the target x is imageWidth / 2 minus the half width, so
            // with 1280 and 200 it is 440.
            PointF pf = new PointF(resolution.imageWidth / 2 - width, centerPointF.y);
            PointF newF = new PointF(pf.x - centerPointF.x, pf.y - centerPointF.y);
            if (selectedCaption != null) {
                selectedCaption.translateCaption(newF);
                refreshCaptionBounds(selectedCaption); //选中的字幕
            }
            seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
        }
    }

    @Override
    public void alignBottom() {
        if (selectedCaption != null) {
            List<PointF> pointFs = selectedCaption.getBoundingRectangleVertices();
            PointF centerPointF = new PointF();
            centerPointF.x = (pointFs.get(0).x + pointFs.get(2).x) / 2;
            centerPointF.y = (pointFs.get(0).y + pointFs.get(2).y) / 2;
            // Half height is taken from vertex 0 minus vertex 1 in y.
            float height = (pointFs.get(0).y - pointFs.get(1).y) / 2;
            NvsVideoResolution resolution = timeline.getVideoRes();
            // With imageHeight 720 and a half height of 40, the target y is 40 - 360 = -320.
            PointF pf = new PointF(centerPointF.x, height - resolution.imageHeight / 2);
            PointF newF = new PointF(pf.x - centerPointF.x, pf.y - centerPointF.y);
            if (selectedCaption != null) {
                selectedCaption.translateCaption(newF);
                refreshCaptionBounds(selectedCaption); //选中的字幕
            }
            seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
        }
    }

    @Override
    public void alignTop() {
        if (selectedCaption != null) {
            List<PointF> pointFs = selectedCaption.getBoundingRectangleVertices();
            PointF centerPointF = new PointF();
            centerPointF.x = (pointFs.get(0).x + pointFs.get(2).x) / 2;
            centerPointF.y = (pointFs.get(0).y + pointFs.get(2).y) / 2;
            float height = (pointFs.get(0).y - pointFs.get(1).y) / 2;
            NvsVideoResolution resolution = timeline.getVideoRes();
            // The mirror of alignBottom: with 720 and 40 the target y is 360 - 40 = 320.
            PointF pf = new PointF(centerPointF.x, resolution.imageHeight / 2 - height);
            PointF newF = new PointF(pf.x - centerPointF.x, pf.y - centerPointF.y);
            if (selectedCaption != null) {
                selectedCaption.translateCaption(newF);
                refreshCaptionBounds(selectedCaption); //选中的字幕
            }
            seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
        }
    }

    @Override
    public void alignCenterVertical() {
        if (selectedCaption != null) {
            List<PointF> pointFs = selectedCaption.getBoundingRectangleVertices();
            PointF centerPointF = new PointF();
            centerPointF.x = (pointFs.get(0).x + pointFs.get(2).x) / 2;
            centerPointF.y = (pointFs.get(0).y + pointFs.get(2).y) / 2;
            PointF pf = new PointF(centerPointF.x, 0);
            PointF newF = new PointF(pf.x - centerPointF.x, pf.y - centerPointF.y);
            if (selectedCaption != null) {
                selectedCaption.translateCaption(newF);
                refreshCaptionBounds(selectedCaption); //选中的字幕
            }
            seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
        }
    }

    @Override
    public void alignCenterHorizontal() {
        if (selectedCaption != null) {
            List<PointF> pointFs = selectedCaption.getBoundingRectangleVertices();
            PointF centerPointF = new PointF();
            centerPointF.x = (pointFs.get(0).x + pointFs.get(2).x) / 2;
            centerPointF.y = (pointFs.get(0).y + pointFs.get(2).y) / 2;
            PointF pf = new PointF(0, centerPointF.y);
            PointF newF = new PointF(pf.x - centerPointF.x, pf.y - centerPointF.y);
            if (selectedCaption != null) {
                selectedCaption.translateCaption(newF);
                refreshCaptionBounds(selectedCaption); //选中的字幕
            }
            seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
        }
    }

    @Override
    public void applyTextColor(String colorStr, int alpha) {
        ConfirmDialog2 dialog = ConfirmDialog2.newInstance("确认应用到所有字幕？", "", "取消", "确定");
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel:
                        dialog.dismiss();
                        break;
                    case R.id.ok:
                        List<NvsTimelineCaption> captions = TimelineManager.peekInstance().getCaptions();
                        // Changes colors only when the list holds two or more captions, and seeks
                        // once per caption.
                        if (captions != null && captions.size() > 1) {
                            for (NvsTimelineCaption caption : captions) {
                                // The parsed color is set first and its alpha is then replaced
                                // with alpha / 100, so the chosen opacity wins over the alpha in
                                // colorStr.
                                caption.setTextColor(toNvsColor(Color.parseColor(colorStr)));
                                textColor = Color.parseColor(colorStr);
                                NvsColor nvsColor = caption.getTextColor();
                                nvsColor.a = alpha / 100f;
                                caption.setTextColor(nvsColor);
                                seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
                            }
                        }
                        if (selectedCaption != null) {
                            refreshCaptionBounds(selectedCaption);
                        }
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void applyStroke(String colorStr, int width, int alpha) {
        ConfirmDialog2 dialog = ConfirmDialog2.newInstance("确认应用到所有字幕？", "", "取消", "确定");
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel:
                        dialog.dismiss();
                        break;
                    case R.id.ok:
                        List<NvsTimelineCaption> captions = TimelineManager.peekInstance().getCaptions();
                        // Only with two or more captions: each gets an outline, its width and the
                        // outline color with the given alpha.
                        if (captions != null && captions.size() > 1) {
                            for (NvsTimelineCaption caption : captions) {
                                caption.setOutlineColor(toNvsColor(Color.parseColor(colorStr)));
                                outlineColor = Color.parseColor(colorStr);
                                caption.setDrawOutline(true);
                                // Same mapping as setStrokeWidth: a slider value of 50 gives a
                                // width of 3.0.
                                caption.setOutlineWidth(width * 6.0f / 100f);
                                // The first outline color set above is replaced here by the same
                                // RGB with the slider's alpha.
                                int color = colorWithAlpha(alpha / 100f, outlineColor);
                                caption.setOutlineColor(toNvsColor(color));
                                if (selectedCaption != null) {
                                    selectedCaption.setOutlineWidth(width * 6.0f / 100f);
                                }
                                seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
                            }
                        }
                        if (selectedCaption != null) {
                            refreshCaptionBounds(selectedCaption);
                        }
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void applyFont(String fontPath, boolean bold, boolean italic, boolean shadow) {
        ConfirmDialog2 dialog = ConfirmDialog2.newInstance("确认应用到所有字幕？", "", "取消", "确定");
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel:
                        dialog.dismiss();
                        break;
                    case R.id.ok:
                        List<NvsTimelineCaption> captions = TimelineManager.peekInstance().getCaptions();
                        // Only with two or more captions: each gets the font file and has its
                        // bold, italic and shadow flags matched to the arguments, with the same
                        // fixed shadow values as setShadow.
                        if (captions != null && captions.size() > 1) {
                            for (NvsTimelineCaption caption : captions) {
                                caption.setFontByFilePath(fontPath);
                                if (bold) {
                                    if (!caption.getBold())
                                        caption.setBold(true);
                                } else {
                                    if (caption.getBold())
                                        caption.setBold(false);
                                }
                                if (italic) {
                                    if (!caption.getItalic())
                                        caption.setItalic(true);
                                } else {
                                    if (caption.getItalic())
                                        caption.setItalic(false);
                                }
                                if (shadow) {
                                    if (!caption.getDrawShadow()) {
                                        caption.setDrawShadow(true);
                                        PointF shadowOffset = new PointF(3, 3);
                                        NvsColor shadowColor = new NvsColor(0.f, 1.f, 0.f, 1.f);
                                        caption.setShadowOffset(shadowOffset);
                                        caption.setShadowColor(shadowColor);
                                    }
                                } else {
                                    if (caption.getDrawShadow())
                                        caption.setDrawShadow(false);
                                }
                                seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
                            }
                            if (selectedCaption != null) {
                                refreshCaptionBounds(selectedCaption);
                            }
                        }
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void applyFontSize(int size) {
        ConfirmDialog2 dialog = ConfirmDialog2.newInstance("确认应用到所有字幕？", "", "取消", "确定");
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel:
                        dialog.dismiss();
                        break;
                    case R.id.ok:
                        List<NvsTimelineCaption> captions = TimelineManager.peekInstance().getCaptions();
                        // Only with two or more captions: each is set to the size, raised to
                        // minFontSize if smaller, and the preview is refreshed once after the
                        // loop.
                        if (captions != null && captions.size() > 1) {
                            for (NvsTimelineCaption caption : captions) {
                                if (caption != null) {
                                    caption.setFontSize(size < minFontSize ? minFontSize : size);
                                }
                            }
                            seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
                            if (selectedCaption != null) {
                                refreshCaptionBounds(selectedCaption);
                            }
                        }
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    // Moves every caption so that its center matches the selected caption's center.
    @Override
    public void applyPosition() {
        ConfirmDialog2 dialog = ConfirmDialog2.newInstance("确认应用到所有字幕？", "", "取消", "确定");
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.cancel:
                        dialog.dismiss();
                        break;
                    case R.id.ok:
                        List<NvsTimelineCaption> captions = TimelineManager.peekInstance().getCaptions();
                        // Needs a selected caption and two or more captions; the selected caption
                        // is part of the list and moves by (0, 0).
                        if (selectedCaption != null && captions != null && captions.size() > 1) {
                            List<PointF> pointFs = selectedCaption.getBoundingRectangleVertices();
                            PointF centerPointF = new PointF();
                            centerPointF.x = (pointFs.get(0).x + pointFs.get(2).x) / 2;
                            centerPointF.y = (pointFs.get(0).y + pointFs.get(2).y) / 2;
                            for (NvsTimelineCaption caption : captions) {
                                List<PointF> captionPointFs = caption.getBoundingRectangleVertices();
                                PointF captionCenter = new PointF();
                                captionCenter.x = (captionPointFs.get(0).x + captionPointFs.get(2).x) / 2;
                                captionCenter.y = (captionPointFs.get(0).y + captionPointFs.get(2).y) / 2;
                                PointF pf = new PointF(centerPointF.x, centerPointF.y);
                                PointF newF = new PointF(pf.x - captionCenter.x, pf.y - captionCenter.y);
                                LogUtil.logError("timelinePointF", newF.toString());
                                caption.translateCaption(newF);
                            }
                            refreshCaptionBounds(selectedCaption);
                            seekToSeconds((float) streamingContext.getTimelineCurrentPosition(timeline) / 1000000, 2);
                        }
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }

    @Override
    public void selectTab(int value) {

    }

    /**
     * Splits an ARGB int into 0–1 floats: 0x80FF0000 gives a = 128 / 255 ≈ 0.502, r = 1, g = 0 and
     * b = 0.
     */
    private NvsColor toNvsColor(int color) {
        NvsColor nvsc = new NvsColor(0, 0, 0, 0);
        // The unsigned shift keeps a top byte of 0xFF at 255 instead of letting it become a
        // negative value.
        nvsc.a = ((0xff000000 & color) >>> 24) / 255.f;
        nvsc.r = ((0x00ff0000 & color) >> 16) / 255.f;
        nvsc.g = ((0x0000ff00 & color) >> 8) / 255.f;
        nvsc.b = ((0x000000ff & color)) / 255.f;
        return nvsc;
    }

    /**
     * Clamps alpha * 255 to 0–255, puts it in the top byte and adds the RGB of baseColor: 0.5 with
     * 0xFF112233 gives 0x7F112233.
     */
    private int colorWithAlpha(float alpha, int baseColor) {
        int a = Math.min(255, Math.max(0, (int) (alpha * 255))) << 24;
        int rgb = 0x00ffffff & baseColor;
        return a + rgb;
    }

    /**
     * Does nothing without a selected caption, because its text seeds the dialog before it opens.
     * Confirming replaces that caption's text.
     */
    @Override
    public void onDoubleClick() {
        if (selectedCaption == null) {
            return;
        }
        CaptionDialog dialog = new CaptionDialog(this, R.style.dialog,
                new CaptionDialog.CaptionDialogListener() {
                    @Override
                    public void onClick(Dialog dialog, boolean confirm) {
                        if (confirm) {
                            CaptionDialog captionDialog = (CaptionDialog) dialog;
                            // Checked again because the selection may change while the dialog is
                            // open.
                            if (selectedCaption != null) {
                                selectedCaption.setText(captionDialog.getInputText());
                            }
                        }
                        else
                            dialog.dismiss();
                    }
                }, selectedCaption.getText());
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, 1, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, -1, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    @Override
    public void onDrawTouch() {
        if (panelVisible) {
            ObjectAnimator.ofPropertyValuesHolder(binding.editCaptionTab, shownTranslation).setDuration(300).start();
            panelVisible = panelVisible ? false : true;
        }
    }
}
