/*
 * Shows a full-screen, swipe-back pager of videos taken from intent extras. onCreate sets the
 * fullscreen flag and initializes the push SDK with its two services. It builds the two dialogs,
 * inflates the layout and then calls initViews, setupPager and showGuide in that order, because
 * the later two use the views found by initViews. It also warns once about mobile data. Volume
 * keys adjust the music stream directly, analytics sessions follow onResume and onPause, and all
 * video players are released in onDestroy.
 */
package com.zalreto.tandou.app.activity.video;

import android.content.Context;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.igexin.sdk.PushManager;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter3.VideoPagerAdapter;
import com.zalreto.tandou.app.requestbean.Video;
import com.zalreto.tandou.app.resultbean.gift.Gift;
import com.zalreto.tandou.app.service.DemoIntentService;
import com.zalreto.tandou.app.service.DemoPushService;
import com.zalreto.tandou.app.util.device.ScreenUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.view.MessageDialog;
import com.zalreto.tandou.app.view.immersive.ImmersiveHelper;

import java.util.ArrayList;
import java.util.List;

import me.imid.swipebacklayout.lib.SwipeBackLayout;
import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

@Route(path = "/my/long")
public class LongVideoActivity extends SwipeBackActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private List<Video> videos = new ArrayList<>();
    /**
     * Stays at -1 until setupPager reads the "position" extra, which defaults to 0.
     */
    private int position = -1;
    private RelativeLayout swipeLayout;
    private VideoPagerAdapter pagerAdapter;

    private List<Gift> gifts = new ArrayList<>();

    private com.maning.mndialoglibrary.b_2 loadingDialog;
    private com.maning.mndialoglibrary.a_2 tipDialog;

    private SwipeBackLayout swipeBackLayout;
    private AudioManager audioManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fullscreen flag is set before setContentView, so the layout is inflated into a
        // window that already has no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        ImmersiveHelper.init(this);

        PushManager.getInstance().initialize(this.getApplicationContext(),  DemoPushService.class);

        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), DemoIntentService.class);

        // Both dialogs are built before any view exists. showResultDialog uses loadingDialog,
        // while showLoading and hideLoading use tipDialog.
        loadingDialog = new com.maning.mndialoglibrary.b_2.a_2(this).a();
        tipDialog = new com.maning.mndialoglibrary.a_2.a_3(this)
                .a(false).a();
        setContentView(R.layout.activity_video);
        // initViews must come first: setupPager needs viewPager and showGuide needs swipeLayout.
        initViews();
        setupPager();
        showGuide();

        // warn once about mobile data usage
        if (PrefsUtil.getInt(this, "alert", 0) == 0 && TextUtils.equals(getNetworkType(this), "mobile")) {
            MessageDialog dialog = MessageDialog.create(this, "您正在使用移动网络，使用可能产生流量费用", false);
            dialog.showDialog();
            PrefsUtil.putInt(this, "alert", 1);
        }
    }

    /**
     * On API 21 and up, this joins every network's type name and connected flag, for example "WIFI
     * connect is trueMOBILE connect is false". The match uses type names only, and WIFI is tested
     * first, so that example returns "wifi". When neither name appears, the joined text itself is
     * returned. Below API 21 the result is "", so the caller's "mobile" check never passes there.
     */
    public String getNetworkType(Context context) {
        String networkType;
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Network[] networks = manager.getAllNetworks();
            StringBuilder sb = new StringBuilder();
            for (int i=0; i<networks.length; i++){
                NetworkInfo netInfo = manager.getNetworkInfo(networks[i]);
                sb.append(netInfo.getTypeName() + " connect is " +netInfo.isConnected());
            }
            networkType = sb.toString();
            if (networkType.contains("WIFI")) {
                networkType = "wifi";
            } else if (networkType.contains("MOBILE")) {
                networkType = "mobile";
            }
        } else {
            networkType = "";
        }
        return networkType;
    }

    private void showGuide() {
        // Until "isFirstVideo" is stored as true, a full-screen guide image covers the pager.
        // Tapping it stores the flag and removes the image.
        if (!PrefsUtil.getBoolean(this, "isFirstVideo", false)) {
            final ImageView v = new ImageView(this);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PrefsUtil.putBoolean(LongVideoActivity.this, "isFirstVideo", true);
                    swipeLayout.removeView(v);
                }
            });
            v.setImageResource(R.mipmap.icon_video_guide);
            v.setScaleType(ImageView.ScaleType.CENTER_CROP);

            swipeLayout.addView(v);
            // The sizes are set after addView because a new ImageView has no layout params until
            // it is added to a parent.
            v.getLayoutParams().width = ScreenUtil.getScreenWidth(this);
            v.getLayoutParams().height = ScreenUtil.getScreenHeight(this);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause below, so the analytics agent records the time this activity is in
        // the foreground.
        com.umeng.analytics.MobclickAgent.onResume(this);
    }

    @Override protected void onPause()
    {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    protected void setupPager() {
        // This local list shadows the field. When the extra is missing, the field keeps its
        // earlier contents, and with no videos no adapter is set at all.
        ArrayList<Video> videos = getIntent().getParcelableArrayListExtra("datas");
        if (videos != null) {
            this.videos.clear();
            this.videos.addAll(videos);
        }
        position = getIntent().getIntExtra("position", 0);
        if (this.videos != null && this.videos.size() > 0) {
            pagerAdapter = new VideoPagerAdapter(getSupportFragmentManager(), this.videos);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(position);
        }
    }

    protected void initViews() {
        swipeLayout = (RelativeLayout) findViewById(R.id.swipe_layout);
        viewPager = (ViewPager) findViewById(R.id.vPager);
        // Keeps two pages on each side of the current one alive, so neighbouring video fragments
        // are not recreated when the user swipes back.
        viewPager.setOffscreenPageLimit(2);
        setSwipeBackEnable(true);
        swipeBackLayout = getSwipeBackLayout();
        // Swipe-to-close starts only from the left edge, which leaves horizontal swipes in the
        // middle to the pager.
        swipeBackLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_LEFT);
    }

    @Override public void onClick(View v)
    {
        switch (v.getId()) {

        }
    }

    /**
     * Skipped once the activity is finishing. Otherwise the message goes to loadingDialog.a with
     * the ok icon on success or the error icon on failure.
     */
    public void showResultDialog(String msg, boolean isSuc) {
        if (isFinishing()) {
            return;
        }
        if (isSuc) {
            loadingDialog.a(msg, getResources().getDrawable(R.mipmap.mn_icon_dialog_ok));
        } else {
            loadingDialog.a(msg, getResources().getDrawable(R.mipmap.mn_icon_dialog_error));
        }
    }

    public void showLoading(String msg) {
        if (isFinishing()) {
            return;
        }
        // Like hideLoading, this is skipped while finishing. showLoading passes the message to
        // tipDialog.a, and hideLoading calls the no-argument tipDialog.a.
        tipDialog.a(msg);
    }

    public void hideLoading() {
        if (isFinishing()) {
            return;
        }
        tipDialog.a();
    }

    @Override protected void onDestroy()
    {
        super.onDestroy();
        // Releases every GSYVideoPlayer after the activity tears down, so no pager page keeps
        // playing audio.
        GSYVideoPlayer.releaseAllVideos();
    }

    /**
     * Volume up and down raise or lower STREAM_MUSIC, showing the volume UI and playing a sound,
     * and return true so the event stops here. Every other key goes to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_RAISE,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                        AudioManager.ADJUST_LOWER,
                        AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
                break;
            default:
                return super.onKeyDown(keyCode, event);
        }
        return true;
    }

}
