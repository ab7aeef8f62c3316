/*
 * Shows the current user's conversation list from the local LastMsgBean table, newest first,
 * leaving out rows whose account type is 0. The list reloads on resume, on retry, on
 * pull-to-refresh and whenever a LastMsgBean event arrives on the EventBus. After a non-empty load
 * with firstLoad set, it asks UserInfoPresenter for each conversation partner's info. onUserLoaded
 * then writes the returned avatar, nickname and account type back to the database and the adapter.
 * Deleting a conversation removes its summary row and the stored messages for that chat and user.
 */
package com.zalreto.tandou.app.activity.msg;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;

import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.works.MessageAdapter2;
import com.zalreto.tandou.app.dao.DaoManager;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityMessageBinding;
import com.zalreto.tandou.app.view2.FollowListener;
import com.zalreto.tandou.app.presenter.UserInfoPresenter;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBean;
import com.zalreto.tandou.app.resultbean.msg.LastMsgBeanDao;
import com.zalreto.tandou.app.resultbean.msg.MyMessage;
import com.zalreto.tandou.app.resultbean.msg.MyMessageDao;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.LogUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.alibaba.android.arouter.launcher.ARouter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @effect: 消息列表
 */
public class MessageActivity extends BaseActivity<ActivityMessageBinding> implements FollowListener{

    /**
     * Tag for error entries written by onFollowError.
     */
    private static final String TAG = MessageActivity.class.getSimpleName();
    private LastMsgBeanDao lastMsgDao;
    private MessageAdapter2 adapter;
    /**
     * Created once in onInitData and handed to the adapter; loadMessages clears and refills this
     * same list instead of replacing it.
     */
    private List<LastMsgBean> messages;
    private UserInfoPresenter presenter;
    private MyMessageDao myMessageDao;
    /**
     * Records that the empty view is up, so the next non-empty load calls showContent() once and
     * later loads skip it.
     */
    private boolean emptyShown = false;
    /**
     * Starts true and is set back to true by onRefresh(); it is cleared only by a non-empty load, so user
     * info is requested once per cycle. An empty load leaves it set.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        showContent();
        setTitle("消息");
        setCaption("您还没有消息~");
        setLeftIcon(R.mipmap.icon_im_contact);

        // onInitData only builds the list and adapter, so it can run before the DAOs and presenter
        // are assigned; loadMessages, which needs lastMsgDao, first runs from onResume after
        // onCreate finishes.
        onInitData();
        lastMsgDao = DaoManager.getInstance().getLastMsgBeanDao();
        myMessageDao = DaoManager.getInstance().getMyMessageDao();
        presenter = new UserInfoPresenter(this, this);
        // Paired with the unregister in onDestroy; while registered, onEvent reloads the list on
        // the main thread for each posted LastMsgBean.
        EventBus.getDefault().register(this);
    }

    private void loadMessages() {
        messages.clear();
        List<LastMsgBean> list = lastMsgDao.
                queryBuilder().where(LastMsgBeanDao.Properties.CurrUserId.eq(PrefsUtil.getString(this, "userId", ""))).orderDesc(LastMsgBeanDao.Properties.LastTime).list();
        // Removes account-type-0 rows in place; the i-- re-checks the element that shifts into
        // index i, so for types [0, 0, 1] both zeros are removed and the 1 stays.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAccountType() == 0) {
                list.remove(i);
                i--;
            }
        }
        messages.addAll(list);
        adapter.notifyDataSetChanged();
        // An empty result, including one where every row had account type 0, shows the empty view
        // and skips the user-info fetch.
        if (messages.size() == 0) {
            emptyShown = true;
            showEmpty();
        } else {
            if (emptyShown) {
                emptyShown = false;
                showContent();
            }
            if (firstLoad) {
                firstLoad = false;
                fetchUserInfo();
            }
        }
    }

    private void fetchUserInfo() {
        // Sends one request per listed conversation, keyed by its chat id; each reply comes back
        // separately through onUserLoaded or onFollowError.
        for (int i = 0; i < messages.size(); i++) {
            presenter.followUser(messages.get(i).getChatId(), "user_info");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadMessages();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LastMsgBean lastMsgBean) {
        loadMessages();
    }

    @Override
    protected void onIconClick() {
        super.onIconClick();
        ARouter.getInstance().build("/my/friend").navigation();
    }

    @Override
    protected void onInitData() {
        super.onInitData();

        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(OrientationHelper.VERTICAL);
        contentBinding.xrMsg.setLayoutManager(llm);

        // Load-more is turned off, and onLoadMore below only tells the view there is nothing
        // further.
        contentBinding.xrMsg.setLoadingMoreEnabled(false);
        contentBinding.xrMsg.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Setting firstLoad makes the next non-empty load request user info again; the
                // indicator is dismissed at once and the reload runs 300 ms later.
                firstLoad = true;
                contentBinding.xrMsg.refreshComplete();
                contentBinding.xrMsg.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMessages();
                    }
                }, 300);
            }

            @Override
            public void onLoadMore() {
                contentBinding.xrMsg.noMoreLoading();
            }
        });

        messages = new ArrayList<>();
        adapter = new MessageAdapter2(this, messages, new MessageAdapter2.DeleteListener() {
            @Override
            public void onDelete(final String chatId) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MessageActivity.this);
                builder.setMessage("确定删除此回话消息？");
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        List<LastMsgBean> list = lastMsgDao.queryBuilder().where(
                                LastMsgBeanDao.Properties.CurrUserId.eq(PrefsUtil.getString(MessageActivity.this, "userId", "")),
                                LastMsgBeanDao.Properties.ChatId.eq(chatId)).list();
                        // Only the first matching summary row is deleted; with no match, the
                        // stored messages are left as they are.
                        if (list.size() > 0) {
                            lastMsgDao.delete(list.get(0));
                            // The list is reloaded before the chat's messages are deleted; those
                            // messages are removed for the current user only, in one transaction.
                            loadMessages();
                            List<MyMessage> mlist = myMessageDao.queryBuilder().where(
                                    MyMessageDao.Properties.UserId.eq(PrefsUtil.getString(MessageActivity.this, "userId", "")),
                                    MyMessageDao.Properties.ChatId.eq(chatId)).list();
                            myMessageDao.deleteInTx(mlist);
                        }
                    }
                });

                builder.create().show();
            }
        });
        contentBinding.xrMsg.setAdapter(adapter);
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        loadMessages();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onFollowError(String result) {
        LogUtil.logError(TAG, result);
    }

    @Override
    public void onUserLoaded(final UserBean user) {
        // Finds the current user's conversations whose ChatId equals the user's id. Only the
        // newest row gets the avatar, nickname and account type, in both the database and the
        // adapter. With no match, the reply is ignored.
        List<LastMsgBean> mlist = lastMsgDao.queryBuilder().where(
                LastMsgBeanDao.Properties.CurrUserId.eq(PrefsUtil.getString(this, "userId", "")),
                LastMsgBeanDao.Properties.ChatId.eq(user.getUserId())).orderDesc(LastMsgBeanDao.Properties.LastTime).list();
        if (mlist.size() > 0) {
            mlist.get(0).setPath(user.getHeadLink());
            mlist.get(0).setName(user.getNickname());
            mlist.get(0).setAccountType(user.getAccountType());
            lastMsgDao.update(mlist.get(0));
            adapter.updateMessage(mlist.get(0));
        }
    }
}
