/*
 * Hosts a two-page pager of follow and find child pages under a line indicator, with search,
 * record and five share buttons, and runs the publish flow for a recorded post. A sticky
 * VideoPublishBean event stores the bean in publishBean and starts uploading the cover. The upload
 * callbacks on this fragment then chain the video upload (for type 1) and the publish request,
 * each filling paths into that same publishBean. Progress and results are posted as messages to
 * messageHandler, which makes every view change of the upload. On failure the bean is saved as a
 * draft keyed by its edit time; on success that draft is deleted and the returned Video becomes
 * what the share buttons share.
 */
package com.zalreto.tandou.app.fragment.find;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.activity.MainActivity;
import com.zalreto.tandou.app.adapter3.TabPagerAdapter;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.base.BaseFragment;
import com.zalreto.tandou.app.binding.FragmentFindBinding;
import com.zalreto.tandou.app.dao.DaoManager;
import com.zalreto.tandou.app.view2.ShareListener;
import com.zalreto.tandou.app.view.video.PlayerListener;
import com.zalreto.tandou.app.view.video.ProgressListener;
import com.zalreto.tandou.app.view.video.VideoListener;
import com.zalreto.tandou.app.presenter.SharePresenter;
import com.zalreto.tandou.app.presenter.video.VideoUploader;
import com.zalreto.tandou.app.requestbean.Video;
import com.zalreto.tandou.app.requestbean.VideoPublishBean;
import com.zalreto.tandou.app.requestbean.VideoPublishBeanDao;
import com.zalreto.tandou.app.resultbean.share.ShareBean;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.FileSizeUtil;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.ShareUtil;
import com.zalreto.tandou.app.util.upload.QiniuUploader;
import com.zalreto.tandou.app.view.immersive.ImmersiveHelper;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发现
 */

public class FindFragment extends BaseFragment<FragmentFindBinding> implements View.OnClickListener, View.OnLongClickListener, ShareListener, VideoListener, ProgressListener, PlayerListener {

