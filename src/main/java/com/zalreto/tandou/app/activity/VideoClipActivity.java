/*
 * Lets the user pick a trimmed range from the first of one or more comma-separated video paths and
 * sends that range to the /my/videoEdit route. onCreate builds a Meicam timeline sized from the
 * first file's metadata and appends every path as a clip. It then builds a scrolling strip of
 * thumbnails with a SelectedCaptionView on top. Dragging the view's handles turns pixel positions
 * into clipStart and clipEnd, seeks the preview and updates the labels. Tapping the preview
 * toggles playback while a Timer posts to the handler every 100 ms to move the seek bar, and the
 * zoom buttons rebuild the strip and overlay at double or normal width.
 */
package com.zalreto.tandou.app.activity;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meicam.sdk.NvsAudioResolution;
import com.meicam.sdk.NvsClip;
import com.meicam.sdk.NvsRational;
import com.meicam.sdk.NvsStreamingContext;
import com.meicam.sdk.NvsThumbnailSequenceView;
import com.meicam.sdk.NvsTimeline;
import com.meicam.sdk.NvsVideoResolution;
import com.meicam.sdk.NvsVideoTrack;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.binding.ClipBinding;
import com.zalreto.tandou.app.util.DateUtil;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.TimelineManager;
import com.zalreto.tandou.app.util.device.WindowUtil;
import com.zalreto.tandou.app.util.device.ScreenUtil;
import com.zalreto.tandou.app.view.SelectedCaptionView;

import java.util.Timer;
import java.util.TimerTask;

import vn.tungdx.mediapicker.b.a_2;

/**
 * Registers itself as compile, playback and engine-state callback on the streaming context; of
 * those callbacks only onPlaybackEOF has a body.
 */
