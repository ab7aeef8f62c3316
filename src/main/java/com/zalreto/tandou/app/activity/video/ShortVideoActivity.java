/*
 * Shows videos from the launch intent full screen, one per horizontal page, and sends taps on each
 * page's controls to network helpers. onCreate sets up the window, push service, dialogs and
 * helpers, then the views; loadIntentData must run after initViews because it uses the adapter and
 * RecyclerView. When a swipe settles on a new item, the adapter refreshes the old and new
 * positions and comments for that video are requested. Scrolling near the end loads the next page,
 * and only its type-1 videos are appended in onVideoListLoaded. Follow results come back through
 * the view callbacks and show a tip dialog.
 */
package com.zalreto.tandou.app.activity.video;

import android.app.Dialog;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.igexin.sdk.PushManager;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.dialog.ActionSheetDialog;
import com.zalreto.tandou.app.dialog.CaptionDialog;
import com.zalreto.tandou.app.dialog.ReportDialog;
import com.zalreto.tandou.app.dialog.ConfirmDialog;
import com.zalreto.tandou.app.view.social.SocialReportListener;
import com.zalreto.tandou.app.contract.video.ContactView;
import com.zalreto.tandou.app.contract.video.LaudView;
import com.zalreto.tandou.app.contract.video.VideoCommentListView;
import com.zalreto.tandou.app.contract.video.VideoDeleteView;
import com.zalreto.tandou.app.contract.video.VideoListView;
import com.zalreto.tandou.app.contract.video.VideoPlayView;
import com.zalreto.tandou.app.presenter.user.ReportManager;
import com.zalreto.tandou.app.video.api.FollowToggler;
import com.zalreto.tandou.app.video.api.VideoCommentLoader;
import com.zalreto.tandou.app.video.api.VideoDeleter;
import com.zalreto.tandou.app.video.api.VideoLikeManager;
import com.zalreto.tandou.app.presenter.video.VideoListLoader;
import com.zalreto.tandou.app.video.api.VideoPlayReporter;
import com.zalreto.tandou.app.requestbean.Video;
import com.zalreto.tandou.app.resultbean.video.CommentBean;
import com.zalreto.tandou.app.resultbean.video.VideoListBean;
import com.zalreto.tandou.app.service.DemoIntentService;
import com.zalreto.tandou.app.service.DemoPushService;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.view.immersive.ImmersiveHelper;
import com.zalreto.tandou.app.view.videoplay.BaseSwipeLayout;
import com.zalreto.tandou.app.view.videoplay.VideoPlayer;

import java.util.ArrayList;
import java.util.List;

/**
 * Each helper is built with this activity as both context and callback target, so the request
 * results arrive on the interface methods implemented below.
 */
