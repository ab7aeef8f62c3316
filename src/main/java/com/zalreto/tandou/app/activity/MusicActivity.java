/*
 * Lets the user pick a music track: it shows channel tabs for browsing and a paged, searchable
 * track list, plays a preview of the tapped track, and on confirm either returns a stored track at
 * once or downloads it first. It then finishes with result code 2, carrying the file path and the
 * Mp3Info. Channel and search results arrive through the MusicChannelListener and Mp3Listener
 * callbacks of the two helpers. Downloads run on a worker thread and report to DownloadHandler on
 * the main thread. The sbProgress seek bar is shared: MediaPlayerController gets it for playback,
 * while the download path overwrites its max and progress. onItemClick must set selectedMp3 and
 * musicLink before tv_confirm does anything, and CodeEvents posted on EventBus decide when that
 * selection is cleared.
 */
package com.zalreto.tandou.app.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.ChannelNameAdapter;
import com.zalreto.tandou.app.adapter.ChannelPagerAdapter;
import com.zalreto.tandou.app.adapter.MusicAdapter;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityEditMusicBinding;
import com.zalreto.tandou.app.dao.DaoManager;
import com.zalreto.tandou.app.event.CodeEvent;
import com.zalreto.tandou.app.fragment.music.DownloadProgressListener;
import com.zalreto.tandou.app.fragment.music.FileDownloader;
import com.zalreto.tandou.app.music.Mp3SearchHelper;
import com.zalreto.tandou.app.music.MusicChannelHelper;
import com.zalreto.tandou.app.resultbean.music.Mp3Info;
import com.zalreto.tandou.app.resultbean.music.Mp3InfoDao;
import com.zalreto.tandou.app.resultbean.music.MusicChannelBean;
import com.zalreto.tandou.app.util.KeyboardUtil;
import com.zalreto.tandou.app.util.MediaPlayerController;
import com.zalreto.tandou.app.view.music.MusicChannelListener;
import com.zalreto.tandou.app.view.music.Mp3Listener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicActivity extends BaseActivity<ActivityEditMusicBinding> implements OnClickListener, MusicAdapter.OnItemClickListener, MusicChannelListener, Mp3Listener {

    private static final String TAG = MusicActivity.class.getSimpleName();
    /**
     * Fixed names that back channelNames, which only feeds tabAdapter; the tabs actually displayed
     * are built from channels in initTabs.
     */
    private static final String[] VERSION_NAMES = {
            "CUPCAKE", "DONUT", "ECLAIR", "GINGERBREAD",
            "HONEYCOMB", "ICE_CREAM_SANDWICH", "JELLY_BEAN",
            "KITKAT", "LOLLIPOP", "M", "NOUGAT"
    };
    private Mp3SearchHelper searchPresenter;
    private MusicAdapter musicAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Most recent download, kept so cancelDownload can stop it; null until a confirm needs a
     * download.
     */
    private DownloadTask downloadTask;
    private MusicChannelHelper channelPresenter;
    private ChannelPagerAdapter pagerAdapter;
    /**
     * Built in onInitData around sbProgress; every playback path checks it and its mediaPlayer for
     * null before loading a source.
     */
    private MediaPlayerController player;
    /**
     * Track last tapped in the search list; tv_confirm does nothing while it is null, and after a
     * download DownloadHandler stores its local path and saves it.
     */
    private Mp3Info selectedMp3;
    /**
     * 进度窗
     */
    private com.maning.mndialoglibrary.a_2 downloadDialog;
    /**
     * 文件名
     */
    private String fileName;
    /**
     * Directory ending in a separator, built on confirm; saveDir + fileName is the path returned
     * in the "music" extra.
     */
    private String saveDir;
    private Mp3InfoDao mp3Dao;
    private List<String> channelNames = Arrays.asList(VERSION_NAMES);
    private List<MusicChannelBean> channels = new ArrayList<>();
    private ChannelNameAdapter tabAdapter = new ChannelNameAdapter(channelNames);//频道的适配器
    /**
     * Passed to every setResult call, whether the user chooses no music, a stored track or a
     * freshly downloaded one.
     */
    private int resultCode = 2;//回传的code
    /**
     * Remote link of the selected track; while it is empty, tv_confirm is ignored.
     */
    private String musicLink = "";
    private List<Mp3Info> loadedMusic = new ArrayList<>();
    private List<Mp3Info> searchList = new ArrayList<>();//搜索到的音乐列表
    private List<Mp3Info> downloadedList = new ArrayList<>();//已下载
    /**
     * Created with the activity on the main thread, so the default Handler constructor binds it to
     * the main looper and download messages are handled where views may be touched.
     */
    private Handler handler = new DownloadHandler();
    private AudioManager audioManager = null;
    private String searchKeyword = "";
    /**
     * Page for the next request; onMp3Loaded replaces searchList for page 1 and appends for any
     * higher page.
     */
    private int pageIndex = 1;//当前页数
    private int pageSize = 20;//每页显示条数
    /**
     * Read from the "type" intent extra, default 1, and forwarded to every search and to
     * ChannelPagerAdapter.
     */
    private int contentType = 1;

    /**
     * Selected index in searchList, or -1 when nothing is selected.
     */
    private int position = -1;
    private int previousPosition = -1;
    /**
     * onItemClick posts stopEventCode, and onEvent ignores that code, so a new selection is not
     * wiped by its own event; eventCode (default -3, changeable through setEventCode) is posted on
     * every keyword change and does clear the selection.
     */
    private int stopEventCode = -2;
    private int eventCode = -3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_music);
        // Registered before anything can post, and unregistered in onDestroy.
        EventBus.getDefault().register(this);
        channelPresenter = new MusicChannelHelper(this, this);
        searchPresenter = new Mp3SearchHelper(this, this);
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        contentType = getIntent().getIntExtra("type", 1);
        setTitle("音乐");
        setRightText("无音乐");
        showContent();
        initDao();

        // Results come back through onChannelsLoaded or onError, and both of them build the tabs.
        channelPresenter.loadChannels();

        onInitData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeEvent event) {
        if (stopEventCode != event.getCode()) {
            position = -1;
            if (null != musicAdapter) {
                musicAdapter.setSelection(position, 0);
            }
        }
    }

    public void setEventCode(int code) {
        eventCode = code;
    }

    public void initDao() {
        mp3Dao = DaoManager.getInstance().getMp3InfoDao();
    }

    /**
     * Expects channels to already hold the downloaded channel at index 0. It builds the pager over
     * channels and gives each channel a coloured title that jumps to its page.
     */
    private void initTabs() {
        pagerAdapter = new ChannelPagerAdapter(getSupportFragmentManager(), channels,contentType);
        contentBinding.viewPager.setAdapter(pagerAdapter);

        contentBinding.magicIndicator.setBackgroundColor(Color.WHITE);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setScrollPivotX(0.35f);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against a null list so the navigator reports zero tabs instead of
                // throwing.
                return channels == null ? 0 : channels.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffc71e"));
                simplePagerTitleView.setText(channels.get(index).getTypeName());
                simplePagerTitleView.setTextSize(15);
                simplePagerTitleView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        contentBinding.viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(Color.parseColor("#ffc71e"));
                return indicator;
            }
        });
        contentBinding.magicIndicator.setNavigator(commonNavigator);
        // Keeps the indicator and the pager in step in both directions: swiping moves the
        // indicator, and tapping a title moves the pager.
        ViewPagerHelper.bind(contentBinding.magicIndicator, contentBinding.viewPager);
        // Opens on index 1, so the first loaded channel is shown rather than the 已下载 tab at index
        // 0.
        contentBinding.viewPager.setCurrentItem(1);
    }

    @Override
    protected void onInitData() {
        super.onInitData();

        player = new MediaPlayerController(contentBinding.sbProgress);
        contentBinding.sbProgress.setOnSeekBarChangeListener(new SeekBarListener());
        contentBinding.tvConfirm.setOnClickListener(this);
        contentBinding.tvCancel.setOnClickListener(this);
        contentBinding.rlOutSearch.setOnClickListener(this);
        binding.tvRight.setOnClickListener(this);
        contentBinding.keyWord.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                searchKeyword = s.toString().trim();
                CodeEvent codeEvent = new CodeEvent(eventCode);
                EventBus.getDefault().post(codeEvent);
                if (searchKeyword.length() > 0) {
                    if (searchPresenter != null) {
                        pageIndex = 1;
                        searchPresenter.searchMp3(pageIndex, pageSize, searchKeyword, contentType);
                    }
                } else {
                    // An empty or all-space keyword starts no search; it only stops the refresh
                    // indicator and empties the list.
                    contentBinding.rvSearch.refreshComplete();
                    searchList.clear();
                    musicAdapter.setMusicList(searchList);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        musicAdapter = new MusicAdapter(this, loadedMusic);
        musicAdapter.setOnItemClickListener(this);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        contentBinding.rvSearch.setLayoutManager(layoutManager);
        contentBinding.rvSearch.setAdapter(musicAdapter);
        // Refresh restarts at page 1. Load-more increments the page before requesting, so
        // onMp3Loaded sees pageIndex above 1 and appends; after two load-mores, page 3 is
        // requested.
        contentBinding.rvSearch.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {//下拉刷新
                pageIndex = 1;
                searchPresenter.searchMp3(pageIndex, pageSize, searchKeyword, contentType);
            }

            @Override
            public void onLoadMore() {//上拉加载
                pageIndex++;
                searchPresenter.searchMp3(pageIndex, pageSize, searchKeyword, contentType);
            }
        });
    }

    @Override
    public void onChannelsLoaded(List<MusicChannelBean> channels) {//频道的tabs
        // A null or empty result leaves channels untouched and builds no tabs.
        if (null != channels && channels.size() > 0) {
            // Prepends a channel with id 0 named 已下载, so the downloaded tab is always index 0
            // ahead of the loaded channels.
            MusicChannelBean bean = new MusicChannelBean(0, "已下载");
            this.channels.add(bean);
            this.channels.addAll(channels);
            initTabs();
            pagerAdapter.setChannels(this.channels);
        }
    }

    /**
     * Never returns null: it returns the stored records, or a new empty list when there are no
     * rows or the query throws.
     */
    private List<Mp3Info> queryDownloadedMusic() {
        List<Mp3Info> mp3List;
        try {
            mp3List = mp3Dao.queryBuilder().list();
            if (null != mp3List && mp3List.size() > 0) {
                return mp3List;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        mp3List = new ArrayList<>();
        return mp3List;
    }

    @Override
    public void onMp3Loaded(List<Mp3Info> mp3) {

        // Stops the pull or load indicator first, whatever the result holds.
        contentBinding.rvSearch.refreshComplete();

        List<Mp3Info> mp3List = queryDownloadedMusic();
        int dSize = mp3List.size();

        if (pageIndex == 1) {
            if (null != mp3 && mp3.size() > 0) {
                searchList.clear();
                for (int i = 0; i < mp3.size(); i++) {
                    for (int k = 0; k < dSize; k++) {
                        if (TextUtils.equals(mp3.get(i).getMusicLink(), mp3List.get(k).getMusicLink())) {
                            mp3.get(i).setStatus(2);
                        }
                    }
                    searchList.add(mp3.get(i));
                }
                musicAdapter.setMusicList(searchList);
            } else {
                searchList.clear();
                musicAdapter.setMusicList(searchList);
            }
        } else {
            if (null != mp3 && mp3.size() > 0) {
                for (int i = 0; i < mp3.size(); i++) {
                    for (int k = 0; k < dSize; k++) {
                        if (TextUtils.equals(mp3.get(i).getMusicLink(), mp3List.get(k).getMusicLink())) {
                            mp3.get(i).setStatus(2);
                        }
                    }
                    searchList.add(mp3.get(i));
                }
                musicAdapter.setMusicList(searchList);
            }
        }
    }

    /**
     * 加载出错
     */
    @Override
    public void onFailure(String response, String throwable) {

        // Only stops the indicator; searchList and pageIndex keep their current values.
        contentBinding.rvSearch.refreshComplete();
    }

    @Override
    public void onError(String throwable) {
        //出错时只添加已下载音乐频道
        MusicChannelBean bean = new MusicChannelBean(0, "已下载");
        channels.add(bean);
        initTabs();
        pagerAdapter.setChannels(channels);
    }

    /**
     * Picks a source and hands it to player.loadSource on a new thread each time. Status 2 always
     * uses the remote link. Otherwise a local path that exists as a regular file is used, and a
     * blank local path or a missing file falls back to the remote link. Nothing plays when player
     * or its mediaPlayer is null.
     */
    public void playMusic(final Mp3Info mp3Info) {

        int status = mp3Info.getStatus();
        final String link = mp3Info.getMusicLink();
        final String local = mp3Info.getLocal();
        if (status == 2) {//在线试听
            if (player != null && player.mediaPlayer != null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        player.loadSource(link);
                    }
                }).start();
            }

        } else {
            //判断是否下载
            if (!TextUtils.isEmpty(local)) {//已下载
                File file = new File(local);
                if (file.exists() && file.isFile()) {//本地已存在
                    if (player != null && player.mediaPlayer != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                player.loadSource(local);
                            }
                        }).start();
                    }

                } else {//本地不存在,文件已被删除
                    if (player != null && player.mediaPlayer != null) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                player.loadSource(link);
                            }
                        }).start();
                    }
                }
            } else//从未下载
            {
                if (player != null && player.mediaPlayer != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            player.loadSource(link);
                        }
                    }).start();
                }
            }
        }

    }

    public void setMusicLink(String link) {
        musicLink = link;
    }

    public void setSelectedMp3(Mp3Info mp3info) {
        selectedMp3 = mp3info;
    }

    /**
     * 点击处理，确认时下载音乐文件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The no-music choice: both extras are empty strings, and the activity finishes with
            // the usual result code.
            case R.id.tv_right: {
                Intent intent = new Intent();
                intent.putExtra("music", "");
                intent.putExtra("mp3", "");
                setResult(resultCode, intent);
                finish();
            }
            break;
            // Restores the browse view and clears search state. Setting the text to empty also
            // fires the watcher's empty branch, which posts eventCode and clears the selection.
            case R.id.tv_cancel: {//取消搜索
                KeyboardUtil.hideKeyboard(contentBinding.keyWord, this);
                contentBinding.rlOutSearch.setVisibility(View.VISIBLE);
                contentBinding.llInSearch.setVisibility(View.INVISIBLE);
                contentBinding.rvSearch.setVisibility(View.INVISIBLE);
                contentBinding.magicIndicator.setVisibility(View.VISIBLE);
                contentBinding.viewPager.setVisibility(View.VISIBLE);
                searchList.clear();
                musicAdapter.setMusicList(searchList);
                searchKeyword = "";
                contentBinding.keyWord.setText("");
            }
            break;
            // Swaps the browse widgets for the search box and list, and focuses the box so the
            // keyboard opens on it.
            case R.id.rl_out_search: {//搜索
                contentBinding.rlOutSearch.setVisibility(View.INVISIBLE);
                contentBinding.llInSearch.setVisibility(View.VISIBLE);
                contentBinding.rvSearch.setVisibility(View.VISIBLE);
                contentBinding.magicIndicator.setVisibility(View.INVISIBLE);
                contentBinding.viewPager.setVisibility(View.INVISIBLE);
                contentBinding.keyWord.requestFocus();
                KeyboardUtil.showKeyboard(contentBinding.keyWord, this);

            }
            break;
            case R.id.tv_confirm: {
                // Requires a prior onItemClick; without a link and a track, the tap does nothing.
                if (!TextUtils.isEmpty(musicLink) && selectedMp3 != null) {

                    // Takes the text after the last '/', e.g. "a/b/song 1.mp3" gives "song 1.mp3";
                    // with no '/', lastIndexOf gives -1, so the whole link is kept.
                    fileName = musicLink.substring(musicLink.lastIndexOf('/') + 1);//下载文件名后缀
                    try {
                        // URL-encodes the name, so "song 1.mp3" becomes "song+1.mp3". Every Java
                        // platform must support UTF-8, so the catch is not expected to run; if it
                        // did, the name would stay unencoded.
                        fileName = URLEncoder.encode(fileName, "UTF-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    // Builds the target folder Face/FaceMusic under the public external storage
                    // root; when storage is not mounted it shows a toast and returns with nothing
                    // changed.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {// 手机存储存在
                        saveDir = Environment.getExternalStoragePublicDirectory("") + File.separator + "Face" + File.separator + "FaceMusic" + File.separator;
                    } else {
                        Toast.makeText(getApplicationContext(), "请检验SD卡权限", Toast.LENGTH_LONG).show();
                        return;
                    }

                    // A track already marked as stored is returned at once without downloading;
                    // the player is released before finishing.
                    if (selectedMp3.getStatus() == 2)//已下载
                    {
                        player.release();
                        Intent intent = new Intent();
                        intent.putExtra("music", saveDir + fileName);
                        intent.putExtra("mp3", selectedMp3);
                        setResult(resultCode, intent);
                        finish();
                    } else {
                        File file = new File(saveDir);
                        downloadDialog = new com.maning.mndialoglibrary.a_2.a_3(this)
                                .a(false)
                                .a(2.0F).a();
                        downloadDialog.b("歌曲正在下载中");
                        // The callback given here calls cancelDownload, which stops the running
                        // DownloadTask.
                        downloadDialog.a(new com.maning.mndialoglibrary.a_2.b_2() {
                            @Override
                            public void a() {
                                cancelDownload();
                            }
                        });
                        // saveDir must already be set, because DownloadHandler joins it with
                        // fileName once the download completes.
                        startDownload(musicLink, file);
                    }

                }

            }
            break;
            default:
                break;
        }
    }

    private void startDownload(String url, File file) {
        // Replaces any earlier task reference, so cancelDownload only reaches the latest download.
        downloadTask = new DownloadTask(url, file);
        new Thread(downloadTask).start();

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback while the activity is hidden; onResume restarts it.
        if (player != null) {
            player.pause();
        }

        KeyboardUtil.hideKeyboard(contentBinding.keyWord, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.start();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player and unregisters from EventBus, matching the register call in
        // onCreate.
        if (player != null) {
            player.release();
        }

        KeyboardUtil.hideKeyboard(contentBinding.keyWord, this);
        EventBus.getDefault().unregister(this);
    }

    private void cancelDownload() {
        // A no-op before any download has started; the task's own cancel is also a no-op until its
        // downloader exists.
        if (downloadTask != null) {
            downloadTask.cancel();
        }

    }

    /**
     * Runs on the main thread. Message 1 carries a progress size and message -1 signals a failed
     * download.
     */
    private final class DownloadHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int size = msg.getData().getInt("size");
                    // Shows progress as a fraction of the bar's max, which run set to the file
                    // size; 1500000 of 3000000 gives 0.5, or 50 percent.
                    contentBinding.sbProgress.setProgress(size);
                    float result = (float) contentBinding.sbProgress.getProgress();
                    float baseline = (float) contentBinding.sbProgress.getMax();
                    int percent = (int) ((result / baseline) * 100);
                    downloadDialog.a(result / baseline, "歌曲正在下载中");
                    // Completion is detected only when progress exactly equals max, e.g. 3000000
                    // of 3000000.
                    if (contentBinding.sbProgress.getProgress() == contentBinding.sbProgress.getMax()) {//下载成功
                        downloadDialog.a();
                        selectedMp3.setLocal(saveDir + fileName);
                        try {
                            // Inserts the record only if no stored record has the same music link,
                            // so downloading the same track again adds no duplicate.
                            List<Mp3Info> mp3InfoList = mp3Dao.queryBuilder().where(Mp3InfoDao.Properties.MusicLink.eq(selectedMp3.getMusicLink())).list();
                            if (mp3InfoList.size() == 0) {
                                mp3Dao.insert(selectedMp3);//保存下载的mp3信息
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The result is returned even when the database step threw, since that
                        // exception is only logged.
                        Intent intent = new Intent();
                        intent.putExtra("music", saveDir + fileName);
                        intent.putExtra("mp3", selectedMp3);
                        setResult(resultCode, intent);
                        finish();
                    }

                    break;
                case -1:
                    // Failure only shows a toast; the activity stays open.
                    Toast.makeText(getApplicationContext(), "下载失败", Toast.LENGTH_LONG).show();
                    break;
            }
        }
    }

    /**
     * Runnable for one download: it creates the downloader on the worker thread and relays
     * progress to handler.
     */
    private final class DownloadTask implements Runnable {
        private String url;
        private File file;
        private FileDownloader downloader;

        public DownloadTask(String url, File file) {
            this.url = url;
            this.file = file;
        }

        public void cancel() {
            // downloader is null until run has created it.
            if (downloader != null) {
                downloader.stop();
            }
        }

        DownloadProgressListener progressListener = new DownloadProgressListener() {
            @Override
            public void onDownloadSize(int size) {
                // Each progress report becomes a what-1 message with the size in its data Bundle,
                // posted to the main-thread handler.
                Message msg = new Message();
                msg.what = 1;
                msg.getData().putInt("size", size);
                handler.sendMessage(msg);
            }
        };

        @Override
        public void run() {
            try {
                downloader = new FileDownloader(getApplicationContext(), url, file, 3);
                contentBinding.sbProgress.setMax(downloader.getFileSize());
                downloader.download(progressListener);

            } catch (Exception e) {
                e.printStackTrace();
                handler.sendMessage(handler.obtainMessage(-1));
            }
        }
    }

    /**
     * 拖动进度条类
     */
    class SeekBarListener implements OnSeekBarChangeListener {
        /**
         * Last target computed while dragging; the seek happens only when the finger lifts, so
         * dragging does not seek repeatedly.
         */
        int position;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            position = (progress * (player.mediaPlayer.getDuration())) / seekBar.getMax();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

            player.mediaPlayer.seekTo(position);
        }
    }

    @Override
    public void onItemClick(View v, int position) {
        int eventCode = stopEventCode;
        CodeEvent codeEvent = new CodeEvent(eventCode);
        EventBus.getDefault().post(codeEvent);
        // The click position is one ahead of the searchList index, so position 1 maps to
        // searchList.get(0).
        this.position = position - 1;
        musicAdapter.setSelection(this.position, previousPosition);
        // Playback starts first, then the track and its link are stored; tv_confirm needs both of
        // them.
        playMusic(searchList.get(position - 1));
        setSelectedMp3(searchList.get(position - 1));
        setMusicLink(searchList.get(position - 1).getMusicLink());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

}
