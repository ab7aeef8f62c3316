package com.zalreto.tandou.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.activity.msg.MessageActivity;
import com.zalreto.tandou.app.base.MyBaseFragmentActivity;
import com.zalreto.tandou.app.binding.ActivityMainBinding;
import com.zalreto.tandou.app.event.LoginRequiredEvent;
import com.zalreto.tandou.app.fragment.find.FindFragment;
import com.zalreto.tandou.app.fragment.my.MyFragment;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.error.ErrorCode;

import net.td.ap.main.ImApClient;
import net.td.ap.main.MsgListener;
import net.td.ap.main.MsgObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页: the discover tab (FindFragment) and the Mine tab (MyFragment) are the pages of the base's
 * vp_all pager, switched by the bottom bar; the header icons open the messages and the rankings,
 * the centre button the random match. It logs the IM client in with the signed-in user, again
 * whenever a screen asks for it (LoginRequiredEvent).
 */
@Route(path = "/my/main")
public class MainActivity extends MyBaseFragmentActivity<ActivityMainBinding> implements MsgListener {

    /** The IM entry server "host:port", a setting: -Dtandou.imEntry=HOST:PORT (entry port of im.conf). */
    public static String imEntry = System.getProperty("tandou.imEntry", "im.service.example:5000");

    private Thread imLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // the base's camera preview serves the recording screen; here it stays off
        baseBinding.glSurfaceView.setVisibility(View.GONE);
        final Fragment[] tabs = {new FindFragment(), new MyFragment()};
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showTab(position);
            }
        });
        binding.ivMsg.setOnClickListener(this);
        binding.ivRank.setOnClickListener(this);
        binding.flHomeAnim.setOnClickListener(this);
        binding.ivMsgWhite1.setOnClickListener(this);
        binding.ivMsgWhite.setOnClickListener(this);
        binding.ivMyWhite1.setOnClickListener(this);
        binding.ivMyWhite.setOnClickListener(this);
        showTab(0);
        EventBus.getDefault().register(this);
        loginIm();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_msg:
                startActivity(new Intent(this, MessageActivity.class));
                break;
            case R.id.iv_rank:
                startActivity(new Intent(this, RankingActivity.class));
                break;
            case R.id.fl_home_anim:
                startActivity(new Intent(this, AllocatingRandomActivity.class));
                break;
            case R.id.iv_msg_white1:
            case R.id.iv_msg_white:
                showHomeTab();
                break;
            case R.id.iv_my_white1:
            case R.id.iv_my_white:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /** Back to the discover tab, e.g. when a work is being published. */
    public void showHomeTab() {
        viewPager.setCurrentItem(0);
    }

    /** The selected tab shows its second icon; the header belongs to the discover tab. */
    private void showTab(int position) {
        binding.ivMsgWhite1.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
        binding.ivMsgWhite.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        binding.ivMyWhite1.setVisibility(position == 1 ? View.GONE : View.VISIBLE);
        binding.ivMyWhite.setVisibility(position == 1 ? View.VISIBLE : View.GONE);
        binding.rlHead.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginRequiredEvent event) {
        loginIm();
    }

    /** Logs the signed-in user in off the main thread (the entry lookup and connect block). */
    private void loginIm() {
        final String userId = PrefsUtil.getString(this, "userId", "");
        if (TextUtils.isEmpty(userId) || ImApClient.getInstance().isLogined()
                || (imLogin != null && imLogin.isAlive())) {
            return;
        }
        imLogin = new Thread() {
            @Override
            public void run() {
                ImApClient.getInstance().init(userId, imEntry, MainActivity.this);
            }
        };
        imLogin.start();
    }

    @Override
    public void receivedMessage(MsgObject m) {
    }

    @Override
    public void messageResponsed(MsgObject m) {
    }

    /** Signed in elsewhere: sign out here. */
    @Override
    public void kickedOutByServer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ErrorCode.logout2();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