    /**
     * File size of the video in KB, kept as text, set in startUpload and copied into publishBean.
     */
    private String videoSize;
    /**
     * Read from preferences in startUpload; share() also passes it, so it stays null until an
     * upload has started.
     */
    private String userId;
    /**
     * The post being published; set only by onEvent and read by the upload callbacks, so those
     * callbacks rely on an event having arrived first.
     */
    private VideoPublishBean publishBean;
    /**
     * Kept from startUpload so the video file can be uploaded later, once the cover step has
     * succeeded.
     */
    private File videoFile;
    private File coverFile;
    /**
     * Chosen in share() from the video type and passed to the WeChat and QQ share calls.
     */
    private String mediaType = "image";
    /**
     * Last Video returned by a successful publish; share() does nothing while it is null.
     */
    private Video video;
    private Drawable failDrawable;
    /**
     * Comma-separated file paths from the activity intent extra "paths"; these files are deleted
     * after a publish succeeds.
     */
    private String pendingPaths;
    /**
     * Draft store; rows are matched to a bean by its edit time.
     */
    private VideoPublishBeanDao publishBeanDao;
    /**
     * Built once from the saved nickname and avatar link, then attached to each published Video.
     */
    private UserBean userBean;
    /**
     * Kept as fields because the navigator adapter returns these same instances and the page
     * listener toggles their bold text.
     */
    private SimplePagerTitleView followTitleView;
    private SimplePagerTitleView findTitleView;
    private SharePresenter sharePresenter;
    /**
     * Target chosen by the last clicked share button: 1 iv_wx, 2 iv_wx_moments, 3 iv_qq, 4
     * iv_qq_zone, 5 iv_weibo; -1 until a button is clicked.
     */
    private int shareType = -1;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_find;
    }

    /**
     * Wires the buttons and builds the tabs; onVisibleLoad calls it at most once, because it
     * clears pendingLoad afterwards.
     */
    @Override
    protected void onInitListener() {
        super.onInitListener();
        binding.ivVideo.setOnClickListener(this);
        binding.ivSearch.setOnClickListener(this);
        binding.ivVideo.setOnLongClickListener(this);
        binding.ivQq.setOnClickListener(this);
        binding.ivWxMoments.setOnClickListener(this);
        binding.ivWx.setOnClickListener(this);
        binding.ivQqZone.setOnClickListener(this);
        binding.ivWeibo.setOnClickListener(this);

        initTabs();
    }

    /**
     * Gates for onVisibleLoad: the activity must exist, and the load must not have run yet.
     */
    private boolean activityCreated = false;
    private boolean pendingLoad = true;

    /**
     * Runs setup only when the fragment is visible, its activity is created and setup is still
     * pending; clearing pendingLoad at the end makes later calls return at once, so listeners and
     * tabs are not built twice.
     */
    @Override
    protected void onVisibleLoad() {
        if (!userVisible || !activityCreated || !pendingLoad) {
            return;
        }
        onInitListener();
        onInitData();
        showContent();
        pendingLoad = false;
    }

    @Override
    protected void onInitData() {
        super.onInitData();
    }

    /**
     * Registers for EventBus here, so a sticky VideoPublishBean that was already posted is
     * delivered to onEvent during this call; onDestroyView undoes the registration.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        EventBus.getDefault().register(this);

        // Sizes the statusBarFix spacer to the status bar height so the content sits below the
        // bar.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ImmersiveHelper.getStatusBarHeight(getActivity()));
        binding.statusBarFix.setLayoutParams(params);

        // Must be set before the onVisibleLoad call below, which returns early without it.
        activityCreated = true;

        sharePresenter = new SharePresenter(getActivity(), this);

        onVisibleLoad();

        publishBeanDao = DaoManager.getInstance().getVideoPublishBeanDao();
        // May be null when the intent carries no such extra; onVideoLoaded checks it with
        // TextUtils.isEmpty.
        pendingPaths = getActivity().getIntent().getStringExtra("paths");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FindFragment"); //统计页面
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, so the tracked page time covers only the span while
        // the fragment is resumed.
        MobclickAgent.onPageEnd("FindFragment");
    }

    /**
     * Builds the pager and its indicator: titles and fragmentKeys share indices, so page 0 is
     * follow and page 1 is find.
     */
    private void initTabs() {
        followTitleView = new SimplePagerTitleView(getContext());
        followTitleView.getPaint().setFakeBoldText(true);

        findTitleView = new SimplePagerTitleView(getContext());
        final List<String> titles = new ArrayList<>();
        titles.add("关注");
        titles.add("发现");
        ArrayList<String> fragmentKeys = new ArrayList<>();
        fragmentKeys.add("follow");
        fragmentKeys.add("find");
        TabPagerAdapter tabPagerAdapter = new TabPagerAdapter(getChildFragmentManager(), fragmentKeys);
        binding.viewPager.setAdapter(tabPagerAdapter);
        // A limit of titles.size() - 1, here 1, keeps both pages alive while switching between
        // them.
        binding.viewPager.setOffscreenPageLimit(titles.size() - 1);
        binding.magicIndicator.setBackgroundColor(Color.parseColor("#FFFFFF"));
        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        commonNavigator.setScrollPivotX(0.25f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Returns the shared title views rather than new ones, so the bold toggling in the
                // page listener applies to the views on screen.
                SimplePagerTitleView colorTransitionPagerTitleView;
                if (index == 0) {
                    colorTransitionPagerTitleView = followTitleView;
                } else {
                    colorTransitionPagerTitleView = findTitleView;
                }
                colorTransitionPagerTitleView.setText(titles.get(index));
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#999999"));
                colorTransitionPagerTitleView.setSelectedColor(Color.parseColor("#333333"));
                colorTransitionPagerTitleView.setTextSize(15);
                // Clicking a title selects its page; index is final so each listener keeps its own
                // tab number.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        binding.viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2);
                indicator.setLineWidth(UIUtil.dip2px(context, 35));
                indicator.setLineHeight(UIUtil.dip2px(context, 2));
                indicator.setColors(Color.parseColor("#ffc71e"));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                indicator.setRoundRadius(UIUtil.dip2px(context, 2));
                return indicator;
            }
        });
        binding.magicIndicator.setNavigator(commonNavigator);
        // Binds indicator and pager so scrolling moves the line and the title colours together.
        ViewPagerHelper.bind(binding.magicIndicator, binding.viewPager);
        // Keeps exactly one title bold: position 0 bolds follow, any other position bolds find.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 0) {
                    followTitleView.getPaint().setFakeBoldText(true);
                    findTitleView.getPaint().setFakeBoldText(false);
                } else {
                    followTitleView.getPaint().setFakeBoldText(false);
                    findTitleView.getPaint().setFakeBoldText(true);
                }

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on the find page; the listener above is attached first so the bold state can
        // follow this selection.
        binding.viewPager.setCurrentItem(1);
    }

    /**
     * Search and record buttons navigate by route; share buttons set shareType and call share(),
     * which needs a published video.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                ARouter.getInstance()
                        .build("/my/search")
                        .navigation();
                break;
            case R.id.iv_video:
                // A plain click opens recording with isShort 1; a long click passes 2.
                ARouter.getInstance()
                        .build("/my/record")
                        .withInt("isShort", 1)
                        .navigation();
                break;
            case R.id.iv_wx_moments:
                shareType = 2;
                share();
                break;
            case R.id.iv_qq:
                shareType = 3;
                share();
                break;
            case R.id.iv_wx:
                shareType = 1;
                share();
                break;
            case R.id.iv_qq_zone:
                shareType = 4;
                share();
                break;
            case R.id.iv_weibo:
                shareType = 5;
                share();
                break;
        }
    }

    /**
     * Returning true consumes the long press, so it does not also fire onClick on iv_video.
     */
    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
            case R.id.iv_video:
                ARouter.getInstance()
                        .build("/my/record")
                        .withInt("isShort", 2)
                        .navigation();
                break;
        }
        return true;
    }

    /**
     * Requests share data only for the last published video; mediaType is set first because
     * onShareLoaded reads it when the answer comes back. With no video nothing is requested,
     * though shareType keeps the clicked value.
     */
    private void share() {
        if (video != null) {
            if (video.getType() == 1) {
                mediaType = "video";
            } else {
                mediaType = "image";
            }
            sharePresenter.requestShare(1, shareType, video.getId(), "", userId);
        }
    }

    /**
     * Fills size and user into publishBean, which onEvent must already have set, then uploads only
     * the cover with the image token; the video upload is started later from onPositionChanged.
     */
    public void startUpload(String videoFilePath, String coverFilePath) {
        videoSize = String.valueOf(FileSizeUtil.getFileSize(videoFilePath, FileSizeUtil.SIZETYPE_KB));
        userId = PrefsUtil.getString(MyApplication.getInstance(), "userId", "");
        publishBean.setVideoSize(videoSize);
        publishBean.setUserId(userId);

        videoFile = new File(videoFilePath);
        coverFile = new File(coverFilePath);
        QiniuUploader.getInstance().uploadImage(coverFile, PrefsUtil.getString(getActivity(), "qnImgToken", ""), this, 0, false, false);
        // Restores the normal progress drawable, replacing the fail drawable a previous failed
        // upload may have left.
        Drawable progressDrawable = getResources().getDrawable(R.drawable.progress_bar_uploading);
        binding.pbUploading.setProgressDrawable(progressDrawable);
        binding.rlProgress.setVisibility(View.VISIBLE);
    }

    /**
     * Maps video upload progress into the 10%–100% part of the bar, since the first stage takes
     * the bottom 10%: percent 0.5 gives 0.9 * 0.5 + 0.1 = 0.55, shown as 55%.
     */
    @Override
    public void onVolumeChanged(double percent) {
        Message msg = new Message();
        msg.what = msgProgress;
        Bundle bundle = msg.getData();
        double progress = 0.9 * percent + 0.1;
        bundle.putDouble("progress", progress);
        // Sent through messageHandler so the bar is changed on the handler's thread rather than
        // the caller's.
        messageHandler.sendMessage(msg);
    }

    /**
     * Stores videoAddr as the video path and, once both video and cover paths are filled, sends
     * the publish request with the bean's fields and the current time; VideoUploader reports back
     * to this fragment.
     */
    @Override
    public void onPlayStarted(String videoAddr, int operationID) {
        publishBean.setVideoPath(videoAddr);
        if (!TextUtils.isEmpty(publishBean.getVideoPath()) && !TextUtils.isEmpty(publishBean.getCoverPath())) {
            VideoUploader videoUploader = new VideoUploader(getActivity(), this);

            videoUploader.uploadVideo(publishBean.getUserId(), publishBean.getOnlyFans(), publishBean.getType(), publishBean.getVideoPath(), publishBean.getCoverPath(), publishBean.getVideoLen(),
                    publishBean.getVideoSize(), publishBean.getImgSize(), publishBean.getRemarks(), publishBean.getLongitude(), publishBean.getLatitude(),
                    publishBean.getAddress(), System.currentTimeMillis());
        }
    }

    /**
     * Treats the call as a failed upload: shows the failure text and fail drawable, hides the
     * progress area after 1 second, and saves the bean as a failed draft.
     */
    @Override
    public void onPlayStopped(String videoAddr, int operationID) {
        Message msg = new Message();
        msg.what = msgUploadFailed;
        messageHandler.sendMessage(msg);
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = msgHidePublishing;
                msg.obj = 1;
                messageHandler.sendMessage(msg);
            }
        }, 1000);

        // The draft is inserted only when no row has the same edit time, so repeated failures of
        // one post leave a single row; database errors are only logged.
        if (publishBean != null) {
            publishBean.setIsFail(true);
            try {
                if (publishBeanDao.queryBuilder().where(VideoPublishBeanDao.Properties.EditTime.eq(publishBean.getEditTime())).list().size() == 0) {
                    publishBeanDao.insert(publishBean);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Maps the first stage into the bottom 10% of the bar: percent 0.5 gives 0.1 * 0.5 = 0.05,
     * shown as 5%, and a complete stage reaches 10%, where onVolumeChanged begins.
     */
    @Override
    public void onProgress(double percent) {
        Message msg = new Message();
        msg.what = msgProgress;
        Bundle bundle = msg.getData();
        double progress = 0.1 * percent;
        bundle.putDouble("progress", progress);
        messageHandler.sendMessage(msg);
    }

    /**
     * Records loadedPath as the cover path. For type 1 posts the video file is uploaded next with
     * the video token; for other types the same path also fills the video path and publishing is
     * requested right away.
     */
    @Override
    public void onPositionChanged(String loadedPath, int operationID) {
        publishBean.setCoverPath(loadedPath);
        if (publishBean.getType() == 1) {
            QiniuUploader.getInstance().uploadVideo(videoFile, PrefsUtil.getString(getActivity(), "qnVdoToken", ""), this, 0, false);
        } else {
            publishBean.setVideoPath(loadedPath);
            if (!TextUtils.isEmpty(publishBean.getVideoPath()) && !TextUtils.isEmpty(publishBean.getCoverPath())) {
                VideoUploader videoUploader = new VideoUploader(getActivity(), this);

                videoUploader.uploadVideo(publishBean.getUserId(), publishBean.getOnlyFans(), publishBean.getType(), publishBean.getVideoPath(), publishBean.getCoverPath(), publishBean.getVideoLen(),
                        publishBean.getVideoSize(), publishBean.getImgSize(), publishBean.getRemarks(), publishBean.getLongitude(), publishBean.getLatitude(),
                        publishBean.getAddress(), System.currentTimeMillis());
            }
        }
    }

    /**
     * Treats the call as a failed cover step: saves the bean as a failed draft first, then shows
     * the cover failure text and hides the progress area after 1 second.
     */
    @Override
    public void onStateChanged(String loadedPath, int operationID) {

        publishBean.setIsFail(true);
        try {
            if (publishBeanDao.queryBuilder().where(VideoPublishBeanDao.Properties.EditTime.eq(publishBean.getEditTime())).list().size() == 0) {
                publishBeanDao.insert(publishBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Message msg = new Message();
        msg.what = msgCoverFailed;
        messageHandler.sendMessage(msg);
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = msgHidePublishing;
                msg.obj = 1;
                messageHandler.sendMessage(msg);
            }
        }, 1000);
    }

    @Override
    public void onError(String msg) {
    }

    /**
     * Handles a successful publish: keeps the Video for sharing, deletes the files in
     * pendingPaths, attaches cached user info, posts the Video on EventBus, removes the saved
     * draft, then swaps the progress area for the share bar for 3 seconds.
     */
    @Override
    public void onVideoLoaded(Video video) {
        this.video = video;
        if (!TextUtils.isEmpty(pendingPaths)) {
            // Each path is deleted only if its file exists; for "a.mp4,b.jpg" both files are
            // removed when present.
            String[] paths = pendingPaths.split(",");
            if (pendingPaths != null && paths.length > 0) {
                for (String path : paths) {
                    File file = new File(path);
                    if (file.exists()) {
                        file.delete();
                    }
                }
            }
        }

        // User info is read from preferences on the first success only and reused afterwards.
        if (userBean == null) {
            userBean = new UserBean(PrefsUtil.getString(getActivity(), "nickname", ""), PrefsUtil.getString(getActivity(), "headLink", ""));
        }
        this.video.setUserInfo(userBean);
        // Posted after setUserInfo so subscribers receive the Video with its user info attached.
        EventBus.getDefault().post(this.video);

        if (publishBean != null) {
            try {
                // Removes any draft with this edit time, such as one stored by an earlier failure
                // of the same post; errors are only logged.
                publishBeanDao.queryBuilder().where(VideoPublishBeanDao.Properties.EditTime.eq(publishBean.getEditTime())).buildDelete().executeDeleteWithoutDetachingEntities();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // msgShowProgressBar hides the progress area and shows rlShare; msgHideProgressBar, sent
        // 3000 ms later, hides rlShare again.
        Message msg = new Message();
        msg.what = msgShowProgressBar;
        messageHandler.sendMessage(msg);
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = msgHideProgressBar;
                msg.obj = 1;
                messageHandler.sendMessage(msg);
            }
        }, 3000);
    }

    /**
     * Same handling as onPlayStopped: failure text and drawable, progress area hidden after 1
     * second, bean saved once per edit time.
     */
    @Override
    public void onFailure(String path, String errorMsg) {
        Message msg = new Message();
        msg.what = msgUploadFailed;
        messageHandler.sendMessage(msg);
        messageHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = msgHidePublishing;
                msg.obj = 1;
                messageHandler.sendMessage(msg);
            }
        }, 1000);

        publishBean.setIsFail(true);
        try {
            if (publishBeanDao.queryBuilder().where(VideoPublishBeanDao.Properties.EditTime.eq(publishBean.getEditTime())).list().size() == 0) {
                publishBeanDao.insert(publishBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Message codes for messageHandler; each what value selects one view change in handleMessage.
     */
    public final int msgProgress = 1;
    public final int msgUploadFailed = 2;
    public final int msgCoverFailed = 3;
    public final int msgHideProgressBar = 4;
    public final int msgHidePublishing = 5;
    public final int msgShowProgressBar = 6;
    /**
     * Built with the no-argument Handler constructor, so messages run on the looper of the thread
     * that creates the fragment; every upload view change goes through it.
     */
    private Handler messageHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case msgHideProgressBar:
                    binding.rlShare.setVisibility(View.GONE);
                    break;
                case msgHidePublishing:
                    binding.rlProgress.setVisibility(View.GONE);
                    break;
                case msgProgress:
                    Bundle bundle = msg.getData();
                    double percent = bundle.getDouble("progress");
                    LogUtil.logError("percent", percent + "");
                    // The fraction becomes a whole percent by truncation: 0.555 gives 55.
                    int percent1 = (int) (100 * percent);
                    binding.pbUploading.setProgress(percent1);
                    binding.tvProgress.setText("视频上传中..." + percent1 + "%");
                    break;
                case msgCoverFailed:
                    // The fail drawable stays until startUpload sets the normal drawable again.
                    failDrawable = getResources().getDrawable(R.drawable.progress_bar_uploading_fail);
                    binding.pbUploading.setProgressDrawable(failDrawable);
                    binding.tvProgress.setText("上传封面失败");
                    break;
                case msgUploadFailed:
                    failDrawable = getResources().getDrawable(R.drawable.progress_bar_uploading_fail);
                    binding.pbUploading.setProgressDrawable(failDrawable);
                    binding.tvProgress.setText("上传失败");
                    break;
                // Success state: the progress area gives way to the share bar.
                case msgShowProgressBar:
                    binding.rlProgress.setVisibility(View.GONE);
                    binding.rlShare.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Undoes the registration from onActivityCreated; EventBus rejects registering the same
     * subscriber twice, so a recreated view could not register otherwise.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Sticky and on the main thread, so a VideoPublishBean posted before registration still
     * arrives. It switches MainActivity to its home tab and this pager to the find page, stores
     * the bean, and starts the upload only when both the video link and the cover link are
     * non-empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(VideoPublishBean videoPublishBean) {
        MainActivity mainActivity = (MainActivity) getActivity();
        if (mainActivity != null) {
            mainActivity.showHomeTab();
            binding.viewPager.setCurrentItem(1);
        }
        publishBean = videoPublishBean;
        String videoPath = publishBean.getVideoLink();
        String coverPath = publishBean.getCoverLink();
        if (!TextUtils.isEmpty(videoPath) && !TextUtils.isEmpty(coverPath)) {
            startUpload(videoPath, coverPath);
        }

    }

    /**
     * Sends the loaded share data to the target in shareType. WeChat and Weibo targets first load
     * the bean's image as a Bitmap with Glide and share from onResourceReady; QQ and QQ Zone share
     * the bean directly. Any other shareType value does nothing.
     */
    @Override
    public void onShareLoaded(final ShareBean shareBean) {
        switch (shareType) {
            case 1:
                Glide.with(getActivity())
                        .asBitmap()
                        .load(shareBean.getImage())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                // Last argument is 0 for shareType 1 (iv_wx) and 1 for shareType 2
                                // (iv_wx_moments); that is the only difference between these two
                                // cases.
                                ShareUtil.getInstance().shareToWeChat(shareBean, bitmap, mediaType, 0);
                            }
                        });
                break;
            case 2:
                Glide.with(getActivity())
                        .asBitmap()
                        .load(shareBean.getImage())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                ShareUtil.getInstance().shareToWeChat(shareBean, bitmap, mediaType, 1);
                            }
                        });
                break;
            case 3:
                ShareUtil.getInstance().shareToQQ(getActivity(), shareBean, mediaType);
                break;
            case 4:
                // The only target called without mediaType.
                ShareUtil.getInstance().shareToQzone(getActivity(), shareBean);
                break;
            case 5:
                Glide.with(getActivity())
                        .asBitmap()
                        .load(shareBean.getImage())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                                ShareUtil.getInstance().shareToWeibo(getActivity(), shareBean, bitmap);
                            }
                        });
                break;
        }
    }
}
