package com.zalreto.tandou.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.td.base.im.util.UUIDUtils;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.activity.msg.MessageActivity;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.base.MyBaseFragmentActivity;
import com.zalreto.tandou.app.binding.ActivityMainBinding;
import com.zalreto.tandou.app.dao.DaoManager;
import com.zalreto.tandou.app.event.LoginRequiredEvent;
import com.zalreto.tandou.app.fragment.find.FindFragment;
import com.zalreto.tandou.app.fragment.my.MyFragment;
import com.zalreto.tandou.app.presenter.QiniuTokenPresenter;
import com.zalreto.tandou.app.presenter.system.SystemParamsLoader;
import com.zalreto.tandou.app.resultbean.msg.AddTimeBean;
import com.zalreto.tandou.app.resultbean.msg.AllocatingRandomBean;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBean;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBeanDao;
import com.zalreto.tandou.app.resultbean.msg.MsgCommonBean;
import com.zalreto.tandou.app.resultbean.msg.MyMessage;
import com.zalreto.tandou.app.resultbean.system.SystemParams;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.error.ErrorCode;
import com.zalreto.tandou.app.util.error.MessageType;
import com.zalreto.tandou.app.util.error.NoticeType;
import com.zalreto.tandou.app.view.system.SystemParamsListener;

import net.td.ap.entity.MsgType;
import net.td.ap.main.ImApClient;
import net.td.ap.main.MsgListener;
import net.td.ap.main.MsgObject;
import net.td.ap.message.ToClientMsgMessage;
import net.td.ap.message.ToClientSysMsgMessage;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.nio.charset.Charset;
import java.util.List;

import cn.jiguang.imui.commons.models.IMessage;

/**
 * 首页: the discover tab (FindFragment) and the Mine tab (MyFragment) are the pages of the base's
 * vp_all pager, switched by the bottom bar; the header icons open the messages and the rankings,
 * the centre button the random match. It logs the IM client in with the signed-in user, again
 * whenever a screen asks for it (LoginRequiredEvent), and keeps the chat messages it receives. At
 * its start it also loads the system parameters and the upload tokens.
 */