@Route(path = "/my/clip")
public class VideoClipActivity<SV extends ViewDataBinding> extends AppCompatActivity implements View.OnClickListener, NvsStreamingContext.CompileCallback, NvsStreamingContext.PlaybackCallback, NvsStreamingContext.StreamingEngineCallback {
    private NvsStreamingContext streamingContext;
    private ClipBinding binding;
    private String path;
    private String[] paths;
    private NvsTimeline timeline;
    private NvsVideoTrack videoTrack;
    private Timer timer;
    private TimerTask timerTask;
    private RelativeLayout previewContainer;
    private LinearLayout thumbnailContainer;
    private int screenWidth;
    private int totalWidth;
    /**
     * Starts at 50 and is halved or doubled by the zoom buttons; it sets totalWidth as timeline
     * seconds times this value, e.g. a 30 s timeline gives 1500 px at 50.
     */
    private int pixelsPerSecond = 50;
    /**
     * Bound to the main looper because it is created with the activity, so the timer thread posts
     * message 1 here instead of touching the seek bar itself; each message copies the current
     * timeline position into the seek bar.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int position = (int) streamingContext.getTimelineCurrentPosition(timeline);
                    binding.seekBar.setProgress(position);
                    break;
            }
        }

    };
    /**
     * Selected range in timeline units, where the labels divide by 1,000,000 to show seconds;
     * setupCaptionView resets both, and they are sent as clipin and clipout on save.
     */
    private int clipStart = 0;
    private int clipEnd = 0;
    /**
     * Either 1 or 2; multiplies every strip and overlay width, so zooming in doubles the pixels
     * given to the same stretch of video.
     */
    private int zoomFactor = 1;
    /**
     * Pixel width that stands for the whole value held in duration; handle positions are divided
     * by it to get times.
     */
    private long durationScale = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Must run before initTimeline, which returns false when the context is null.
        streamingContext = NvsStreamingContext.init(this, "assets:/401-25-829ee8286af5fffc9e7a5cf1531de0ec.lic", 1);
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.activity_clip, null, false);
        setContentView(binding.getRoot());
        WindowUtil.setup(this);
        path = getIntent().getStringExtra("path");
        // Every path becomes a clip, but sizing, duration, the overlay and the thumbnails all use
        // paths[0] only.
        paths = path.split(",");
        // Created before initTimeline because that method reads it back through peekInstance.
        TimelineManager.getInstance(this);
        // initTimeline has to come first, since resetProgress and addThumbnails read timeline and
        // videoTrack.
        initTimeline();
        initButtons();
        resetProgress();
        binding.nvsSurface.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int curState = streamingContext.getStreamingEngineState();
                // 0 and 4 start playback, 3 stops it
                if (curState == 0 || curState == 4) {
                    // Resumes from the current position rather than 0, so a stop and replay keeps
                    // its place.
                    streamingContext.playbackTimeline(timeline, streamingContext.getTimelineCurrentPosition(timeline), -1, 1, true, 0);
                    binding.ivPlay.setVisibility(View.GONE);
                    // Timer and task are built only when absent, so repeated taps never schedule a
                    // second task; stopPlayback nulls both so the next play builds them again.
                    if (timer == null) {
                        timer = new Timer();
                    }
                    if (timerTask == null) {
                        timerTask = new TimerTask() {
                            @Override
                            public void run() {
                                Message message = new Message();
                                message.what = 1;
                                handler.sendMessage(message);
                            }
                        };
                        timer.schedule(timerTask, 0, 100);
                    }
                } else if (curState == 3) {
                    streamingContext.stop();
                    // stop() halts the engine; stopPlayback only ends the seek bar timer.
                    stopPlayback();
                    binding.ivPlay.setVisibility(View.VISIBLE);
                }
            }
        });
        // previewContainer and thumbnailContainer live for the whole activity and are detached and
        // re-added on each zoom; turning off child clipping lets children such as the caption view
        // draw outside its bounds.
        previewContainer = new RelativeLayout(this);
        previewContainer.setClipChildren(false);
        thumbnailContainer = new LinearLayout(this);
        addThumbnails(paths);
        setupCaptionView();
    }


    /**
     * With duration above 60000 the overlay spans a 60 s window the full capture width wide;
     * otherwise the whole duration maps onto that width.
     */
    private void setupCaptionView() {
        final long duration = a_2.a(this, paths[0]);
        // Screen width minus 20 dp, doubled at zoom 2; e.g. a 1080 px screen where 20 dp is 60 px
        // gives 1020, or 2040 zoomed.
        int captureWidth = (ScreenUtil.getScreenWidth(this)- ScreenUtil.dp2px(this,20))*zoomFactor;
        binding.tvClipIn.setText("00:00");
        clipStart = 0;
        clipEnd=0;
        SelectedCaptionView selectedCaptionView=null;
        RelativeLayout.LayoutParams leftParam =null;
        if (duration>1000*60){
            binding.tvClipOut.setText("01:00");
            binding.tvDuration.setText("时长："+60+"秒");
            clipEnd= 60*1000000;
            // Smallest selection in pixels, the share of a 60 s window taken by 5 s: 1020 * 5000 /
            // 60000 = 85 px.
            int minBoundary = (int) (captureWidth * 5000L / 60000L);
            selectedCaptionView = new SelectedCaptionView(this,captureWidth);
            leftParam = new RelativeLayout.LayoutParams(captureWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
            selectedCaptionView.setMaxBoundary(captureWidth);
            selectedCaptionView.setMinboundary(minBoundary);
            // Integer division truncates: duration 150000 gives 150000/60000 = 2, so with
            // captureWidth 1020 the scale is 2040.
            durationScale = captureWidth*(duration/60000);
        }else {
            binding.tvClipOut.setText(DateUtil.formatDuration((int) (duration * 1000)));
            binding.tvDuration.setText("时长："+(int) a_2.a(this, paths[0])/1000+"秒");
            int durationMs = (int) duration;
            // duration * 1000 puts clipEnd on the same scale as the 60*1000000 used in the other
            // branch.
            clipEnd=(int) (duration*1000);
            // For example captureWidth 1020 and duration 30000 give 1020*5000/30000 = 170 px as
            // the 5 s minimum.
            int minBoundary = (int) (captureWidth * 5000L / duration);
            selectedCaptionView = new SelectedCaptionView(this,captureWidth);
            leftParam = new RelativeLayout.LayoutParams(captureWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
            selectedCaptionView.setMaxBoundary(captureWidth);
            selectedCaptionView.setMinboundary(minBoundary);
            durationScale = captureWidth;
        }
        selectedCaptionView.invalidate();
        leftParam.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftParam.leftMargin = 0;
        // previewContainer already holds thumbnailContainer from addThumbnails, so adding this
        // view afterwards places it over the thumbnails.
        previewContainer.addView(selectedCaptionView, leftParam);

        selectedCaptionView.setOnChangeListener(new SelectedCaptionView.OnLeftChangeListener() {
            @Override
            public void onChange(int left) {
                    // Maps pixels to time as left * duration / durationScale * 1000; with duration
                    // 30000 and scale 1020, left 510 gives 510*30000/1020*1000 = 15,000,000. The
                    // product is computed in long because duration is long.
                    clipStart = (int) (left * duration/durationScale * 1000);
                    LogUtil.logError("into",clipStart);
                    binding.tvClipIn.setText(DateUtil.formatDuration(clipStart));
                    // A span within 0.5 s of 60 s shows 60, a span under 5 s shows 5, otherwise
                    // whole seconds of clipEnd - clipStart; e.g. 0 to 60,000,000 gives 0 <
                    // 500,000, so 60.
                    if (60L*1000*1000-clipEnd+clipStart<500*1000){
                        binding.tvDuration.setText("时长："+(60)+"秒");
                    }else if (clipEnd-clipStart<5*1000*1000){
                        binding.tvDuration.setText("时长："+5+"秒");
                    }else {
                        binding.tvDuration.setText("时长："+(clipEnd-clipStart)/(1000*1000)+"秒");
                    }
                    // Seeking to the new start shows that frame in the preview, and the seek bar
                    // takes the same value because its max is the timeline duration in these
                    // units.
                    streamingContext.seekTimeline(timeline, clipStart, 1, 0);
                    int progress = clipStart;
                LogUtil.logError("progress",progress);
                    binding.seekBar.setProgress(progress);

            }
        });

        selectedCaptionView.setOnChangeListener(new SelectedCaptionView.OnRightChangeListener() {
            @Override
            public void onChange(int right) {
                    // Same pixel-to-time mapping as the left handle, applied to the end of the
                    // range.
                    clipEnd = (int) (right * duration/durationScale * 1000);
                    // Once the span is within 0.5 s of 60 s, the out label shows clipStart plus 60
                    // s rather than clipEnd.
                    if (60L*1000*1000-clipEnd+clipStart<500*1000){
                        binding.tvDuration.setText("时长："+(60)+"秒");
                        binding.tvClipOut.setText(DateUtil.formatDuration(clipStart+60*1000*1000));
                    }else {
                        binding.tvDuration.setText("时长："+(clipEnd-clipStart)/(1000*1000)+"秒");
                        binding.tvClipOut.setText(DateUtil.formatDuration(clipEnd));
                    }
                    // Seeks to the new end so the preview shows the last frame of the range.
                    streamingContext.seekTimeline(timeline, clipEnd, 1, 0);
                    int progress = clipEnd;
                    binding.seekBar.setProgress(progress);
            }
        });

    }

    /**
     * Starts unzoomed, with only btnBig active and white and btnSmall grey; setClickable comes
     * after setOnClickListener, which would otherwise make btnSmall clickable again.
     */
    private void initButtons() {
        binding.btnSmall.setOnClickListener(this);
        binding.btnBig.setOnClickListener(this);
        binding.tvSave.setOnClickListener(this);
        binding.tvCancel.setOnClickListener(this);
        binding.btnBig.setColorFilter(Color.WHITE);
        binding.btnSmall.setColorFilter(Color.parseColor("#999999"));
        binding.btnBig.setClickable(true);
        binding.btnSmall.setClickable(false);
    }

    /**
     * Rebuilds the scroll content as a zero-width black view followed by previewContainer, which
     * holds thumbnailContainer with one thumbnail sequence for the first clip. Widths follow the
     * same duration rule as setupCaptionView so the overlay and thumbnails line up.
     */
    private void addThumbnails(String[] paths) {
        final long duration = a_2.a(this, this.paths[0]);
        DisplayMetrics dm1 = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm1);
        screenWidth = dm1.widthPixels- ScreenUtil.dp2px(this,20);
        FrameLayout.LayoutParams scrollParam = new FrameLayout.LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT);
        View scrollTarget = new View(this);
        scrollTarget.setBackgroundColor(Color.BLACK);
        binding.scrollContent.addView(scrollTarget, scrollParam);
        // Timeline seconds times pixelsPerSecond, e.g. 30,000,000 / 1,000,000 * 50 = 1500.
        totalWidth = (int) (timeline.getDuration() / 1000000f * pixelsPerSecond);
        double factor =1;
        LinearLayout.LayoutParams containerParams = null;
        // Above 5000 and up to 60000 the strip is one zoomed screen width; above 60000 it is that
        // width times whole minutes, since 150000/60000 = 2 and 90000/60000 = 1 before the value
        // reaches the double.
        if (duration>1000*5&&duration<=1000*60){
            containerParams = new LinearLayout.LayoutParams(screenWidth*zoomFactor,LinearLayout.LayoutParams.MATCH_PARENT);
        }else if (duration>1000*60){
            factor = duration/(1000*60);
            containerParams= new LinearLayout.LayoutParams((int) (screenWidth*zoomFactor*factor),LinearLayout.LayoutParams.MATCH_PARENT);
        }
        binding.scrollContent.addView(previewContainer, containerParams);
        NvsClip nvsClip = videoTrack.getClipByIndex(0);
        if (nvsClip!=null){
            NvsThumbnailSequenceView thumbnailSequenceView = new NvsThumbnailSequenceView(this);
            thumbnailSequenceView.setMediaFilePath(paths[0]);
            thumbnailSequenceView.setStartTime(0);
            // The sequence spans the clip's trimmed length, its out point minus its in point.
            thumbnailSequenceView.setDuration(nvsClip.getOutPoint()-nvsClip.getInPoint());
            LinearLayout.LayoutParams layoutParams  = new LinearLayout.LayoutParams((int) (factor*(screenWidth*zoomFactor)),LinearLayout.LayoutParams.MATCH_PARENT);
            thumbnailContainer.addView(thumbnailSequenceView, layoutParams);
        }
        // Placed before setupCaptionView adds its overlay, which keeps the overlay drawn on top.
        previewContainer.addView(thumbnailContainer, containerParams);
    }

    /**
     * A cancelled Timer cannot be scheduled again, so both fields are nulled for the tap handler
     * to recreate.
     */
    private void stopPlayback() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
    /**
     * Sizes the preview surface and edit resolution from the first path's metadata, creates or
     * reuses the shared timeline, connects it to the live window and appends a track holding every
     * path. Returns false only when the streaming context is null.
     */
    private boolean initTimeline() {
        if (streamingContext == null) {
            return false;
        }
        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        if (paths.length > 0) {
            MediaMetadataRetriever metaDataRetr = new MediaMetadataRetriever();
            metaDataRetr.setDataSource(paths[0]);

            //处理视频角度rotation
            String rotation = metaDataRetr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION);
            // Read crosswise: videoWidthTem takes the metadata height and videoHeightTem the
            // metadata width.
            int videoWidthTem = Integer.parseInt(metaDataRetr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
            int videoHeightTem = Integer.parseInt(metaDataRetr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
            try {
                metaDataRetr.release();
            } catch (Exception e) {
                // Nothing more to do if release fails.
            }
            // Taken for 90 or 270 rotation when the metadata width exceeds the metadata height;
            // the surface then gets the rounded size directly.
            if ((rotation.equals("90") || rotation.equals("270")) && (videoHeightTem > videoWidthTem)) {
                ViewGroup.LayoutParams params = binding.nvsSurface.getLayoutParams();
                int videoWidth = videoWidthTem;
                int videoHeight = videoHeightTem;
                // Width rounds down to a multiple of 4 and height to an even number, e.g. 1082
                // becomes 1080 and 1921 becomes 1920.
                int r = videoWidth % 4;
                videoWidth = r == 0 ? videoWidth : videoWidth - r;
                r = videoHeight % 2;
                videoHeight = r == 0 ? videoHeight : videoHeight - r;
                params.height = videoHeight;
                params.width = videoWidth;
                binding.nvsSurface.setLayoutParams(params);

                videoEditRes.imageWidth = videoWidth;
                videoEditRes.imageHeight = videoHeight;
            }else {
                ViewGroup.LayoutParams params = binding.nvsSurface.getLayoutParams();
                params.width = ScreenUtil.getScreenWidth(this);
                // Keeps the aspect at full screen width: metadata 1920 wide and 1080 high on a
                // 1080 px screen gives 1080 * 1080 / 1920 = 607.
                params.height = (int) ((float) ScreenUtil.getScreenWidth(this) * (float) videoWidthTem / (float) videoHeightTem);
                binding.nvsSurface.setLayoutParams(params);

                // Swaps back, so the edit resolution uses the metadata width as width and the
                // metadata height as height.
                int videoWidth = videoHeightTem;
                int videoHeight = videoWidthTem;

                int r = videoWidth % 4;
                videoWidth = r == 0 ? videoWidth : videoWidth - r;
                r = videoHeight % 2;
                videoHeight = r == 0 ? videoHeight : videoHeight - 1;
                videoEditRes.imageWidth = videoWidth;
                videoEditRes.imageHeight = videoHeight;
            }
        }
        videoEditRes.imagePAR = new NvsRational(1, 1);
        NvsRational videoFps = new NvsRational(25, 1);
        NvsAudioResolution audioEditRes = new NvsAudioResolution();
        audioEditRes.sampleRate = 44100;
        audioEditRes.channelCount = 2;
        // timeline is null the first time, so a new one is created and stored in TimelineManager;
        // otherwise the stored timeline is used.
        if (timeline == null) {
            LogUtil.logError("timeline","null");
            timeline = streamingContext.createTimeline(videoEditRes, videoFps, audioEditRes);
            TimelineManager.peekInstance().setTimeline(timeline);
        } else {
            timeline = TimelineManager.peekInstance().getTimeline();
        }
        binding.nvsSurface.setFillMode(1);
        streamingContext.connectTimelineWithLiveWindow(timeline, binding.nvsSurface);
        streamingContext.setCompileCallback(this);
        streamingContext.setPlaybackCallback(this);
        // Appends a new track on each call, filled with every path in order.
        videoTrack = timeline.appendVideoTrack();
        for (int i = 0; i < paths.length; i++) {
            videoTrack.appendClip(paths[i]);
        }
        streamingContext.setStreamingEngineCallback(this);
        return true;
    }

    /**
     * Rewinds the preview and sets the seek bar max to the timeline duration, the same units the
     * handler and the handle seeks write.
     */
    private void resetProgress() {
        streamingContext.seekTimeline(timeline, 0, 1, 0);
        binding.seekBar.setProgress(0);
        binding.seekBar.setMax((int) timeline.getDuration());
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

    @Override
    public void onPlaybackStopped(NvsTimeline timeline) {

    }

    /**
     * Playback reached the end: show the play icon again, stop the seek bar timer and rewind to 0.
     */
    @Override
    public void onPlaybackEOF(NvsTimeline timeline) {
        binding.ivPlay.setVisibility(View.VISIBLE);
        stopPlayback();

        resetProgress();
    }

    @Override
    public void onStreamingEngineStateChanged(int state) {

    }

    @Override
    public void onFirstVideoFramePresented(NvsTimeline timeline) {

    }

    /**
     * Stops the timer and drops queued message 1, so no seek bar update runs after the activity is
     * gone.
     */
    @Override
    protected void onDestroy() {
        stopPlayback();
        handler.removeMessages(1);
        super.onDestroy();
    }

    /**
     * The two containers are reused, and a view that still has a parent cannot be added again, so
     * every level is emptied before the strip is rebuilt.
     */
    private void clearViews(){
        thumbnailContainer.removeAllViews();
        previewContainer.removeAllViews();
        binding.scrollContent.removeAllViews();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.tv_save:
                // Sends the full comma-joined path, not just paths[0], together with the selected
                // range.
                ARouter.getInstance().build("/my/videoEdit").withString("path",path).withLong("clipin",(long)clipStart).withLong("clipout",(long)clipEnd).navigation();
                finish();
                break;
            case R.id.btn_small:
                zoomFactor = 1;
                // Swaps which zoom button is active; the button for the current zoom is grey and
                // not clickable.
                if (pixelsPerSecond == 100) {
                    binding.btnBig.setColorFilter(Color.WHITE);
                    binding.btnBig.setClickable(true);
                    binding.btnSmall.setColorFilter(Color.parseColor("#999999"));
                    binding.btnSmall.setClickable(false);
                }
                // Each button is disabled at its own end, so pixelsPerSecond moves only between 50
                // and 100.
                pixelsPerSecond /= 2;
                clearViews();
                addThumbnails(paths);
                // Rebuilding the overlay also resets clipStart and clipEnd to the default range.
                setupCaptionView();
                break;
            case R.id.btn_big:
                zoomFactor = 2;
                if (pixelsPerSecond == 50) {
                    binding.btnSmall.setColorFilter(Color.WHITE);
                    binding.btnSmall.setClickable(true);
                    binding.btnBig.setColorFilter(Color.parseColor("#999999"));
                    binding.btnBig.setClickable(false);
                }
                pixelsPerSecond *= 2;
                clearViews();
                addThumbnails(paths);
                setupCaptionView();
                break;
        }
    }

}
