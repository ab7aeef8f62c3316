/*
 * Lists the user's friends with an index bar and a slide-up search, and either opens a chat or
 * sends a shared work as an image message to the chosen friend. onCreate computes layout heights
 * before onInitData uses them, then builds the adapters and search listeners, opens the message
 * DAOs, reads the workId, pic and img extras, and requests the friend list through FriendRequest.
 * onFriendLoaded fills the shared friends list that the main adapter, the index bar and the search
 * filter all read. When workId is set, a selected friend gets a message that saveMessage stores as
 * SEND_GOING. sendMessage then sends it over ImApClient, and the send callback updates its stored
 * status and the chat's summary row.
 */
package com.zalreto.tandou.app.activity.msg;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import cn.jiguang.imui.commons.models.IMessage;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.td.base.im.util.UUIDUtils;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.works.FriendAdapter;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.dao.DaoManager;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityBeanFriendBinding;
import com.zalreto.tandou.app.view.msg.FriendListener;
import com.zalreto.tandou.app.event.LoginRequiredEvent;
import com.zalreto.tandou.app.request.call.FriendRequest;
import com.zalreto.tandou.app.resultbean.msg.BeanFriendBean;
import com.zalreto.tandou.app.resultbean.msg.FriendBean;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBean;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBeanDao;
import com.zalreto.tandou.app.resultbean.msg.MsgCommonBean;
import com.zalreto.tandou.app.resultbean.msg.MyMessage;
import com.zalreto.tandou.app.resultbean.msg.MyMessageDao;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.KeyboardUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.SizeUtil;
import com.zalreto.tandou.app.util.device.ScreenUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.td.ap.entity.MsgType;
import net.td.ap.main.ImApClient;
import net.td.ap.main.SendMessageCallback;
import net.td.ap.message.FromClientMsgMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * @description: 豆友
 */
@Route(path = "/my/friend")
public class BeanFriendActivity extends BaseActivity<ActivityBeanFriendBinding> implements FriendListener {

    private com.mcxtzhang.indexlib.a.b_2 indexAdapter;
    private FriendAdapter friendAdapter;
    private FriendAdapter searchAdapter;

    /**
     * The collapsed height leaves room for the header. The expanded height fills the screen below
     * the status bar, and is used while search moves the header away.
     */
    private int collapsedHeight;
    private int expandedHeight;
    private int searchBarHeight;

    /**
     * Filled by onFriendLoaded and shared by reference with friendAdapter, indexAdapter and the
     * search filter.
     */
    private List<BeanFriendBean> friends = new ArrayList<>();
    /**
     * Rebuilt in place on each search edit, because searchAdapter holds this same list.
     */
    private List<BeanFriendBean> filteredFriends = new ArrayList<>();

