/*
 * Shows the logged-in user's blacklist in a pull-to-refresh list and lets the user remove entries
 * from it. BlackListManager loads the list and reports back through onListLoaded. It also performs
 * removals and reports through onBlackSuccess or onBlackFailure, where the request tag "remove"
 * separates a failed removal from a failed list load. After a successful removal, the local
 * BlackUser row for that chat is deleted, an event message is written into the local message
 * store, and the list is reloaded. The click handler and the callbacks share the removing flag and
 * selectedUserId, so a remove click made while another removal is pending is ignored.
 */
package com.zalreto.tandou.app.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import cn.jiguang.imui.commons.models.IMessage;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.xrecyclerview.XRecyclerView;
import com.td.base.im.util.UUIDUtils;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.BlackListAdapter;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.dao.DaoManager;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityBlackListBinding;
import com.zalreto.tandou.app.presenter.user.BlackListManager;
import com.zalreto.tandou.app.view.social.BlackListListener;
import com.zalreto.tandou.app.resultbean.BlackBean;
import com.zalreto.tandou.app.resultbean.msg.BlackUser;
import com.zalreto.tandou.app.resultbean.msg.BlackUserDao;
import com.zalreto.tandou.app.resultbean.msg.MyMessage;
import com.zalreto.tandou.app.resultbean.msg.MyMessageDao;
import com.zalreto.tandou.app.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/my/black_list")
public class BlackListActivity extends BaseActivity<ActivityBlackListBinding> implements BlackListListener {