public class ShortVideoActivity extends AppCompatActivity implements VideoAdapter.ItemChildClickListener, SocialReportListener,
        VideoCommentListView, ContactView,LaudView ,VideoDeleteView,VideoListView,VideoPlayView{
    ActivityHelper helper=new ActivityHelper();
    private RecyclerView videoRecyclerView;
    private LinearLayoutManager layoutManager;
    private VideoAdapter adapter;
    private List<Video> videos = new ArrayList<>();
    private List<Video> newVideos = new ArrayList<>();
    private  VideoListLoader videoListPresenter;
    private   BaseSwipeLayout swipeLayout;
    /**
     * Server page index. It starts from the intent's "page" extra, which defaults to 0, and is
     * incremented just before each load.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Adapter position of the page now on screen. It is compared with the last visible item to
     * tell when a swipe has moved to another video.
     */
    private int currentPosition;
    /**
     * Item count at which the last load was started. A new request goes out only after appended
     * items raise the count, so repeated onScrolled calls at the same end don't ask for one page
     * twice.
     */
    int loadedCount=0;
    private Video currentVideo;
    private  VideoCommentLoader commentPresenter;
    private String userId;
    private int listType;
    /**
     * Only read in this class, so every comment request asks for page 1.
     */
    private int commentPage = 1;
    private Handler handler;
    private AudioManager audioManager;
    private com.maning.mndialoglibrary.b_2 tipDialog;
    private com.maning.mndialoglibrary.a_2 loadingDialog;
    private VideoDeleter deletePresenter;
    private ReportManager reportPresenter;
    /**
     * Set only when the tapped video has user info; otherwise it keeps the value from an earlier
     * tap, and that value decides which action sheet opens.
     */
    private boolean isSelfVideo=false;
    private VideoPlayer videoPlayer;
    private VideoLikeManager collectPresenter;
    private VideoPlayReporter watchRecordPresenter;
    private FollowToggler followPresenter;
    private int currentIndex;//当前视频展示位置

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        ImmersiveHelper.apply(this);
        //个推
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);
        tipDialog = new com.maning.mndialoglibrary.b_2.a_2(this).a();
        loadingDialog = new com.maning.mndialoglibrary.a_2.a_3(this).a(false).a();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Must come before initViews, whose findViewById calls need the inflated layout.
        setContentView(R.layout.activity_short_video);
        // Falls back to an empty string when nothing is stored, and that value goes unchanged into
        // every request.
        userId = PrefsUtil.getString(MyApplication.getInstance(), "userId", "");
        // initPresenters must run first: initViews hands watchRecordPresenter to the adapter,
        // which would get null if the order were swapped.
        initPresenters();
        initViews();
        loadIntentData();
    }

    private void initPresenters() {
        videoListPresenter = new VideoListLoader(this,this);
        watchRecordPresenter = new VideoPlayReporter(this,this);
        followPresenter = new FollowToggler(this,this);
        deletePresenter = new VideoDeleter(this,this);
        reportPresenter = new ReportManager(this,this);
        commentPresenter = new VideoCommentLoader(this,this);
        collectPresenter = new VideoLikeManager(this,this);
    }


    @SuppressWarnings("unchecked")
    private void loadIntentData() {

        // The received list is copied into videos, the same list the adapter is given below, so
        // later appends change what the adapter shows.
        List<Video> intentVideos = getIntent().getParcelableArrayListExtra("datas");
        if (videos != null) {
            videos.clear();
            videos.addAll(intentVideos);
        }

        currentPosition = getIntent().getIntExtra("position", 0);
        page = getIntent().getIntExtra("page",0);
        listType = getIntent().getIntExtra("type",0);
        // After jumping to the start position, refreshItems is called with 0 as the previous
        // position and the start position as the new one. This matches the old/new pair used in
        // the scroll listener.
        adapter.updateVideos(videos);
        videoRecyclerView.scrollToPosition(currentPosition);
        adapter.refreshItems(0, currentPosition);
    }

    private void initViews() {
        handler = new Handler();
        swipeLayout = (BaseSwipeLayout) findViewById(R.id.swipe_layout);
        //设置边缘距离
        swipeLayout.setSwipeEdge(1);
       // A completed swipe gesture on the layout closes the activity.
       swipeLayout.setOnFinishScroll(new BaseSwipeLayout.OnFinishScrollListener() {
            @Override
            public void onFinishScroll() {
                finish();
            }
        });
        videoRecyclerView = (RecyclerView) findViewById(R.id.rv_video);
        // A horizontal list combined with the PagerSnapHelper below makes each swipe settle on
        // exactly one video.
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        videoPlayer = new VideoPlayer(this);
        adapter = new VideoAdapter(this, handler,videoPlayer);
        adapter.setItemClickListener(this);
        adapter.setReportListener(watchRecordPresenter);
        videoRecyclerView.setLayoutManager(layoutManager);
        videoRecyclerView.setAdapter(adapter);

        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(videoRecyclerView);
        videoRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Shared by both callbacks of this listener. onScrolled fills them and
            // onScrollStateChanged overwrites lastVisible.
            int totalCount = 0;
            int lastVisible = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                int visItem = layoutManager.findLastVisibleItemPosition();
                // Acts only once scrolling has stopped, after the snap, and only when the settled
                // item differs from the current one. Small drags that snap back do nothing.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && visItem != currentPosition) {
                    adapter.refreshItems(currentPosition, visItem);
                    currentVideo = videos.get(visItem);
                    commentPresenter.loadComments(currentVideo.getId(),commentPage+"",String.valueOf(pageSize),userId);

                    // Updated after the refresh, so the next swipe compares against the page now
                    // showing.
                    currentPosition = visItem;
                }
                lastVisible = layoutManager == null ? 0 : visItem;

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int visibleItemCount = recyclerView.getChildCount();
                totalCount = layoutManager == null ? 0 : layoutManager.getItemCount();
                lastVisible = layoutManager == null ? 0 : layoutManager.findLastVisibleItemPosition();
                // Example: with 21 items, the check needs a sum of 20. One child visible at
                // position 19, or two children visible mid-swipe with the last at 18, both trigger
                // a load.
                if (lastVisible + visibleItemCount == (totalCount-1)){
                    //不重复加载
                    if (loadedCount < totalCount) {
                        // Example: loadedCount 0 and totalCount 21 set loadedCount to 21 and move
                        // page on by one. Further scrolling at 21 items is skipped until new rows
                        // arrive.
                        loadedCount = totalCount;
                        page++;
                        loadVideos();
                    }
                }
            }
        });


    }

    public void loadVideos(){

        // listType 0 asks for the general list; any other value asks for the typed list. Both send
        // page and pageSize as strings.
        if (listType == 0) {
            videoListPresenter.loadVideoList(userId, String.valueOf(page), String.valueOf(pageSize));
        }else {
            videoListPresenter.loadVideoListByType(userId, String.valueOf(page), String.valueOf(pageSize));
        }


    }

    private int insertStart;

    @Override
    public void onVideoListLoaded(VideoListBean bean) {
        List<Video> data=null;
        // The list is read from the field that matches the request made in loadVideos.
        if (listType == 0) {
            data = bean.getData();
        }else {
            data = bean.getVideoList();
        }
        // A result for page 1 is dropped, since the first screenful comes from the intent. With
        // the default page 0, the first scroll-triggered load asks for page 1 and its result is
        // ignored here.
        if (page != 1) {
            if (data != null && data.size() > 0) {
                // Captured before addAll so the inserted range starts at the first new row.
                // Example: 20 shown and 3 type-1 videos among those returned gives an insert at 20
                // with count 3.
                insertStart = videos.size();
                newVideos.clear();
                for (int i = 0; i < data.size(); i++) {
                    // Only items of type 1 are kept; other types in the response are skipped.
                    if (data.get(i).getType() == 1) {
                        newVideos.add(data.get(i));
                    }
                }
                videos.addAll(newVideos);
                adapter.notifyItemRangeInserted(insertStart, newVideos.size());
        }

        }

    }






    @Override
    public void onVideoListFailed(String result, String tag) {

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (videoPlayer != null) {
            // removeAllViews clears every child of the player's parent, not just the player. The
            // global GSY player is then released so nothing keeps playing after the activity is
            // gone.
            ViewGroup parent = ((ViewGroup) videoPlayer.getParent());
            if (parent != null) {
                parent.removeAllViews();
            }
            videoPlayer = null;
        }
        GSYVideoManager.instance().releaseMediaPlayer();
        GSYVideoPlayer.releaseAllVideos();

}

    @Override
    protected void onPause() {
        super.onPause();
        // Playback runs through the shared GSYVideoManager instance, so pausing and resuming it
        // here ties playback to the activity lifecycle.
        GSYVideoManager.instance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GSYVideoManager.instance().onResume();
    }

    @Override
    public void onChildClick(int viewId, int position) {

        // Kept even when the position is out of range, because onFollowSuccess later animates the
        // cover at this index.
        currentIndex = position;
        Video video = null;
        if (videos != null && videos.size() > 0) {
            // With an empty list, video stays null. The back, profile and follow cases check for
            // null; the collect and report cases do not.
            if (position >= videos.size()) return;
            video = videos.get(position);
            if (video.getUserInfo()!=null){
                isSelfVideo = TextUtils.equals(userId,video.getUserInfo().getUserId());
            }
        }
        switch (viewId) {
            case R.id.iv_back:
               //返回之前上传记录当前视频播放的位置以及播放总时间
                if (video != null && videoPlayer != null) {
                    // Progress is treated as a percentage. Example: length "60" and progress 25
                    // give 0.25 and 15 seconds, which is over 5, so "15.0" and "0.25" are
                    // reported.
                    int progress = videoPlayer.getProgress();
                    String videoLen = video.getVideoLen();
                    String videoId = video.getId();
                    if (!TextUtils.isEmpty(video.getVideoLen())) {
                        try {
                            double videoLenDouble = Double.parseDouble(videoLen);
                            double progressDouble = (double) progress / 100;
                            double playTime = videoLenDouble * progressDouble;
                            //播放时间大于5秒上传记录
                            if (watchRecordPresenter != null && playTime > 5) {
                                watchRecordPresenter.reportPlay(videoId, userId, videoLen, String.valueOf(playTime), String.valueOf(progressDouble));
                            }
                        } catch (Exception e) {
                        }
                    }
                }
                finish();
                break;
            case R.id.iv_self:
                if (video != null && video.getUserInfo() != null) {
                    // Opens the uploader's profile page through ARouter, passing the nickname,
                    // user id, avatar and a fixed type "1".
                    ARouter.getInstance().build("/my/user_info")
                            .withString("name", video.getUserInfo().getNickname())
                            .withString("chatId", video.getUserInfo().getUserId())
                            .withString("type", "1")
                            .withString("avatar", video.getUserInfo().getHeadLink())
                            .navigation();
                }
                break;
            case R.id.rl_collect:
                // Only runs the cover animation; no request is made.
                adapter.animateCoverOut(currentIndex);
                break;
            case R.id.tv_follow://关注
                if (video != null) {
                    followPresenter.follow(userId, video.getUserId(), "1", "add");
                }
                break;
            case R.id.rl_report://更多
                // Passes isSelfVideo, which may still hold a previous tap's value if this video
                // has no user info.
                showMoreDialog(isSelfVideo,video);
                break;
        }

    }
    private void showMoreDialog(boolean isSelf,Video video) {
        // The sheet is built for own or others' videos. tv_1 means delete for the viewer's own
        // video and report otherwise.
        final ActionSheetDialog dialog = ActionSheetDialog.newInstance(isSelf);
        dialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                switch (view.getId()) {
                    case R.id.tv_1:
                        if (isSelf) {
                            // Deletion waits for a confirm dialog. The positive button sends the
                            // delete request; either button dismisses it.
                            new ConfirmDialog(ShortVideoActivity.this, R.style.dialog, new CaptionDialog.CaptionDialogListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean positiveClick) {
                                    if (positiveClick) {
                                        deletePresenter.deleteVideo(userId, video.getId());
                                        dialog.dismiss();
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            }, "是否删除该作品？", "", "取消", "删除").show();
                        } else {
                            showReportDialog(video);
                        }
                        break;
                }
            }

        });
        dialog.show(getSupportFragmentManager(), "");
    }
    /**
     * Maps tv_1 to tv_4 onto report reason codes 1 to 4. The dialog closes before the request is
     * sent.
     */
    private void showReportDialog(final Video video) {
        final ReportDialog dialog = ReportDialog.getInstance();
        dialog.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                switch (view.getId()) {
                    case R.id.tv_1:
                        reportVideo(1, video);
                        break;
                    case R.id.tv_2:
                        reportVideo(2, video);
                        break;
                    case R.id.tv_3:
                        reportVideo(3, video);
                        break;
                    case R.id.tv_4:
                        reportVideo(4, video);
                        break;
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }
    private void reportVideo(int i, Video video) {
        // String concatenation turns a null uploader id into the text "null" rather than failing.
        reportPresenter.reportUser(userId, video.getUserId()+"", video.getId(), i, "video");
    }

    @Override
    public void onCommentsFailed(String result, String tag) {

    }

    @Override
    public void onFollowSuccess(String msg, String tag) {
        // currentIndex is the last tapped position, which for a follow is the item whose follow
        // button was pressed.
        adapter.animateCoverOut(currentIndex);
        showTip("关注成功", true);
    }

    @Override
    public void onFollowFailure(String result, String tag) {
        showTip("关注失败", false);
    }

    @Override
    public void onVideoDeleted() {
    }

    @Override
    public void onRequestFinished() {

    }

    @Override
    public void onCommentsLoaded(CommentBean commentBean) {

    }

    @Override
    public void onLaudFailed(String result, String tag) {

    }

    @Override
    public void onDeleteFailed(String result, String tag) {

    }

    @Override
    public void onReportSuccess(String msg, String tag) {

    }

    @Override
    public void onReportFailure(String msg, String tag) {

    }

    @Override
    public void onRequestFailed(String result, String tag) {

    }

    @Override
    public void onVideosLoaded(List<Video> videos) {

    }

    //加载或等待框
    public void showLoading(String msg) {
        // Skips the call once the activity has started finishing.
        if (!this.isFinishing()) {
            loadingDialog.a(msg);
        }
    }

    //消除加载等待框
    public void dismissLoading() {
        if (!this.isFinishing()) {
            loadingDialog.a();
        }
    }
    /**
     * 显示提示框
     *
     * @param message 提示信息
     * @param isOk    true显示正确的图片  false显示错误的图片
     */
    public void showTip(String message, boolean isOk) {
        // The flag only picks the ok or error icon; the message is passed through unchanged.
        if (!this.isFinishing()) {
            if (isOk) {
                tipDialog.a(message, getResources().getDrawable(R.mipmap.mn_icon_dialog_ok));
            } else {
                tipDialog.a(message, getResources().getDrawable(R.mipmap.mn_icon_dialog_error));
            }
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Volume keys change the music stream, showing the system volume UI and a sound. Returning
        // true consumes them; all other keys go to the default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }
    private InputMethodManager inputMethodManager;
}
