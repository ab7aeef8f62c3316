/*
 * Shows the stored messages of one chat, newest first, from the local database, after marking that
 * chat's summary rows as read. onCreate reads the title, chatId and avatar extras, sets unread to
 * 0 on every summary row with that chatId, then builds the list and calls loadMessages.
 * loadMessages pages through queryMessages using loadedCount as the offset. Refresh resets
 * loadedCount to 0 and reloads, and load-more continues from the current count.
 */
package com.zalreto.tandou.app.activity.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.works.MessageAdapter;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.dao.DaoManager;
import com.zalreto.tandou.app.binding.SystemMsgBinding;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBean;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBeanDao;
import com.zalreto.tandou.app.resultbean.msg.MyMessage;
import com.zalreto.tandou.app.resultbean.msg.MyMessageDao;
import com.zalreto.tandou.app.util.PrefsUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/my/authority")
public class AuthorityMsgActivity extends BaseActivity<SystemMsgBinding> {
    MessageAdapter adapter;
    List<MyMessage> messages;
    String chatId = "";
    String avatar = "";
    private MyMessageDao messageDao;
    private LastMsgBeanDao lastMsgDao;
    /**
     * Number of messages already in the list. It serves as the query offset for the next page, and
     * 0 means the next load replaces the list.
     */
    private int loadedCount = 0;
    private int pageSize = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        showContent();
        setTitle(getIntent().getStringExtra("title"));
        chatId = getIntent().getStringExtra("chatId");
        avatar = getIntent().getStringExtra("avatar");
        lastMsgDao = DaoManager.getInstance().getLastMsgBeanDao();
        // Marks every summary row for this chat as read, in one transaction, before any messages
        // are shown.
        List<LastMsgBean> list = lastMsgDao.queryBuilder()
                .where(LastMsgBeanDao.Properties.ChatId.eq(chatId))
                .list();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setUnRead(0);
            }
            lastMsgDao.updateInTx(list);
        }
        messageDao = DaoManager.getInstance().getMyMessageDao();
        contentBinding.xrMsg.setLayoutManager(new LinearLayoutManager(this));
        contentBinding.xrMsg.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting the offset makes loadMessages clear the list and reload from the
                // newest message.
                loadedCount = 0;
                loadMessages();
            }

            @Override
            public void onLoadMore() {
                loadMessages();
            }
        });
        messages = new ArrayList<>();
        adapter = new MessageAdapter(this, messages, avatar);
        contentBinding.xrMsg.setAdapter(adapter);
        loadMessages();
    }

    private void loadMessages() {
        // The refresh indicator is stopped first, because the query runs synchronously in this
        // method.
        contentBinding.xrMsg.refreshComplete();
        List<MyMessage> messages1 = queryMessages(loadedCount, pageSize);
        // An offset of 0 rebuilds the whole list and shows the empty view when there are no rows;
        // a later offset appends or reports that nothing more can load.
        if (loadedCount == 0) {
            messages.clear();
            if (messages1.size() > 0) {
                messages.addAll(messages1);
            } else {
                showEmpty();
            }
            adapter.notifyDataSetChanged();
        } else {
            if (messages1.size() > 0) {
                messages.addAll(messages1);
                // With 20 messages already shown, a further 20 are reported at positions 21 to 40.
                adapter.notifyItemRangeInserted(loadedCount + 1, messages1.size());
            } else {
                contentBinding.xrMsg.noMoreLoading();
            }
        }
        // After 20 loaded, the next call queries offset 20 with limit 20; if that returns nothing,
        // the count stays at 20.
        loadedCount = messages.size();
    }

    /**
     * Filters by this chatId and the stored userId, sorts by TimeData descending, then skips
     * loadCount rows and returns at most count rows.
     */
    private List<MyMessage> queryMessages(int loadCount, int count) {
        return messageDao.queryBuilder()
                .offset(loadCount)
                .limit(count)
                .where(MyMessageDao.Properties.ChatId.eq(chatId),
                        MyMessageDao.Properties.UserId.eq(PrefsUtil.getString(this, "userId", "")))
                .orderDesc(MyMessageDao.Properties.TimeData)
                .list();
    }

}
