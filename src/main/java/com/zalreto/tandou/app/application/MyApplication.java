/*
 * Sets up each app process at start: image loading, routing, HTTP, social login SDKs, the
 * instant-messaging client, install attribution, sound and vibration, analytics, and the saved
 * beauty and filter settings. onCreate runs these steps in a fixed order after publishing the
 * instance through getInstance, which later steps and outside callers read. In the main process it
 * also listens for incoming audio/video calls. Each call is then forwarded over EventBus, rejected
 * while a call or call screen is active, or opened in the call screen. The beauty setters turn a
 * stored level from 1 to 5 into a float parameter and raise filterDirty only when the value
 * actually changes.
 */
package com.zalreto.tandou.app.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import okhttp3.OkHttpClient;

import com.alibaba.android.arouter.launcher.ARouter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppInstallListener;
import com.fm.openinstall.model.AppData;
import com.fm.openinstall.model.Error;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.activity.AllocatingRandomActivity;
import com.zalreto.tandou.app.activity.MateActivity;
import com.zalreto.tandou.app.util.ActivityHolder;
import com.zalreto.tandou.app.util.ChannelUtil;
import com.zalreto.tandou.app.util.ContextHolder;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.error.MessageType;
import com.zalreto.tandou.app.util.process.ProcessUtil;
import com.zalreto.tandou.app.service.ActivityLifecycleHandler;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.utils.UMUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Used as a process-wide singleton: sInstance is assigned at the start of onCreate, so getInstance
 * returns null before that point.
 */
