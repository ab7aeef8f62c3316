/*
 * Shows one page of the user's orders, loaded in pages of 20 from OrderRecordHelper. orderType 1
 * uses loadSellRecords and orderType 2 uses loadBuyRecords, and the order status comes from the
 * title argument. Row buttons open confirm dialogs that pass an action code to submitRefund, and
 * the OrderListener callbacks then trim or reload the list, using the selectedPosition stored when
 * the row was clicked. Accepting an order also writes a chat text to the message DAOs and sends it
 * to the buyer through ImApClient. A reply bar with an emoji panel lets a seller answer an order
 * when Enter is pressed.
 */
package com.zalreto.tandou.app.order;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.jiguang.imui.commons.models.IMessage;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.xrecyclerview.XRecyclerView;
import com.google.gson.Gson;
import com.td.base.im.util.UUIDUtils;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.OrderRecordAdapter;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.base.BaseFragment;
import com.zalreto.tandou.app.binding.OrderFragmentBinding;
import com.zalreto.tandou.app.dao.DaoManager;
import com.zalreto.tandou.app.dialog.CaptionDialog;
import com.zalreto.tandou.app.dialog.ConfirmDialog;
import com.zalreto.tandou.app.dialog.ConfirmDialog2;
import com.zalreto.tandou.app.event.LoginRequiredEvent;
import com.zalreto.tandou.app.order2.OrderRecordHelper;
import com.zalreto.tandou.app.view.trade.OrderListener;
import com.zalreto.tandou.app.resultbean.base.Page;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBean;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBeanDao;
import com.zalreto.tandou.app.resultbean.msg.MsgCommonBean;
import com.zalreto.tandou.app.resultbean.msg.MyMessage;
import com.zalreto.tandou.app.resultbean.msg.MyMessageDao;
import com.zalreto.tandou.app.resultbean.order.OrderRecord;
import com.zalreto.tandou.app.resultbean.skill.Skill;
import com.zalreto.tandou.app.util.KeyboardUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.umeng.analytics.MobclickAgent;

import io.github.rockerhieu.emojicon.EmojiconGridFragment;
import io.github.rockerhieu.emojicon.EmojiconsFragment;
import io.github.rockerhieu.emojicon.emoji.Emojicon;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import net.td.ap.entity.MsgType;
import net.td.ap.main.ImApClient;
import net.td.ap.main.SendMessageCallback;
import net.td.ap.message.FromClientMsgMessage;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the listener for the adapter's row, info, accept and refuse clicks, for the
 * presenter's OrderListener callbacks, for clicks on the reply bar, and for the emoji panel's
 * picks and backspace.
 */
