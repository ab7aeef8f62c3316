/*
 * Shows the stored messages of one chat, whose id and title come from the launching intent, in
 * pages of 20, newest first. On creation it sets the unread count to 0 on every summary row with
 * that chat id. Pull-to-refresh reloads from the start, and load-more appends the next page, using
 * the current list size as the next offset. Clicking a work loads that video's details, and
 * onVideoLoaded opens the "/my/long" route with a one-element list holding that video.
 */
package com.zalreto.tandou.app.activity.msg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.works.WorkMessageAdapter;
import com.zalreto.tandou.app.dao.DaoManager;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.SystemMsgBinding;
import com.zalreto.tandou.app.video.api.VideoDetailLoader;
import com.zalreto.tandou.app.contract.video.VideoDetailView;
import com.zalreto.tandou.app.requestbean.Video;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBean;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBeanDao;
import com.zalreto.tandou.app.resultbean.msg.MyMessage;
import com.zalreto.tandou.app.resultbean.msg.MyMessageDao;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

/**
 * @effect: 作品消息列表
 */
@Route(path = "/my/works")
public class WorksMsgActivity extends BaseActivity<SystemMsgBinding> implements VideoDetailView {
    private MyMessageDao myMessageDao;
    String chatId = "";
    List<MyMessage> messages;
    private LastMsgBeanDao lastMsgDao;
    private WorkMessageAdapter adapter;
    /**
     * Loads a video's details when a work is clicked; results come back through onVideoLoaded
     * and onError.
     */
    private VideoDetailLoader presenter;
    private int offset = 0;
    private int pageSize = 20;
    private ArrayList<Video> videos = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        showContent();
        setTitle(getIntent().getStringExtra("title"));

        chatId = getIntent().getStringExtra("chatId");
        presenter = new VideoDetailLoader(this, this);
        lastMsgDao = DaoManager.getInstance().getLastMsgBeanDao();
        // Matches on chat id alone, not the current user, so every summary row for this chat is
        // marked read in one transaction.
        List<LastMsgBean> list = lastMsgDao.
                queryBuilder().where(LastMsgBeanDao.Properties.ChatId.eq(chatId)).list();
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setUnRead(0);
            }
            lastMsgDao.updateInTx(list);
        }

        myMessageDao = DaoManager.getInstance().getMyMessageDao();
        contentBinding.xrMsg.setLayoutManager(new LinearLayoutManager(this));
        contentBinding.xrMsg.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Offset 0 makes loadMessages replace the list. onLoadMore() keeps the offset and appends
                // the next page.
                offset = 0;
                loadMessages();
            }

            @Override
            public void onLoadMore() {
                loadMessages();
            }
        });
        messages = new ArrayList<>();
        adapter = new WorkMessageAdapter(this, messages, new WorkMessageAdapter.WorkListener() {
            @Override
            public void onWorkClick(String videoId) {
                presenter.loadVideoDetail(videoId);
            }
        });
        contentBinding.xrMsg.setAdapter(adapter);
        loadMessages();
    }

    /**
     * Loads up to pageSize rows. At offset 0 it replaces the list and shows the empty state when
     * there are none. Otherwise it appends, and an empty page calls noMoreLoading().
     */
    private void loadMessages() {
        // Runs for both refresh and load-more, so the indicator is cleared before the query either
        // way.
        contentBinding.xrMsg.refreshComplete();
        List<MyMessage> list = queryMessages(offset, pageSize);
        if (offset == 0) {
            messages.clear();
            if (list.size() > 0) {
                messages.addAll(list);
            } else {
                showEmpty();
            }
            adapter.notifyDataSetChanged();
        } else {
            if (list.size() > 0) {
                messages.addAll(list);
                // Example: after a first page of 20 rows, offset is 20, and a next page of 5 is
                // announced at position 21 with count 5.
                adapter.notifyItemRangeInserted(offset + 1, list.size());
            } else {
                contentBinding.xrMsg.noMoreLoading();
            }
        }
        // Next query starts after the rows already shown: 20 + 5 rows gives offset 25, and an
        // empty page leaves it unchanged.
        offset = messages.size();
    }

    private List<MyMessage> queryMessages(int offset, int pageSize) {
        // Skips offset rows and takes up to pageSize, keeping only this chat's messages for the
        // current user, newest TimeData first.
        return myMessageDao.
                queryBuilder().
                offset(offset).
                limit(pageSize).
                where(MyMessageDao.Properties.ChatId.eq(chatId),
                        MyMessageDao.Properties.UserId.eq(PrefsUtil.getString(this, "userId", ""))).
                orderDesc(MyMessageDao.Properties.TimeData).
                list();
    }

    @Override
    public void onVideoLoaded(Video video) {
        // The list is reused, so clearing it first means the route always receives just the latest
        // video, at position 0.
        videos.clear();
        videos.add(video);
        ARouter.getInstance().build("/my/long").withInt("position", 0).withParcelableArrayList("datas", videos).navigation();
    }

    @Override
    public void onError(String message) {
        showResultDialog(message, false);
    }


}