public class MyApplication
        extends Application
{
    /**
     * Starting beauty parameters equal what level 3 produces in each setter, except zoomLevel,
     * which level 3 turns into 5 rather than 6.
     */
    public float beautyIntensity = 0.2f;
    public float zoomLevel = 6.f;
    public float faceScale = 1.f;
    public float eyeScale = 0.5f;
    public float whitening = 0.5f;
    public int beautyPos = 3;
    public float faceSlim = .5f;
    /**
     * Both flags start true and are only ever set to true in this class: setEffect raises
     * effectDirty, while updateFilter and every numeric setter raise filterDirty on a change.
     */
    public boolean effectDirty = true;
    public boolean filterDirty = true;
    public String effectName = "none";
    /**
     * Static arrays are initialised before instance fields, so filterNames[0] is already available
     * for this default.
     */
    public String filterName = MyApplication.filterNames[0];
    public Tencent tencent;
    public IWXAPI wxApi;
    private static MyApplication sInstance = null;
    public String userId = "";
    private List<Activity> activities;
    public static int pendingFlag = 0;
    /**
     * These directory paths are built once, when the class loads, under the external storage root.
     */
    public static String resourceDir =
            Environment.getExternalStorageDirectory().getAbsolutePath()+"/tandou/resource/";
    public static String giftDir =
            Environment.getExternalStorageDirectory().getAbsolutePath()+"/tandou/gift/";
    public static String apkDir =
            Environment.getExternalStorageDirectory().getAbsolutePath()+"/tandou/apk/";
    public static String fontDir =
            Environment.getExternalStorageDirectory().getAbsolutePath()+"/tandou/font/";
    public static String subAnimDir =
            Environment.getExternalStorageDirectory().getAbsolutePath()+"/tandou/subanim/";
    private Vibrator vibrator;
    private SoundPool soundPool;
    private int soundId;
    /**
     * filterNamesZh, filterNames and filterThumbs are parallel arrays of 14 entries each: the same
     * index refers to the same filter in all three.
     */
    public static final String[] filterNamesZh = {
            "自然", "慢节奏", "温暖", "冷调", "绯红", "日系", "少女", "香港", "粉红", "红茶", "禄莱", "樱韵", "甜美", "黑白"
    };
    public static final String[] filterNames = {
            "nature", "slowlived", "warm", "concrete", "crimson", "fuji", "girly", "hongkong", "pink", "red tea","rollei", "sakura", "sweet", "white level"
    };
    public static final int[] filterThumbs = {
            R.mipmap.nature, R.mipmap.slowlived, R.mipmap.warm,
            R.mipmap.concrete, R.mipmap.crimson, R.mipmap.fuji, R.mipmap.girly, R.mipmap.hongkong,
            R.mipmap.pink, R.mipmap.red_tea,R.mipmap.rollei, R.mipmap.sakura, R.mipmap.sweet, R.mipmap
            .white_level
    };

    /**
     * Returns null until onCreate has run in the current process.
     */
    public static MyApplication getInstance ()
    {
        return sInstance;
    }


    public String getLoginUserId ()
    {
        // Reads the saved id from preferences on every call instead of using the userId field; an
        // empty string means none is stored.
        return PrefsUtil.getString(this, "userId", "");
    }


    @Override
    public void onCreate ()
    {
        super.onCreate();
        // Set before anything else, because initArouter and the channel setup at the end of
        // onCreate read the instance back.
        sInstance = this;
        // Created here, so addActivity and finishActivities may only be used after onCreate.
        activities = new ArrayList<>();

        ContextHolder.getInstance().init(getApplicationContext());
        //Facebook 配置
        Fresco.initialize(this);

        //ARouter配置
        initArouter();

        //初始化okhttp
        initHttp();

        //三方平台注册
        initSocialSdks();

        //美颜滤镜初始化设置
        loadEffectSettings();

        //网易云信sdk初始化
        NIMClient.init(this, buildLoginInfo(), new SDKOptions());
        // The call observer is registered only when ProcessUtil reports a process name equal to
        // the package name.
        if (isMainProcess())
        {
            startIncomingCallListener();
        }
        //openinstall初始化
        if (isMainProcessRunning())
        {
            // Attribution runs only when isMainProcessRunning matches this pid's process name to
            // the package name.
            OpenInstall.init(MyApplication.this);
            OpenInstall.getInstall(new AppInstallListener()
            {
                @Override
                public void onInstallFinish (AppData appData, Error error)
                {
                    // Without an error, a missing or empty result ends the callback; otherwise the
                    // bound data and channel are only logged.
                    if (error == null) {
                        if (appData == null || appData.isEmpty()) {
                            //若未匹配到数据，则为null
                            return;
                        }
                        String bindData = appData.getData();
                        Log.d("OpenInstall", "getInstall : bindData = " + bindData);
                        String channelCode = appData.getChannel();
                        Log.d("OpenInstall", "getInstall : channelCode = " + channelCode);
                    } else {
                        Log.e("OpenInstall", "getInstall : errorMsg = " + error.toString());
                    }
                }
            });
        }
        //注册activity生命周期监听
        registerLifecycleCallbacks();
        //初始化提示音
        initSoundPool();
        //初始化震动发生器
        initVibrator();
        //友盟
        UMConfigure.init(MyApplication.this, UMConfigure.DEVICE_TYPE_PHONE, "");
        // onCreate runs once per started process, so every process of the app adds one to this
        // stored counter.
        int launchCount = PrefsUtil.getInt(this,"launchCount",0);
        launchCount++;
        PrefsUtil.putInt(this,"launchCount",launchCount);
        // 友盟多渠道打包
        UMUtils.setChannel(MyApplication.getInstance(),
                ChannelUtil.getChannel(
                        MyApplication.getInstance(),
                        "01"));
    }


    @Override
    protected void attachBaseContext (Context base)
    {
        super.attachBaseContext(base);
        // Before API 21 the runtime loads only the primary dex, so the secondary ones must be
        // installed here; newer versions need no call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
        {
            MultiDex.install(base);
        }
    }


    private void initVibrator ()
    {
        vibrator = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
    }


    private void initSoundPool ()
    {
        // Allows up to 10 concurrent streams on the system audio stream; the message sound is
        // loaded once and its id kept for playMessageSound.
        soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
        soundId = soundPool.load(this, R.raw.msg, 0);
    }


    public void vibrate ()
    {
        // Waits 100 ms, vibrates 400 ms, pauses 100 ms, vibrates 400 ms; the repeat index -1 plays
        // the pattern once.
        long[] pattern = {
                100, 400, 100, 400
        };
        // vibrator is assigned in onCreate, so this must not be called before then.
        vibrator.vibrate(pattern, -1);
    }


    public void playMessageSound ()
    {
        // Full volume on both channels, priority 0, no loop, normal playback rate.
        soundPool.play(soundId, 1, 1, 0, 0, 1);
    }


    private void registerLifecycleCallbacks ()
    {
        // launchMateActivity later asks this handler class, through its static isInForeground,
        // whether the app is in front.
        registerActivityLifecycleCallbacks(new ActivityLifecycleHandler());
    }


    private void initSocialSdks ()
    {
        // 微信
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        // Registers with the same id the API object was created with.
        wxApi.registerApp("YOUR_WX_APP_ID");

        //注册到QQ
        tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

        //注册到微博
        WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write"));
    }


    private LoginInfo buildLoginInfo ()
    {
        // Both the user id and the NIM token must be stored; if either is empty, NIMClient.init
        // receives null login info.
        String userId = PrefsUtil.getString(this, "userId", "");
        String nimToken = PrefsUtil.getString(this, "nimToken", "");
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(nimToken))
        {
            return null;
        }
        else
        {
            return new LoginInfo(userId, nimToken);
        }
    }


    /**
     * 判断当前应用的进程是否是主进程
     *
     * @return true, 主进程；false, 其他进程
     */
    private boolean isMainProcessRunning ()
    {
        // Finds this process by its pid and compares its name with the package name. Returns false
        // if the pid is not in the list, or the system gives no list.
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
        // Only the entry whose pid equals this process's pid decides the result; others are
        // skipped.
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes == null)
        {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : processes)
        {
            if (processInfo.pid == pid)
            {
                return getApplicationInfo().packageName.equals(processInfo.processName);
            }
        }
        return false;
    }


    private void initHttp ()
    {
        // Write, connect and read timeouts are all 10 s, and cookies go to an SPCookieStore built
        // on this context.
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.writeTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.readTimeout(10000L, TimeUnit.MILLISECONDS);
        builder.cookieJar(new com.lzy.okgo.cookie.CookieJarImpl(new com.lzy.okgo.cookie.store.SPCookieStore(this)));

        //这里可以全局配置你的OkHttpClient
        com.lzy.okgo.OkGo.getInstance()
                .init(this)
                .setOkHttpClient(builder.build())
                .setCacheMode(com.lzy.okgo.cache.CacheMode.NO_CACHE)
                .setCacheTime(-1L)
                .setRetryCount(3);
        // Sets the core size of the download thread pool to 3.
        com.lzy.okserver.OkDownload.getInstance().getThreadPool().setCorePoolSize(3);//下载并发量
    }


    private void startIncomingCallListener ()
    {
        // Passes true, so the observer is registered rather than removed.
        observeIncomingCall(true);
    }


    /**
     * 当用户在非通话状态时，收到对方的音视频通话请求
     *
     * @param register 监听或注销
     */
    private void observeIncomingCall (boolean register)
    {
        // A new anonymous observer is built on every call and handed to AVChatManager together
        // with the register flag.
        AVChatManager.getInstance().observeIncomingCall(new Observer<AVChatData>()
        {
            @Override
            public void onEvent (AVChatData data)
            {
                // The extra carries the caller's JSON payload; it is logged and then routed by
                // onIncomingCall.
                String extra = data.getExtra();
                Log.e("Extra", "Extra Message->" + extra);
                onIncomingCall(data);
            }


            public void onIncomingCall (AVChatData data)
            {
                Log.e("MyApplication", "视频电话");
                JSONObject jsonObject = null;
                try
                {
                    jsonObject = new JSONObject(data.getExtra());
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
                // An unparsable extra or one without a type key yields 0, which is then compared
                // with the RANDOM code like any other value.
                int type = jsonObject == null ? 0 : jsonObject.optInt("type");
                /**
                 * 若为随机配，则判断是否随机配界面在前台。
                 * 是：事件通知，并没有其他操作
                 * 否：啥事也不干
                 */
                if (MessageType.RANDOM.getCode() == type)
                {
                    Log.e("MyApplication", "随机配");
                    if (ActivityHolder.getInstance().getActivity() instanceof
                            AllocatingRandomActivity)
                    {
                        // The AVChatData itself is the posted event, so subscribers receive the
                        // full call data.
                        EventBus.getDefault().post(data);
                    }
                }
                /**
                 * 否则判断是否已经有通话。
                 *
                 * 是：拒绝接听（BUSY）
                 * 否：启动MateActivity界面，以type=2的形式（接听电话）
                 */
                else if (AVChatManager.getInstance().getCurrentChatId() != 0 ||
                        ActivityHolder.getInstance().getActivity() instanceof MateActivity ||
                        ActivityHolder.getInstance().getActivity() instanceof
                                AllocatingRandomActivity)
                {
                    // Busy means a chat id is already active or a call or random-match screen is
                    // current; the caller gets control command 9 for its chat id and no screen
                    // opens.
                    Log.i("MyApplication",
                            "reject incoming call data =" + data.toString() +
                                    " as local phone is not idle");
                    // 如果当前已经有通话，不再处理来电请求。
                    AVChatManager.getInstance().sendControlCommand(data.getChatId(),
                            (byte) 9, null);
                }
                else
                {
                    // Only a non-random call on an idle client reaches the call screen.
                    launchMateActivity(data);
                }
            }
        }, register);
    }


    private void launchMateActivity (AVChatData data)
    {
        Bundle bundle = new Bundle();
        // The route receives type 2 and the full call data, serialised into the bundle.
        bundle.putInt("type", 2);
        bundle.putSerializable("data", data);
        // Both branches open the same route; in the background the sound and vibration run first,
        // each enabled unless its preference holds a value other than 1.
        if (ActivityLifecycleHandler.isInForeground())
        {

            ARouter.getInstance().build("/my/mate")
                    .with(bundle)
                    .navigation();
        }
        else
        {
            if (PrefsUtil.getInt(this, "isRingtone", 1) == 1)
            {
                MyApplication.getInstance().playMessageSound();
            }
            if (PrefsUtil.getInt(this, "isShake", 1) == 1)
            {
                MyApplication.getInstance().vibrate();
            }
            //跳转到视频聊天界面
            ARouter.getInstance().build("/my/mate")
                    .with(bundle)
                    .navigation();
        }
    }


    private void initArouter ()
    {
        // 这两行必须写在init之前，否则这些配置在init过程中将无效
        Log.e("MyApplication", "打印ARouter日志，开启调试模式");
        ARouter.openLog();     // 打印日志
        ARouter.openDebug();   // 开启debug模式
        // Passes sInstance, so this must run after onCreate has assigned it.
        ARouter.init(sInstance);   // 尽可能早，推荐在Application中初始化
    }


    public boolean isMainProcess ()
    {
        String packageName = getPackageName();
        String processName = ProcessUtil.getProcessName(this);
        // True only when the process name equals the package name, the name Android gives the
        // app's default process.
        return packageName.equals(processName);
    }


    public void addActivity (Activity activity)
    {
        activities.add(activity);
    }


    public void finishActivities ()
    {
        // Finishes every recorded activity in insertion order, then empties the list so none is
        // finished twice by a later call.
        for (Activity activity : activities)
        {
            activity.finish();
        }
        activities.clear();
    }


    public void loadEffectSettings ()
    {
        // effectName starts as "none", so on a fresh start this changes nothing; it only resets a
        // different effect back to none.
        setEffect("none");
        updateFilter();
        loadBeautySettings();
        loadFaceSettings();
        loadEyeSettings();
    }


    public void loadBeautySettings ()
    {
        // One stored position, select_beauty_pos, drives zoom, intensity and whitening together;
        // the default 3 gives 5, 0.20 and 0.5.
        setZoomLevel(PrefsUtil.getInt(this, "select_beauty_pos", 3));
        setBeautyIntensity(PrefsUtil.getInt(this, "select_beauty_pos", 3));
        setWhitening(PrefsUtil.getInt(this, "select_beauty_pos", 3));
    }


    public void loadFaceSettings ()
    {
        // select_face_pos drives both face scale and face slimming; the default 3 gives 1.0 and
        // 0.5.
        setFaceScale(PrefsUtil.getInt(this, "select_face_pos", 3));
        setFaceSlim(PrefsUtil.getInt(this, "select_face_pos", 3));
    }


    public void loadEyeSettings ()
    {
        // The default position 3 gives an eye scale of 0.5, equal to the starting value, so
        // nothing is marked dirty.
        setEyeScale(PrefsUtil.getInt(this, "select_eye_pos", 3));
    }


    public void setEffect (String effectName)
    {
        // Nothing happens when the name is unchanged; the argument must not be null.
        if (!effectName.equals(this.effectName))
        {
            Log.i("MyApplication", "onEffectItemSelected=" + effectName);
            this.effectName = effectName;
            effectDirty = true;
        }
    }


    public void updateFilter ()
    {
        // The stored filter_select_pos must be a valid index from 0 to 13; for example 3 selects
        // "concrete" and raises filterDirty only if another filter was set.
        if (!this.filterName.equals(filterNames[PrefsUtil.getInt(this, "filter_select_pos", 0)
        ]))
        {
            this.filterName = filterNames[PrefsUtil.getInt(this, "filter_select_pos", 0)];
            filterDirty = true;
        }
    }


    public void setZoomLevel (int pos)
    {
        // Positions outside 1 to 5 leave cur at 0, and that 0 is stored like any other value.
        float cur = 0;
        switch (pos)
        {
            case 1:// very low
                cur = 3;
                break;
            case 2:// low
                cur = 4;
                break;
            case 3:// normal
                cur = 5;
                break;
            case 4:// high
                cur = 6;
                break;
            // Levels 4 and 5 both give 6.
            case 5:// very high
                cur = 6;
                break;
        }
        // Example: with the starting 6 and level 3, cur is 5, so zoomLevel becomes 5 and
        // filterDirty is set; a second call with 3 changes nothing.
        if (cur != zoomLevel)
        {
            zoomLevel = cur;
            filterDirty = true;
        }
    }


    public void setBeautyIntensity (int pos)
    {
        // Levels 1 to 5 step evenly by 0.05 from 0.10 to 0.30; any other value gives 0.
        float cur = 0;
        switch (pos)
        {
            case 1:// very low
                cur = 0.1f;
                break;
            case 2:// low
                cur = 0.15f;
                break;
            case 3:// normal
                cur = 0.20f;
                break;
            case 4:// high
                cur = 0.25f;
                break;
            case 5:// very high
                cur = 0.30f;
                break;
        }

        if (cur != beautyIntensity)
        {
            beautyIntensity = cur;
            filterDirty = true;
        }
    }


    public void setFaceScale (int pos)
    {
        // Level 3 gives 1.0, the starting value, so a default load leaves faceScale and
        // filterDirty as they were.
        float cur = 0;
        switch (pos)
        {
            case 1:// very low
                cur = 0.4f;
                break;
            case 2:// low
                cur = 0.7f;
                break;
            case 3:// normal
                cur = 1.f;
                break;
            case 4:// high
                cur = 1.5f;
                break;
            case 5:// very high
                cur = 2.f;
                break;
        }
        if (cur != faceScale)
        {
            faceScale = cur;
            filterDirty = true;
        }
    }


    public void setEyeScale (int pos)
    {
        // Same 0.3 to 0.8 table as setFaceSlim and setWhitening; positions outside 1 to 5 give 0.
        float cur = 0;
        switch (pos)
        {
            case 1:// very low
                cur = 0.3f;
                break;
            case 2:// low
                cur = 0.4f;
                break;
            case 3:// normal
                cur = 0.5f;
                break;
            case 4:// high
                cur = 0.6f;
                break;
            case 5:// very high
                cur = 0.8f;
                break;
        }
        if (cur != eyeScale)
        {
            eyeScale = cur;
            filterDirty = true;
        }
    }


    public void setFaceSlim (int pos)
    {
        // Level 3 gives 0.5, matching the starting faceSlim, so only levels other than 3 mark the
        // filter dirty.
        float cur = 0;
        switch (pos)
        {
            case 1:// very low
                cur = 0.3f;
                break;
            case 2:// low
                cur = 0.4f;
                break;
            case 3:// normal
                cur = 0.5f;
                break;
            case 4:// high
                cur = 0.6f;
                break;
            case 5:// very high
                cur = 0.8f;
                break;
        }
        if (cur != faceSlim)
        {
            faceSlim = cur;
            filterDirty = true;
        }
    }


    public void setWhitening (int pos)
    {
        // Level 3 gives 0.5, matching the starting whitening; level 5 jumps by 0.2 where other
        // steps add 0.1.
        float cur = 0;
        switch (pos)
        {
            case 1:// very low
                cur = 0.3f;
                break;
            case 2:// low
                cur = 0.4f;
                break;
            case 3:// normal
                cur = 0.5f;
                break;
            case 4:// high
                cur = 0.6f;
                break;
            case 5:// very high
                cur = 0.8f;
                break;
        }
        if (cur != whitening)
        {
            whitening = cur;
            filterDirty = true;
        }
    }

}