public class OrderFragment extends BaseFragment<OrderFragmentBinding> implements View.OnClickListener,
        OrderRecordAdapter.OnAcceptClickListener,
        OrderRecordAdapter.OnItemClickListener,
        OrderRecordAdapter.OnInfoClickListener,
        OrderRecordAdapter.OnRefuseClickListener,
        OrderListener,
        EmojiconGridFragment.OnEmojiconClickedListener,
        EmojiconsFragment.OnEmojiconBackspaceClickedListener
{

    private OrderRecordHelper presenter;
    private OrderRecordAdapter adapter;
    /**
     * 1 selects sell records and 2 selects buy records; with any other value every load path sends
     * no request.
     */
    private int orderType = 0;
    /**
     * pageNum is 1-based and starts at 1. Refresh, retry, resume and some actions set it back to
     * 1, and load-more raises it; onPageLoaded reads it to decide between replacing and appending
     * rows.
     */
    private int pageSize = 20;
    private int pageNum = 1;
    /**
     * The fragment's own copy of the loaded rows. Adapter positions are one more than the index
     * here, so position 1 reads orders.get(0).
     */
    private List<OrderRecord> orders = new ArrayList<>();
    private String statusTitle;
    private String userId;
    /**
     * Holds the last code sent to submitRefund: 1, 4, 5, 6, 7 or 8, depending on which dialog was
     * confirmed.
     */
    private int actionCode = -1;
    /**
     * The adapter position (1-based) of the row last accepted or refused; onError removes
     * orders[selectedPosition - 1] after a successful action.
     */
    private int selectedPosition = -1;
    /**
     * The row being replied to, set by a seller's accept click on status 7; the Enter key submits
     * a reply only while this is non-null.
     */
    private OrderRecord selectedOrder;
    private boolean firstLoad = true;
    /**
     * Set in onPause and never cleared, so after the first pause every later onResume reloads page
     * one.
     */
    private boolean paused = false;
    private android.support.v7.widget.LinearLayoutManager layoutManager;
    /**
     * Kept as a field so the anonymous button listeners can dismiss the same ConfirmDialog2
     * instance that was shown.
     */
    private ConfirmDialog2 confirmDialog;

    // 表情输入面板的变量
    private boolean emojiPanelShown = false;
    /**
     * True when the last emoji-button click actually dismissed the soft keyboard;
     * getEmojiPanelDelay then returns 300 ms instead of 0.
     */
    private boolean keyboardWasHidden = false;
    private InputMethodManager inputMethodManager;
    /**
     * Created on the first opening of the panel and later shown again through toggleEmojiPanel
     * instead of being rebuilt.
     */
    private EmojiconsFragment emojiFragment;
    /**
     * Set in onActivityCreated; onVisibleLoad loads data only when this and userVisible are both
     * true.
     */
    private boolean viewReady = false;
    private BaseActivity baseActivity;

    private boolean visibleFlag = true;
    /**
     * Mapped from the title argument: 1 for "handling", 2 for "unfinished", 3 for "finished". It
     * is passed to the adapter and sent as a string with every load request.
     */
    private int orderStatus = 1;
    /**
     * The peer id for outgoing chat messages. It is set to the buyer's id just before the accept
     * notice is sent, and saveMessage and updateLastMessage read it.
     */
    String chatId;
    private MyMessageDao myMessageDao;
    private LastMsgBeanDao lastMsgBeanDao;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order;
    }

    /**
     * Packs the title and type into arguments; onActivityCreated later turns the title into
     * orderStatus and the type into orderType.
     */
    public static OrderFragment newInstance(String title, int type) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putInt("type", type);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The order of steps matters. orderType, userId, presenter and orderStatus are all set before
     * onInitListener builds the adapter with orderStatus and orderType, and before onVisibleLoad
     * may request page one.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        baseActivity = (BaseActivity) getActivity();
        viewReady = true;
        statusTitle = getArguments().getString("title");
        inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        orderType = getArguments().getInt("type");
        userId = PrefsUtil.getString(getActivity(), "userId", "");
        presenter = new OrderRecordHelper(getActivity(), this);
        setEmptyText("您还没有订单~");
        // A null title or one not listed keeps the default status 1.
        if (statusTitle != null) {
            if (TextUtils.equals(statusTitle, "handling")) {
                orderStatus = 1;
            } else if (TextUtils.equals(statusTitle, "unfinished")) {
                orderStatus = 2;
            } else if (TextUtils.equals(statusTitle, "finished")) {
                orderStatus = 3;
            }
        }
        onInitListener();
        onVisibleLoad();
        // The DAOs are needed only when a chat message is saved or updated, which happens after a
        // later action, so fetching them after the first load request is enough.
        initDao();
    }

    private void initDao() {
        myMessageDao = DaoManager.getInstance().getMyMessageDao();
        lastMsgBeanDao = DaoManager.getInstance().getLastMsgBeanDao();
    }

    @Override
    protected void onVisibleLoad() {
        // Both flags must hold. A fragment made visible before its view exists loads nothing here,
        // and one created while hidden waits until it becomes visible.
        if (userVisible && viewReady) {
            onInitData();
        }
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        requestOrders();
    }

    @Override
    protected void onInitListener() {
        super.onInitListener();
        binding.emojiIcon.setOnClickListener(this);
        binding.commentEdit.setOnClickListener(this);
        binding.bottomLayout.setOnClickListener(this);
        binding.editLayout.setOnClickListener(this);
        // The adapter receives orderStatus and orderType at construction, so changing either later
        // does not reach rows the adapter builds.
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        adapter = new OrderRecordAdapter(getActivity(), orderStatus, orderType);
        adapter.setInfoListener(this);
        adapter.setAcceptListener(this);
        adapter.setRefuseListener(this);
        adapter.setItemClickListener(this);
        binding.allRecycler.setLayoutManager(layoutManager);
        binding.allRecycler.setAdapter(adapter);
        // Pull-to-refresh and load-more build the same request as requestOrders, after first
        // setting pageNum to 1 or raising it by one.
        binding.allRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                if (orderType == 1) {
                    presenter.loadSellRecords(userId, String.valueOf(orderStatus), pageNum, pageSize);
                } else if (orderType == 2) {
                    presenter.loadBuyRecords(userId, String.valueOf(orderStatus), pageNum, pageSize);
                }
            }

            @Override
            public void onLoadMore() {
                // pageNum is raised before the request. If the next page comes back empty,
                // onPageLoaded calls noMoreLoading and pageNum stays at the raised value.
                pageNum++;
                if (orderType == 1) {
                    presenter.loadSellRecords(userId, String.valueOf(orderStatus), pageNum, pageSize);
                } else if (orderType == 2) {
                    presenter.loadBuyRecords(userId, String.valueOf(orderStatus), pageNum, pageSize);
                }
            }
        });
        binding.commentEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-up of Enter submits. That event is consumed even when no order is
                // selected, while every other key, including Enter's key-down, passes through.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                    if (selectedOrder != null) {
                        // The order id is turned into a string by concatenation and the text is
                        // trimmed. The keyboard is hidden and the field cleared straight away;
                        // success is reported later through onRefresh.
                        presenter.submitReply("" + selectedOrder.getOrderId(), userId, binding.commentEdit.getText().toString().trim());
                        KeyboardUtil.hideKeyboard(binding.commentEdit, getActivity());
                        binding.commentEdit.setText("");
                    }
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Can run before onActivityCreated because it rebuilds the presenter when missing. It uses the
     * current pageNum as is, so callers that want the first page set pageNum to 1 first.
     */
    public void requestOrders() {
        if (presenter == null) {
            presenter = new OrderRecordHelper(getActivity(), this);
        }
        if (orderStatus != -1) {
            if (orderType == 1) {
                presenter.loadSellRecords(userId, String.valueOf(orderStatus), pageNum, pageSize);
            } else if (orderType == 2) {
                presenter.loadBuyRecords(userId, String.valueOf(orderStatus), pageNum, pageSize);
            }
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        pageNum = 1;
        if (orderType == 1) {
            presenter.loadSellRecords(userId, String.valueOf(orderStatus), pageNum, pageSize);
        } else if (orderType == 2) {
            presenter.loadBuyRecords(userId, String.valueOf(orderStatus), pageNum, pageSize);
        }
    }

    /**
     * Example: page one with 20 rows fills orders with 20; load-more then sets pageNum to 2, and
     * 20 more rows are appended, giving 40 in both orders and the adapter.
     */
    @Override
    public void onPageLoaded(Page<OrderRecord> data) {
        binding.allRecycler.refreshComplete();
        List<OrderRecord> records = data.getData();
        if (records != null) {
            if (pageNum == 1) {
                if (records.size() > 0) {
                    orders.clear();
                    orders.addAll(records);
                    // On the first page the adapter receives the page's own list, while orders
                    // keeps a separate copy of the same rows.
                    adapter.setOrders(data.getData());
                    showContent();
                } else {
                    showContent();
                    // An empty first page shows the empty view. orders and the adapter keep
                    // whatever they held before.
                    showEmpty();
                }
            } else {
                if (records.size() > 0) {
                    orders.addAll(records);
                    adapter.setOrders(orders);
                    showContent();
                } else {
                    showContent();
                    // An empty later page stops further load-more, and the rows already shown
                    // stay.
                    binding.allRecycler.noMoreLoading();
                }
            }
        } else {
            // With no data list at all, rows already loaded are shown again; otherwise only the
            // load-more spinner is ended.
            if (orders.size() > 0) {
                adapter.setOrders(orders);
                showContent();
            } else {
                binding.allRecycler.loadMoreComplete();
            }
        }
    }

    /**
     * 发送消息
     */
    private void sendMessage(final MyMessage message) {
        // Sends only when the IM client reports a login; otherwise it posts LoginRequiredEvent,
        // and the row saveMessage already inserted keeps its SEND_GOING status.
        if (ImApClient.getInstance().isLogined()) {
            FromClientMsgMessage msgMessage = null;
            try {
                // A message without a MsgType gets one from its stored imMsgType string through
                // MsgType.valueOf.
                if (message.getMsgType() == null) {
                    message.setMsgType(MsgType.valueOf(message.getImMsgType()));
                }
                // The text is sent as UTF-8 bytes, together with the JSON ext built in
                // saveMessage. If encoding fails, the exception is only printed.
                msgMessage = new FromClientMsgMessage(chatId,
                        message.getMsgType(), message.getText().getBytes("utf-8"), message.getExt());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // On success the stored row is found by message id, given the text and SEND_SUCCEED,
            // and the chat's last-message entry is refreshed. On failure nothing is changed, so
            // the row stays SEND_GOING.
            ImApClient.getInstance().sendMsg(message.getMessageId(), msgMessage, null, new SendMessageCallback() {
                @Override
                public void sendEvent(String messageId, boolean sendSuccess) {
                    if (sendSuccess) {
                        List<MyMessage> list = myMessageDao.queryBuilder().where(MyMessageDao.Properties.MessageId.eq(messageId)).list();
                        if (list.size() > 0) {
                            list.get(0).setText(message.getText());
                            list.get(0).setStatusType(IMessage.MessageStatus.SEND_SUCCEED.getValue());
                            myMessageDao.update(list.get(0));
                            updateLastMessage(message);
                        }
                    }
                }
            });
        } else {
            EventBus.getDefault().post(new LoginRequiredEvent());
        }
    }


    /**
     * 发送文本
     *
     * @param input
     */
    private void sendTextMessage(String input) {

        // saveMessage must run first, because it assigns the message id, time and chatId that
        // updateLastMessage and sendMessage both read.
        MyMessage originmessage = new MyMessage(input, IMessage.MessageType.SEND_TEXT);
        originmessage.setMsgType(MsgType.TEXT);
        saveMessage(originmessage, IMessage.MessageType.SEND_TEXT);

        updateLastMessage(originmessage);
        sendMessage(originmessage);
    }

    /**
     * Gives the message a new id, the current time, SEND_GOING status, the current chatId, and the
     * user's id, nickname and avatar from prefs, then inserts it into the message table.
     */
    private void saveMessage(MyMessage message, IMessage.MessageType messageType) {
        long sendTime = System.currentTimeMillis();
        message.setTimeData(sendTime);
        String id = UUIDUtils.createId();
        message.setMessageId(id);
        message.setMessageStatus(IMessage.MessageStatus.SEND_GOING);
        message.setStatusType(IMessage.MessageStatus.SEND_GOING.getValue());
        message.setSessionType(messageType.getValue());
        // userId and currId both hold the current user's id from prefs.
        message.setUserId(PrefsUtil.getString(getActivity(), "userId", ""));
        message.setChatId(chatId);
        message.setCurrId(PrefsUtil.getString(getActivity(), "userId", ""));

        message.setName(PrefsUtil.getString(getActivity(), "nickname", ""));
        message.setAvatar(PrefsUtil.getString(getActivity(), "headLink", ""));
        // ext carries a JSON MsgCommonBean with the sender's nickname and type 0; sendMessage
        // sends this string along with the text.
        MsgCommonBean bean = new MsgCommonBean();
        bean.setName(PrefsUtil.getString(getActivity(), "nickname", ""));
        bean.setType(0);
        Gson gson = new Gson();
        String ext = gson.toJson(bean);
        message.setExt(ext);

        // Looks up the chat's last-message entry for this chat and user to decide whether the new
        // message is flagged with showTime.
        List<LastMsgBean> list = lastMsgBeanDao.queryBuilder()
                .where(LastMsgBeanDao.Properties.ChatId.eq(chatId),
                        LastMsgBeanDao.Properties.CurrUserId.eq(PrefsUtil.getString(getActivity(), "userId", ""))).list();
        if (list.size() > 0) {
            long lastTime = list.get(0).getLastTime();
            // Whole minutes since the chat's last message, using integer division. A gap of
            // 179,999 ms gives 2, so showTime is set to 1; a gap of 180,000 ms gives 3, so it is
            // not set. With no entry, showTime is not set either.
            if ((message.getTimeData() - lastTime) / (60 * 1000) < 3) {
                message.setShowTime(1);
            }
        }
        myMessageDao.insert(message);
    }

    /**
     * Keeps one last-message entry per chat and current user. An existing entry gets the new id,
     * text, current time and account type 1. A new entry also gets the chatId field, the sender's
     * name and avatar, and unread count 0.
     */
    private void updateLastMessage(MyMessage message) {
        // Like saveMessage, this lookup matches on chatId and the current user.
        List<LastMsgBean> list = lastMsgBeanDao.queryBuilder().where(LastMsgBeanDao.Properties.ChatId.eq(message.getChatId()),
                LastMsgBeanDao.Properties.CurrUserId.eq(PrefsUtil.getString(getActivity(), "userId", ""))).list();
        LastMsgBean bean;
        if (list.size() > 0) {
            bean = list.get(0);
        } else {
            bean = new LastMsgBean();
        }
        bean.setCurrUserId(PrefsUtil.getString(getActivity(), "userId", ""));
        bean.setMessageId(message.getMessageId());
        long lastTime = System.currentTimeMillis();
        // The current time is stored, not the message's timeData; the next saveMessage compares
        // against this value for its three-minute rule.
        bean.setLastTime(lastTime);
        bean.setAccountType(1);
        bean.setMsg(message.getText());
        if (list.size() > 0) {
            lastMsgBeanDao.update(bean);
        } else {
            bean.setChatId(chatId);
            bean.setName(message.getName());
            bean.setUnRead(0);
            bean.setPath(message.getAvatar());
            lastMsgBeanDao.insert(bean);
        }
    }

    @Override
    public void onFailure(String type, String msg) {
        showError();
    }

    /**
     * The case labels equal the string form of the action codes sent as the last argument of
     * submitRefund. Each listed case shows a success dialog and, except "8", removes the acted-on
     * row: selectedPosition 3 removes orders.get(2), and the adapter receives position 3.
     */
    @Override
    public void onError(String type) {
        switch (type) {
            case "1":
                if (baseActivity != null) {
                    baseActivity.showResultDialog("操作成功", true);
                }
                orders.remove(selectedPosition - 1);
                adapter.removeOrder(orders, selectedPosition);
                // Removing the last remaining row switches to the empty view.
                if (orders.size() == 0) {
                    showEmpty();
                }
                break;
            case "4":
                if (baseActivity != null) {
                    baseActivity.showResultDialog("操作成功", true);
                }
                orders.remove(selectedPosition - 1);
                adapter.removeOrder(orders, selectedPosition);
                if (orders.size() == 0) {
                    showEmpty();
                }
                break;
            case "5":
                // The buyer id and skill name are read before the row is removed. chatId must be
                // set before sendTextMessage because saveMessage stores the field's value on the
                // message.
                chatId = "" + orders.get(selectedPosition - 1).getBuyerId();
                sendTextMessage("我接受了你的" + orders.get(selectedPosition - 1).getUserSkills().getSkillsName() + "邀请，快来一起玩！");
                if (baseActivity != null) {
                    baseActivity.showResultDialog("操作成功", true);
                }
                orders.remove(selectedPosition - 1);
                adapter.removeOrder(orders, selectedPosition);
                if (orders.size() == 0) {
                    showEmpty();
                }
                break;
            case "6":
                if (baseActivity != null) {
                    baseActivity.showResultDialog("操作成功", true);
                }
                orders.remove(selectedPosition - 1);
                adapter.removeOrder(orders, selectedPosition);
                if (orders.size() == 0) {
                    showEmpty();
                }
                break;
            case "7":
                if (baseActivity != null) {
                    baseActivity.showResultDialog("操作成功", true);
                }
                orders.remove(selectedPosition - 1);
                adapter.removeOrder(orders, selectedPosition);
                if (orders.size() == 0) {
                    showEmpty();
                }
                break;
            case "8":
                if (baseActivity != null) {
                    baseActivity.showResultDialog("操作成功", true);
                }
                // For this code the row is not removed; the list is reloaded from page one
                // instead.
                pageNum = 1;
                requestOrders();
                break;
            default:
                break;
        }

    }

    /**
     * Shows "reply succeeded", reloads page one and closes the reply bar and keyboard.
     */
    @Override
    public void onRefresh() {
        if (baseActivity != null) {
            baseActivity.showResultDialog("回复成功", true);
        }
        pageNum = 1;
        requestOrders();
        hideKeyboard();
    }

    @Override
    public void onInfoClick(View view, int position) {
        // Maps the 1-based adapter position to orders.get(position - 1). The user page opens only
        // when the row carries user info.
        if (position <= orders.size()) {
            OrderRecord orderRecord = orders.get(position - 1);
            if (orderRecord != null && orderRecord.getUserInfo() != null) {
                ARouter.getInstance()
                        .build("/my/user_info")
                        .withString("name", orderRecord.getUserInfo().getNickname())
                        .withString("chatId", orderRecord.getUserInfo().getUserId())
                        .withString("avatar", orderRecord.getUserInfo().getHeadLink())
                        .navigation();
            }
        }
    }

    /**
     * Stores selectedPosition for onError, then picks an action by orderType and the row's order
     * status. The dialogs' listeners capture this row, so a confirmed action uses the row that was
     * clicked.
     */
    @Override
    public void onAcceptClick(View view, int position) {
        if (position <= orders.size()) {
            selectedPosition = position;
            OrderRecord orderRecord = orders.get(position - 1);
            int status = orderRecord.getOrderStatus();
            Integer requestRefund = orderRecord.getAgreeRefund();
            if (orderType == 1) {
                // Seller side: status 1 accepts the order (code 5), status 3 accepts a refund
                // (code 7), and status 7 opens the reply bar.
                switch (status) {
                    case 1:
                        confirmDialog = ConfirmDialog2.newInstance("确定接受订单？", "", "取消", "确定");
                        confirmDialog.setButtonClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.cancel:
                                        confirmDialog.dismiss();
                                        break;
                                    case R.id.ok:
                                        actionCode = 5;
                                        // The two empty strings fill the text arguments.
                                        // actionCode is passed both as an int and as a string.
                                        presenter.submitRefund(orderRecord.getOrderId(), orderRecord.getBuyerId(),
                                                orderRecord.getSellerId(), actionCode, "", "", "" + actionCode);
                                        confirmDialog.dismiss();
                                        break;

                                }
                            }

                        });
                        confirmDialog.show(getChildFragmentManager(), "");
                        break;
                    case 3:// 确定接受退款吗？
                        confirmDialog = ConfirmDialog2.newInstance("确定接受退款？", "", "取消", "确定");
                        confirmDialog.setButtonClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.cancel:
                                        confirmDialog.dismiss();
                                        break;
                                    case R.id.ok:
                                        actionCode = 7;
                                        presenter.submitRefund(orderRecord.getOrderId(), orderRecord.getBuyerId(), orderRecord.getSellerId(), actionCode,
                                                "", "", "" + actionCode);
                                        confirmDialog.dismiss();
                                        break;

                                }
                            }

                        });
                        confirmDialog.show(getChildFragmentManager(), "");
                        break;
                    case 7://回复技能订单
                        // Opens the reply bar for this row and focuses the field; the text is sent
                        // later by the Enter-key listener, which reads selectedOrder.
                        selectedOrder = orders.get(position - 1);
                        binding.bottomLayout.setVisibility(View.VISIBLE);
                        binding.commentEdit.requestFocus();
                        if (selectedOrder != null && inputMethodManager != null) {
                            inputMethodManager.toggleSoftInput(0, 2);
                        }
                        break;
                }
            } else {
                // Buyer side: here ConfirmDialog's left side confirms. Status 1 cancels (code 1),
                // status 2 completes (code 4), status 3 completes only when agreeRefund is 2, and
                // status 7 opens the skill page to buy again.
                switch (status) {
                    case 1://取消订单
                        new ConfirmDialog(getActivity(), R.style.dialog, new CaptionDialog.CaptionDialogListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean leftSide) {
                                if (leftSide) {
                                    actionCode = 1;
                                    presenter.submitRefund(orderRecord.getOrderId(), orderRecord.getBuyerId(),
                                            orderRecord.getSellerId(), actionCode, "", "", "" + actionCode);
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }, "确定取消订单？", "", "取消", "确定").show();
                        break;
                    case 2:// 确定服务完成吗？
                        new ConfirmDialog(getActivity(), R.style.dialog, new CaptionDialog.CaptionDialogListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean leftSide) {
                                if (leftSide) {
                                    actionCode = 4;
                                    presenter.submitRefund(orderRecord.getOrderId(),
                                            orderRecord.getBuyerId(), orderRecord.getSellerId(), actionCode,
                                            "", "", "" + actionCode);
                                    dialog.dismiss();
                                    // The comment page opens right after the request is sent,
                                    // without waiting for the onError callback.
                                    ARouter.getInstance()
                                            .build("/my/order_comment")
                                            .withParcelable("order", orderRecord)
                                            .navigation();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }, "确定服务完成？", "", "取消", "确定").show();
                        break;
                    case 3://确认服务完成
                        // agreeRefund is an Integer compared to 2, so the box is unboxed; any
                        // other value makes the click do nothing.
                        if (requestRefund == 2) {
                            new ConfirmDialog(getActivity(), R.style.dialog, new CaptionDialog.CaptionDialogListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean leftSide) {
                                    if (leftSide) {
                                        actionCode = 4;
                                        presenter.submitRefund(orderRecord.getOrderId(),
                                                orderRecord.getBuyerId(), orderRecord.getSellerId(), actionCode,
                                                "", "", "" + actionCode);
                                        dialog.dismiss();
                                        ARouter.getInstance()
                                                .build("/my/order_comment")
                                                .withParcelable("order", orderRecord)
                                                .navigation();
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            }, "确定服务完成？", "", "取消", "确定").show();
                        }
                        break;
                    case 7://再买一次
                        Skill skill = orderRecord.getUserSkills();
                        if (skill != null && orderRecord.getUserInfo() != null) {
                            // Opens the skill detail with type 0, and only when the row carries
                            // both a skill and user info.
                            ARouter.getInstance()
                                    .build("/my/skill_detail")
                                    .withParcelable("skill", skill)
                                    .withParcelable("user", orderRecord.getUserInfo())
                                    .withInt("type", 0)
                                    .navigation();
                        }
                        break;
                }

            }
        }
    }

    @Override
    public void onRefuseClick(View view, int position) {
        if (position <= orders.size()) {
            selectedPosition = position;
            OrderRecord orderRecord = orders.get(position - 1);
            int status = orderRecord.getOrderStatus();
            int request = orderRecord.getAgreeRefund();
            if (orderType == 1) {
                switch (status) {
                    case 1:// 确定拒绝订单？
                        confirmDialog = ConfirmDialog2.newInstance("确定拒绝订单？", "", "取消", "确定");
                        confirmDialog.setButtonClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                switch (v.getId()) {
                                    case R.id.cancel:
                                        confirmDialog.dismiss();
                                        break;
                                    case R.id.ok:
                                        actionCode = 6;
                                        presenter.submitRefund(orderRecord.getOrderId(), orderRecord.getBuyerId(),
                                                orderRecord.getSellerId(), actionCode, "", "", "" + actionCode);
                                        confirmDialog.dismiss();
                                        break;

                                }
                            }

                        });
                        confirmDialog.show(getChildFragmentManager(), "");
                        break;
                    case 3:// 确定拒绝退款？
                        // Refusing a refund uses ConfirmDialog with a warning subtitle; its left
                        // side sends code 8, which onError answers by reloading page one.
                        new ConfirmDialog(getActivity(), R.style.dialog, new CaptionDialog.CaptionDialogListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean leftSide) {
                                if (leftSide) {
                                    actionCode = 8;
                                    presenter.submitRefund(orderRecord.getOrderId(),
                                            orderRecord.getBuyerId(), orderRecord.getSellerId(), actionCode,
                                            "", "", "" + actionCode);
                                    dialog.dismiss();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }, "确定拒绝退款？", "拒绝退款前请确保与用户进行充分沟通哦！", "取消", "确定").show();
                        break;
                }
            } else {
                switch (status) {
                    case 2:// 确定提交退款申请？
                        // A buyer's refund request goes to the reason page after confirming; no
                        // action code is sent from here.
                        new ConfirmDialog(getActivity(), R.style.dialog, new CaptionDialog.CaptionDialogListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean leftSide) {
                                if (leftSide) {
                                    dialog.dismiss();
                                    ARouter.getInstance()
                                            .build("/my/reason")
                                            .withParcelable("order", orderRecord)
                                            .navigation();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }, "确定提交退款申请？", "申请退款前请确保与达人进行充分沟通，有利于提高退款成功率哦！", "取消", "确定").show();
                        break;
                    case 3:
                        // agreeRefund 0 or 1 does nothing; only 2 offers the complaint page.
                        if (request == 0 || request == 1) {

                        } else if (request == 2) {
                            //是否确定申诉？
                            new ConfirmDialog(getActivity(), R.style.dialog, new CaptionDialog.CaptionDialogListener() {
                                @Override
                                public void onClick(Dialog dialog, boolean leftSide) {
                                    if (leftSide) {
                                        dialog.dismiss();
                                        ARouter.getInstance()
                                                .build("/my/complaint")
                                                .withParcelable("order", orderRecord)
                                                .navigation();
                                    } else {
                                        dialog.dismiss();
                                    }
                                }
                            }, "是否确定申诉？", "", "取消", "确定").show();
                        }

                        break;
                    case 7:// 去评价
                        // Status 7 goes straight to the comment page, with no dialog.
                        ARouter.getInstance()
                                .build("/my/order_comment")
                                .withParcelable("order", orderRecord)
                                .navigation();
                        break;
                }
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the order detail with orderType, so the detail page can tell a sell record from a
        // buy record.
        if (position <= orders.size()) {
            OrderRecord orderRecord = orders.get(position - 1);
            ARouter.getInstance()
                    .build("/my/order_detail")
                    .withInt("type", orderType)
                    .withParcelable("orderRecord", orderRecord)
                    .navigation();
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
    }

    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        // Leaving the tab closes the reply bar and the keyboard, so neither stays open over
        // another tab.
        hideKeyboard();
    }

    public void hideKeyboard() {
        // Each reference is checked because this can run from onUserInvisible before the view or
        // activity is set. Hiding the bottom layout also hides the reply bar that a seller's
        // status-7 click opened.
        if (binding != null && binding.bottomLayout != null && baseActivity != null && binding.commentEdit != null) {
            binding.bottomLayout.setVisibility(View.GONE);
            KeyboardUtil.hideKeyboard(binding.commentEdit, baseActivity);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
        // Pairs with onPageStart in onResume for MobclickAgent page timing.
        MobclickAgent.onPageEnd("OrderFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderFragment");
        // The first resume only starts tracking; every resume after a pause reloads page one, so
        // actions taken on other pages show up.
        if (paused) {
            pageNum = 1;
            requestOrders();
        }
    }

    /**
     * 表情面板有关的代码，包括收发消息
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // Tapping the bottom overlay closes the reply bar. The emoji button toggles the panel, and
        // tapping the field closes the panel and opens the keyboard.
        switch (v.getId()) {
            case R.id.rl_bottom:
                hideKeyboard();
                break;
            case R.id.iv_emoj:
                // Hide the soft keyboard first, then toggle the emoji panel.
                if (inputMethodManager.hideSoftInputFromWindow(binding.commentEdit.getWindowToken(), 0)) {
                    keyboardWasHidden = true;
                } else {
                    keyboardWasHidden = false;
                }
                // The panel change runs after getEmojiPanelDelay: 300 ms when a keyboard was just
                // dismissed, at once otherwise.
                binding.rootLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (emojiPanelShown) {
                            binding.emojiIcon.setImageResource(R.mipmap.icon_im_chat_face);
                            binding.emojiContainer.setVisibility(View.GONE);
                        } else {
                            binding.emojiIcon.setImageResource(R.mipmap.icon_im_chat_face_press);
                            binding.emojiContainer.setVisibility(View.VISIBLE);
                            // The first opening creates the fragment through showEmojiPanel; later
                            // openings only show the existing one.
                            if (emojiFragment == null) {
                                showEmojiPanel(false);
                            } else {
                                toggleEmojiPanel(true);
                            }
                            //隐藏软件盘
                            KeyboardUtil.hideKeyboard(binding.commentEdit, getActivity());
                        }
                        // Flipped after either branch, so each click alternates between showing
                        // and hiding the panel.
                        emojiPanelShown = !emojiPanelShown;
                    }
                }, getEmojiPanelDelay());
                break;
            case R.id.edit_comment:
                // Hide the emoji panel if it's visible, in case the emoji panel
                // is visible just right now.
                if (binding.emojiContainer.getVisibility() == View.VISIBLE) {
                    binding.emojiContainer.setVisibility(View.GONE);
                }
                // Making the field focusable in touch mode lets requestFocus take effect before
                // showKeyboard runs.
                binding.commentEdit.setFocusable(true);
                binding.commentEdit.setFocusableInTouchMode(true);
                binding.commentEdit.requestFocus();
                binding.commentEdit.findFocus();
                KeyboardUtil.showKeyboard(binding.commentEdit, getActivity());
                break;
        }
    }

    /**
     * 获取表情面板延时加载的时间 hide
     *
     * @return
     */
    private int getEmojiPanelDelay() {
        // Hides the keyboard again as a side effect, then turns keyboardWasHidden into the delay
        // in milliseconds.
        KeyboardUtil.hideKeyboard(binding.commentEdit, getActivity());
        return keyboardWasHidden ? 300 : 0;
    }

    /**
     * 设置fragment的hide和show
     */
    private void toggleEmojiPanel(boolean toggle) {
        // Shows or hides the existing emojiFragment, so emojiFragment must already be set by
        // showEmojiPanel.
        if (toggle) {
            getChildFragmentManager().beginTransaction().show(emojiFragment).commit();
        } else {
            getChildFragmentManager().beginTransaction().hide(emojiFragment).commit();
        }
    }

    /**
     * fragment的放入fragmentManager track改为显示状态
     *
     * @param second
     */
    private void showEmojiPanel(boolean second) {
        // Creates a new EmojiconsFragment and puts it into fl_emoji, replacing whatever that
        // container held.
        emojiFragment = EmojiconsFragment.newInstance(second);
        getChildFragmentManager().beginTransaction().replace(R.id.fl_emoji, emojiFragment).commit();
    }

    /**
     * 使用时为EmojiconEditText设置监听事件，不然无法输入
     *
     * @param view
     */
    @Override
    public void onEmojiconBackspaceClicked(View view) {
        // Sends a synthetic DEL key to the comment field, so it deletes one character the way the
        // keyboard's delete key would.
        KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        binding.commentEdit.dispatchKeyEvent(event);
    }

    /**
     * 处理输入emoji逻辑
     *
     * @param emojicon
     */
    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Every emoji goes into the reply field, at the cursor or over the selection.
        inputEmojicon(binding.commentEdit, emojicon);
    }

    /**
     * 设置emojicon输入的时候脚标以及样式
     * @param editText
     * @param emojicon
     */
    public void inputEmojicon(EditText editText, Emojicon emojicon) {
        // With no cursor (start below 0) the emoji is appended. Otherwise the selection is
        // replaced whichever way it was made: a selection from 5 back to 2 replaces characters 2
        // to 5, and an empty selection at 4 inserts at 4.
        if (editText == null || emojicon == null) {
            return;
        }

        int start = editText.getSelectionStart();
        int end = editText.getSelectionEnd();
        if (start < 0) {
            editText.append(emojicon.getEmoji());
        } else {
            editText.getText().replace(Math.min(start, end),
                    Math.max(start, end), emojicon.getEmoji(),
                    0, emojicon.getEmoji().length());
        }
    }
}