    private List<BlackBean> blackList;
    private BlackListAdapter adapter;
    private BlackListManager presenter;
    /**
     * Chat id of the entry being removed. It is set on click and read later by onBlackSuccess and
     * insertRestoreMessage, so it must not change until the result arrives, which the removing
     * flag ensures.
     */
    private String selectedUserId = "";
    /**
     * True from a remove click until onBlackSuccess or a "remove"-tagged failure. While it is
     * true, further remove clicks are dropped.
     */
    private boolean removing = false;
    private BlackUserDao blackUserDao;
    private MyMessageDao myMessageDao;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_black_list);
        setTitle("黑名单");
        setCaption("您还没有黑名单用户~");
        // onInitData creates the presenter that onResume uses, so it has to run here in onCreate.
        onInitData();
        onLoadData();
        onInitView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the list every time the screen comes to the foreground, including the first time
        // after onCreate. The user id comes from prefs and is empty if missing.
        presenter.checkBlacklist(PrefsUtil.getString(this,"userId", ""),"");
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        presenter = new BlackListManager(this, this);
        myMessageDao = DaoManager.getInstance().getMyMessageDao();
        blackUserDao = DaoManager.getInstance().getBlackUserDao();
        // This same list instance is handed to the adapter. Later updates change it in place and
        // notify the adapter rather than replacing it.
        blackList = new ArrayList<>();
        adapter = new BlackListAdapter(BlackListActivity.this, blackList, new BlackListAdapter.ItemClickListener() {
            @Override
            public void onRemoveClick(int position) {
                if (removing) {
                    return;
                }
                removing = true;
                // position indexes blackList, the list that backs the adapter.
                selectedUserId = blackList.get(position).getUserInfo().getUserId();
                // The "remove" tag lets onBlackFailure tell this request apart from a list load,
                // which uses an empty tag.
                presenter.removeFromBlacklist(PrefsUtil.getString(BlackListActivity.this,"userId", ""), selectedUserId,"remove");
            }

            @Override
            public void onUserInfoClick(int position) {
                // Opens the profile screen, passing the nickname, the user id as "chatId" and the
                // avatar link.
                ARouter.getInstance().build("/my/user_info")
                        .withString("name", blackList.get(position).getUserInfo().getNickname())
                        .withString("chatId",blackList.get(position).getUserInfo().getUserId())
                        .withString("avatar",blackList.get(position).getUserInfo().getHeadLink()).navigation();
            }
        });
        contentBinding.blackList.setLayoutManager(new LinearLayoutManager(BlackListActivity.this));
        contentBinding.blackList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.checkBlacklist(PrefsUtil.getString(BlackListActivity.this,"userId", ""),"");
            }

            @Override
            public void onLoadMore() {
                // There is no paging: load-more ends at once, and only refresh fetches the whole
                // list again.
                contentBinding.blackList.loadMoreComplete();
            }
        });
        contentBinding.blackList.setAdapter(adapter);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
    }

    @Override
    protected void onLoadData() {
        super.onLoadData();
    }
    /**
     * 解除黑名单后，插入一条已解除黑名单的消息提示
     */
    private void insertRestoreMessage(){
        // Builds an EVENT-type message in the chat with selectedUserId, attributed to the current
        // user's id, nickname and avatar from prefs, and marked as sent.
        MyMessage myMessage = new MyMessage("解除黑名单成功，已恢复正常聊天", cn.jiguang.imui.commons.models.IMessage.MessageType.EVENT);
        myMessage.setTimeData(System.currentTimeMillis());
        myMessage.setMessageId(UUIDUtils.createId());
        myMessage.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
        myMessage.setStatusType(IMessage.MessageStatus.SEND_SUCCEED.getValue());
        myMessage.setUserId(PrefsUtil.getString(this,"userId", ""));
        myMessage.setChatId(selectedUserId);
        myMessage.setCurrId(PrefsUtil.getString(this,"userId", ""));
        myMessage.setName(PrefsUtil.getString(this,"nickname", ""));
        myMessage.setAvatar(PrefsUtil.getString(this,"headLink", ""));
        // Overrides the status type set from SEND_SUCCEED two lines above, so that it matches the
        // value the loop below gives older messages.
        myMessage.setStatusType(2);
        // Fetches every stored message between the current user and the user just removed. Any
        // with status type 1 are moved to 2 before the new message is inserted.
        List<MyMessage> messages = myMessageDao.queryBuilder().where(MyMessageDao.Properties.ChatId.eq(selectedUserId),
                MyMessageDao.Properties.UserId.eq(PrefsUtil.getString(this,"userId", ""))).list();
        for (int i = 0; i < messages.size(); i++) {
            if (messages.get(i).getStatusType() == 1){
                MyMessage msg = messages.get(i);
                msg.setStatusType(2);
                myMessageDao.update(msg);
            }
        }
        myMessageDao.insert(myMessage);
    }

    @Override
    public void onListLoaded(List<BlackBean> result) {
        showContent();
        // Stops the pull-to-refresh indicator, whether or not the result is empty.
        contentBinding.blackList.refreshComplete();
        // Clearing before the size check means an empty result drops the stale entries, and the
        // empty view is shown instead.
        blackList.clear();
        if (result.size() > 0) {
            blackList.addAll(result);
            adapter.notifyDataSetChanged();
        } else {
            showEmpty();
        }
    }

    @Override
    public void onBlackSuccess(String msg, String requestTag) {
        removing = false;
        // Looks up the local blacklist row by the login user id and the removed chat id, and
        // deletes only the first match if any exist.
        List<BlackUser> blackUserList = blackUserDao.queryBuilder().where(BlackUserDao.Properties.UserId.eq(MyApplication.getInstance().getLoginUserId()),
                BlackUserDao.Properties.ChatId.eq(selectedUserId)).list();
        if (blackUserList.size() > 0){
            blackUserDao.delete(blackUserList.get(0));
        }
        // Local cleanup runs first, then the restore message, the server reload and finally the
        // result dialog.
        insertRestoreMessage();
        presenter.checkBlacklist(PrefsUtil.getString(BlackListActivity.this,"userId", ""),"");
        showResultDialog(msg, true);
    }

    @Override
    public void onBlackFailure(String msg, String requestTag) {
        if (TextUtils.equals(requestTag, "remove")){
            removing = false;
            showResultDialog(msg, false);
        }else{
            // A failed list load switches to the error state, and onRetry reloads from there.
            showContent();
            showError();
        }
    }

    @Override
    protected void onRetry() {
        showContent();
        presenter.checkBlacklist(PrefsUtil.getString(this,"userId", ""),"");
    }
}