@Route(path = "/my/main")
public class MainActivity extends MyBaseFragmentActivity<ActivityMainBinding> implements MsgListener, SystemParamsListener {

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
        new SystemParamsLoader(this, this).requestSystemParams();
        new QiniuTokenPresenter(this).requestQiniuToken(PrefsUtil.getString(this, "userId", ""));
    }

    /** The rule pages that InviteActivity and ZalreToFaithActivity open. */
    @Override
    public void onParamsLoaded(SystemParams systemParams) {
        PrefsUtil.putString(this, "invite_guide", systemParams.getInvite_reward_guide());
        PrefsUtil.putString(this, "credit_guide", systemParams.getCredit_guide());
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

    /**
     * A chat message for this user: kept as the chat screen reads it (its ext says what kind it
     * is, as the sender wrote it), counted unread on its conversation unless that chat is open,
     * and handed to the open screens.
     */
    @Override
    public void receivedMessage(final MsgObject m) {
        if (!(m.getMessage() instanceof ToClientMsgMessage)) {
            if (m.getMessage() instanceof ToClientSysMsgMessage) {
                receivedSysMessage((ToClientSysMsgMessage) m.getMessage());
            }
            return;
        }
        // kept on the main thread, one message after another: two at once would each find no
        // conversation row and insert one
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                keepMessage((ToClientMsgMessage) m.getMessage());
            }
        });
    }

    private void keepMessage(ToClientMsgMessage in) {
        String userId = PrefsUtil.getString(this, "userId", "");
        String chatId = in.getFromUserId();
        MsgType msgType = MsgType.valueOf(in.getMsgType());
        MsgCommonBean ext = new Gson().fromJson(in.getExt(), MsgCommonBean.class);
        int kind = ext == null ? MessageType.TEXT.getCode() : ext.getType();
        IMessage.MessageType sessionType = kind == MessageType.GIFT.getCode() ? IMessage.MessageType.RECEIVE_GIFT
                : msgType == MsgType.IMAGE ? IMessage.MessageType.RECEIVE_IMAGE
                : msgType == MsgType.VOICE ? IMessage.MessageType.RECEIVE_VOICE : IMessage.MessageType.RECEIVE_TEXT;
        MyMessage message = new MyMessage(in.getContent() == null ? "" : new String(in.getContent(), Charset.forName("UTF-8")), sessionType);
        message.setMsgType(msgType);
        message.setImMsgType(msgType.getValue());
        message.setMessageId(in.getMsgId());
        message.setTimeData(in.getSendTime() == null ? System.currentTimeMillis() : in.getSendTime().getTime());
        message.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
        message.setStatusType(IMessage.MessageStatus.SEND_SUCCEED.getValue());
        message.setUserId(userId);
        message.setChatId(chatId);
        message.setCurrId(chatId);
        message.setExt(in.getExt());
        if (msgType == MsgType.IMAGE || msgType == MsgType.VOICE) {
            message.setMediaFilePath(message.getText());
        }
        if (ext != null) {
            message.setName(ext.getName());
            message.setTitle(ext.getTitle());
            message.setUrl(ext.getUrl());
            message.setDuration(ext.getLen());
            message.setBurn(kind == MessageType.BURN.getCode() ? 1 : 0);
            String[] size = ext.getPicsTip() == null ? new String[0] : ext.getPicsTip().split(",");
            if (size.length == 2) {
                message.setWidth(Integer.parseInt(size[0].trim()));
                message.setHeight(Integer.parseInt(size[1].trim()));
            }
        }
        message.setRead(msgType == MsgType.VOICE ? 1 : 0);
        DaoManager.getInstance().getMyMessageDao().insert(message);

        LastMsgBeanDao lastMsgDao = DaoManager.getInstance().getLastMsgBeanDao();
        List<LastMsgBean> found = lastMsgDao.queryBuilder().where(LastMsgBeanDao.Properties.CurrUserId.eq(userId),
                LastMsgBeanDao.Properties.ChatId.eq(chatId)).list();
        LastMsgBean last = found.isEmpty() ? new LastMsgBean() : found.get(0);
        if (found.isEmpty()) {
            last.setCurrUserId(userId);
            last.setChatId(chatId);
            last.setName(message.getName());
            last.setAccountType(NoticeType.REGULAR.getCode());
        }
        last.setMsg(message.getText());
        last.setMessageId(message.getMessageId());
        last.setLastTime(System.currentTimeMillis());
        last.setType(msgType == MsgType.IMAGE ? (message.getBurn() == 1 ? 3 : 1) : msgType == MsgType.VOICE ? 2 : 0);
        if (!TextUtils.equals(chatId, MyApplication.getInstance().userId)) {
            last.setUnRead(last.getUnRead() + 1);
        }
        if (found.isEmpty()) {
            lastMsgDao.insert(last);
        } else {
            lastMsgDao.update(last);
        }
        EventBus.getDefault().post(message);
        EventBus.getDefault().post(last);
        if (kind == MessageType.GIFT.getCode()) {
            EventBus.getDefault().post(message.getGiftMsgBean());
        }
    }

    /**
     * A system message: its ext's type RANDOM (a random match found) or TIME (time added to it), for
     * the match screen; SYSTEM or WORKS, a notice kept in its sender's conversation as a chat message is.
     */
    private void receivedSysMessage(ToClientSysMsgMessage in) {
        MsgCommonBean ext = new Gson().fromJson(in.getExt(), MsgCommonBean.class);
        if (ext != null && ext.getType() == MessageType.RANDOM.getCode()) {
            EventBus.getDefault().post(new Gson().fromJson(in.getExt(), AllocatingRandomBean.class));
        } else if (ext != null && ext.getType() == MessageType.TIME.getCode()) {
            EventBus.getDefault().post(new Gson().fromJson(in.getExt(), AddTimeBean.class));
        } else if (ext != null && (ext.getType() == MessageType.SYSTEM.getCode() || ext.getType() == MessageType.WORKS.getCode())) {
            final ToClientMsgMessage notice = new ToClientMsgMessage(in.getFromUserId(), in.getMsgType(), in.getContent(),
                    in.getToUserId(), null, UUIDUtils.createId(), in.getExt());
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    keepMessage(notice);
                }
            });
        }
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
                ErrorCode.logout();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