    private FriendRequest presenter;
    private PropertyValuesHolder hideHolder;
    private PropertyValuesHolder showHolder;
    private BeanFriendBean selectedFriend;
    /**
     * Set only when the extra is non-empty. Its presence switches a friend tap from opening a chat
     * to sending the work image.
     */
    private String workId;
    private String pic;
    private String img;
    private MyMessageDao messageDao;
    private LastMsgBeanDao lastMsgDao;
    /**
     * Set from the selected friend before sendImage, and used as the conversation key in every
     * stored message and summary query.
     */
    private String chatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bean_friend);
        initLayoutHeights();
        showContent();
        setTitle("豆友");
        onInitData();
        onInitView();
        onLoadData();
        messageDao = DaoManager.getInstance().getMyMessageDao();
        lastMsgDao = DaoManager.getInstance().getLastMsgBeanDao();
        if (!TextUtils.isEmpty(getIntent().getStringExtra("workId"))) {
            workId = getIntent().getStringExtra("workId");
            pic = getIntent().getStringExtra("pic");
            img = getIntent().getStringExtra("img");
        }
        presenter = new FriendRequest(this, this);
        presenter.getFriend(PrefsUtil.getString(BeanFriendActivity.this, "userId", ""), "");
    }

    /**
     * Builds a client message from the stored row and sends it only when the IM client reports a
     * login; otherwise the row is marked failed and a LoginRequiredEvent is posted.
     */
    private void sendMessage(MyMessage message) {
        if (ImApClient.getInstance().isLogined()) {
            FromClientMsgMessage fromClientMsgMessage = null;
            try {
                // A row without an enum type gets it from its stored integer type, which
                // saveMessage wrote.
                if (message.getMsgType() == null) {
                    message.setMsgType(net.td.ap.entity.MsgType.valueOf(message.getImMsgType()));
                }
                // The text is sent as UTF-8 bytes, with the ext JSON alongside. If encoding
                // throws, the message object stays null.
                fromClientMsgMessage = new FromClientMsgMessage(
                        chatId,
                        message.getMsgType(),
                        message.getText().getBytes("utf-8"),
                        message.getExt());
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }

            // The callback runs once per send, with the server id and a success flag.
            ImApClient.getInstance().sendMsg(
                    message.getMessageId(), fromClientMsgMessage, null, new SendMessageCallback() {
                        @Override
                        public void sendEvent(String serverId, boolean isSuccess) {
                            if (isSuccess) {
                                setSendStatus(message, IMessage.MessageStatus.SEND_SUCCEED);
                                // The summary row and success dialog are updated only when a
                                // stored message has a messageId equal to the returned serverId.
                                List<MyMessage> list = messageDao.queryBuilder()
                                        .where(MyMessageDao.Properties.MessageId.eq(serverId))
                                        .list();
                                if (list.size() > 0) {
                                    updateLastMsg(message);
                                    showResultDialog("发送成功", true);
                                }
                            } else {
                                setSendStatus(message, IMessage.MessageStatus.SEND_FAILED);
                            }
                        }
                    });
        } else {
            setSendStatus(message, IMessage.MessageStatus.SEND_FAILED);
            showResultDialog("IM未登陆", false);
            EventBus.getDefault().post(new LoginRequiredEvent());
        }
    }

    /**
     * Keeps the enum status and its integer copy in step, and writes both to the stored row.
     */
    private void setSendStatus(MyMessage message, IMessage.MessageStatus status) {
        message.setMessageStatus(status);
        message.setStatusType(status.getValue());
        messageDao.update(message);
    }

    /**
     * Builds an image message whose ext carries the work id, the DIV type value, the sender's
     * nickname and pic as JSON. It then stores the message before sending it, because saveMessage
     * assigns the id and status that sendMessage and its callback rely on.
     */
    private void sendImage() {
        MsgCommonBean bean = new MsgCommonBean();
        bean.setWorkId(workId);
        bean.setType(net.td.ap.entity.MsgType.DIV.getValue());
        bean.setName(PrefsUtil.getString(this, "nickname", ""));
        bean.setPicsTip(pic);
        MyMessage message = new MyMessage(img, IMessage.MessageType.SEND_IMAGE);
        message.setMediaFilePath(img);
        // Width and height are set only when pic splits into exactly two comma-separated parts,
        // using SizeUtil.parseSize's first and second values. Any other count leaves both unset.
        String[] split = pic.split(",");
        if (split.length == 2) {
            int[] ints = SizeUtil.parseSize(split, null);
            message.setWidth(ints[0]);
            message.setHeight(ints[1]);
        }
        message.setBurn(5);
        message.setMsgType(MsgType.IMAGE);
        message.setExt(new Gson().toJson(bean));
        saveMessage(message, IMessage.MessageType.SEND_IMAGE);
        sendMessage(message);
    }

    /**
     * Stamps the message with a fresh id, the current time, SEND_GOING status, the session type
     * and the current user's id, nickname and avatar from preferences. It then inserts the row.
     */
    private void saveMessage(MyMessage message, IMessage.MessageType messageType) {
        // The enum type must already be set, since its value is copied to the integer field that
        // sendMessage may read back.
        message.setImMsgType(message.getMsgType().getValue());
        message.setTimeData(System.currentTimeMillis());
        message.setMessageId(UUIDUtils.createId());
        message.setMessageStatus(IMessage.MessageStatus.SEND_GOING);
        message.setStatusType(IMessage.MessageStatus.SEND_GOING.getValue());
        message.setSessionType(messageType.getValue());
        message.setUserId(PrefsUtil.getString(this, "userId", ""));
        message.setChatId(chatId);
        message.setCurrId(PrefsUtil.getString(this, "userId", ""));
        message.setName(PrefsUtil.getString(this, "nickname", ""));
        message.setAvatar(PrefsUtil.getString(this, "headLink", ""));
        // Uses the first summary row for this chat and user to decide whether the new message
        // shows a time.
        List<LastMsgBean> list = lastMsgDao.queryBuilder()
                .where(LastMsgBeanDao.Properties.ChatId.eq(chatId),
                        LastMsgBeanDao.Properties.CurrUserId.eq(PrefsUtil.getString(this, "userId", "")))
                .list();
        if (list.size() > 0) {
            long lastTime = list.get(0).getLastTime();
            long currentTime = System.currentTimeMillis();
            // Whole minutes by integer division: 179 seconds gives 2 and sets showTime to 1, while
            // 180 seconds gives 3 and leaves it unset.
            if ((currentTime - lastTime) / (1000 * 60) < 3) {
                message.setShowTime(1);
            }
        }
        messageDao.insert(message);
    }

    private void updateLastMsg(MyMessage message) {
        // This reuses the first last-message row for this chat and account, or creates one. selectedFriend
        // must be set, as onFriendSelected does before sendImage.
        List<LastMsgBean> list1 = lastMsgDao.queryBuilder()
                .where(LastMsgBeanDao.Properties.ChatId.eq(chatId),
                        LastMsgBeanDao.Properties.CurrUserId.eq(PrefsUtil.getString(this, "userId", "")))
                .list();
        LastMsgBean lastMsgBean;
        if (list1.size() > 0) {
            lastMsgBean = list1.get(0);
        } else {
            lastMsgBean = new LastMsgBean();
        }
        lastMsgBean.setCurrUserId(PrefsUtil.getString(this, "userId", ""));
        lastMsgBean.setMsg(message.getText());
        lastMsgBean.setMessageId(message.getMessageId());
        lastMsgBean.setLastTime(System.currentTimeMillis());
        // Only image messages change the stored type; other types keep the row's previous value.
        if (message.getMsgType() == MsgType.IMAGE) {
            lastMsgBean.setType(4);
        }
        lastMsgBean.setAccountType(selectedFriend.getAccountType());
        // Existing rows keep their chatId, name and path; new rows take them from selectedFriend
        // before insert.
        if (list1.size() > 0) {
            lastMsgDao.update(lastMsgBean);
        } else {
            lastMsgBean.setChatId(chatId);
            lastMsgBean.setName(selectedFriend.getBean());
            lastMsgBean.setPath(selectedFriend.getPath());
            lastMsgDao.insert(lastMsgBean);
        }
    }

    /**
     * Reads the header's layout-param height as the search bar height, and gets the status bar
     * height from the system dimen resource, or 0 if that resource is not found. For example, a
     * 1920 screen with a 72 status bar and a 144 header gives collapsed 1704 and expanded 1848.
     */
    private void initLayoutHeights() {
        searchBarHeight = binding.rlHead.getLayoutParams().height;
        int screenHeight = ScreenUtil.getScreenHeight(this);
        int statusBarHeight = 0;
        int statusBarId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (statusBarId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(statusBarId);
        }
        collapsedHeight = screenHeight - statusBarHeight - searchBarHeight;
        expandedHeight = screenHeight - statusBarHeight;
    }

    /**
     * Writes the height back through setLayoutParams so the container is laid out again at the new
     * size.
     */
    private void setContainerHeight(int height) {
        ViewGroup.LayoutParams layoutParams = binding.containerLayout.getLayoutParams();
        layoutParams.height = height;
        binding.containerLayout.setLayoutParams(layoutParams);
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
        // Hiding moves a view up by the header height and showing returns it to 0, so both views
        // move together by the same amount.
        hideHolder = PropertyValuesHolder.ofFloat("translationY", -binding.rlHead.getLayoutParams().height);
        showHolder = PropertyValuesHolder.ofFloat("translationY", 0);
        contentBinding.rlSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The container grows to the expanded height before sliding up, so after the 300
                // ms animation it still reaches the bottom of the screen.
                setContainerHeight(expandedHeight);
                ObjectAnimator
                        .ofPropertyValuesHolder(binding.rlHead, hideHolder)
                        .setDuration(300)
                        .start();
                ObjectAnimator
                        .ofPropertyValuesHolder(binding.containerLayout, hideHolder)
                        .setDuration(300)
                        .start();
                contentBinding.tvSearch.setVisibility(View.GONE);
                contentBinding.etSearch.setVisibility(View.VISIBLE);
                contentBinding.etSearch.setFocusable(true);
                contentBinding.etSearch.setFocusableInTouchMode(true);
                contentBinding.etSearch.requestFocus();
                contentBinding.tvCancel.setVisibility(View.VISIBLE);
                contentBinding.rvSearch.setVisibility(View.VISIBLE);
                contentBinding.rv.setVisibility(View.GONE);
                KeyboardUtil.showKeyboard(contentBinding.etSearch, BeanFriendActivity.this);
            }
        });
        contentBinding.tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text first makes the text watcher empty the search results before
                // the header slides back and the container shrinks.
                contentBinding.etSearch.setText("");
                setContainerHeight(collapsedHeight);
                ObjectAnimator
                        .ofPropertyValuesHolder(binding.rlHead, showHolder)
                        .setDuration(300)
                        .start();
                ObjectAnimator
                        .ofPropertyValuesHolder(binding.containerLayout, showHolder)
                        .setDuration(300)
                        .start();
                contentBinding.tvSearch.setVisibility(View.VISIBLE);
                contentBinding.etSearch.setVisibility(View.GONE);
                contentBinding.tvCancel.setVisibility(View.GONE);
                contentBinding.rvSearch.setVisibility(View.GONE);
                contentBinding.rv.setVisibility(View.VISIBLE);
                KeyboardUtil.hideKeyboard(contentBinding.etSearch, BeanFriendActivity.this);
            }
        });
        contentBinding.etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty input clears the results. Other input keeps each friend whose nickname
                // contains it, ignoring case: "ab" matches "Cab".
                if (TextUtils.isEmpty(s.toString())) {
                    filteredFriends.clear();
                    searchAdapter.notifyDataSetChanged();
                } else {
                    filteredFriends.clear();
                    for (int i = 0; i < friends.size(); i++) {
                        if (friends.get(i).getBean().toLowerCase().indexOf(s.toString().toLowerCase()) != -1) {
                            filteredFriends.add(friends.get(i));
                        }
                    }
                    searchAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Hides the keyboard so it does not stay open when the screen is left with search active.
     */
    @Override
    protected void onPause() {
        super.onPause();
        KeyboardUtil.hideKeyboard(contentBinding.etSearch, BeanFriendActivity.this);
    }

    /**
     * Requires initLayoutHeights to have run, since it applies collapsedHeight. The index
     * decoration is built on the shared friends list, so later additions reach it without a new
     * instance.
     */
    @Override
    protected void onInitData() {
        super.onInitData();
        setContainerHeight(collapsedHeight);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        contentBinding.rv.setLayoutManager(linearLayoutManager);
        LinearLayoutManager searchLayoutManager = new LinearLayoutManager(this);
        contentBinding.rvSearch.setLayoutManager(searchLayoutManager);
        indexAdapter = new com.mcxtzhang.indexlib.a.b_2(this, friends);
        contentBinding.rv.addItemDecoration(indexAdapter);
        contentBinding.indexBar
                .a(contentBinding.tvSideBarHint)
                .a(true)
                .a(linearLayoutManager);
    }

    /**
     * Both adapters send taps to onFriendSelected, so a friend picked from search behaves the same
     * as one picked from the full list.
     */
    @Override
    protected void onInitView() {
        super.onInitView();
        friendAdapter = new FriendAdapter(this, friends);
        friendAdapter.setOnFriendClickListener(new FriendAdapter.OnFriendClickListener() {
            @Override
            public void onFriendClick(BeanFriendBean bean) {
                BeanFriendActivity.this.onFriendSelected(bean);
            }
        });
        searchAdapter = new FriendAdapter(this, filteredFriends);
        searchAdapter.setOnFriendClickListener(new FriendAdapter.OnFriendClickListener() {
            @Override
            public void onFriendClick(BeanFriendBean bean) {
                BeanFriendActivity.this.onFriendSelected(bean);
            }
        });
        contentBinding.rv.setAdapter(friendAdapter);
        contentBinding.rvSearch.setAdapter(searchAdapter);
    }

    /**
     * With workId set, the friend becomes the send target and the image goes out at once. Without
     * it, the friend's chatId is stored on the application and the chat route opens with the
     * friend's name, avatar and account type.
     */
    private void onFriendSelected(BeanFriendBean bean) {
        if (!TextUtils.isEmpty(workId)) {
            chatId = bean.getChatId();
            selectedFriend = bean;
            sendImage();
        } else {
            MyApplication.getInstance().userId = bean.getChatId();
            ARouter.getInstance()
                    .build("/my/chat")
                    .withString("name", bean.getBean())
                    .withString("avatar", bean.getPath())
                    .withInt("accountType", bean.getAccountType())
                    .navigation();
        }
    }

    /**
     * Appends the two server lists to friends, updates the main adapter, and passes the same list
     * to the index bar and index decoration.
     */
    @Override
    public void onFriendLoaded(FriendBean bean) {
        // These users go first, are flagged top, and carry the "↑" index tag.
        for (FriendBean.KfUsersBean item : bean.getKfUsers()) {
            BeanFriendBean friend = new BeanFriendBean();
            friend.setPath(item.getHeadLink());
            friend.setBean(item.getNickname());
            friend.setChatId(item.getUserId());
            friend.setTop(true);
            friend.setAccountType(item.getAccountType());
            friend.setBaseIndexTag("↑");
            friends.add(friend);
        }
        // These users follow, with no top flag or index tag set here.
        for (UserBean item : bean.getFdUsers()) {
            BeanFriendBean friend = new BeanFriendBean();
            friend.setPath(item.getHeadLink());
            friend.setBean(item.getNickname());
            friend.setChatId(item.getUserId());
            friend.setAccountType(item.getAccountType());
            friends.add(friend);
        }
        friendAdapter.setFriends(friends);
        friendAdapter.notifyDataSetChanged();
        contentBinding.indexBar.a(friends).invalidate();
        indexAdapter.a(friends);
    }

    /**
     * Shows the error text in a failure dialog; the friend list is left as it was.
     */
    @Override
    public void onError(String error) {
        showResultDialog(error, false);
    }
}
