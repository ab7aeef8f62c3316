/*
 * Lists, page by page, the gifts sent on one video whose id comes from the "video" extra. onCreate
 * runs onInitData, which sets up the list and its pull-to-refresh and load-more listener, and then
 * onInitView, which creates VideoGiftLoader and requests page 1. Replies arrive in onGiftsLoaded
 * or onRequestFailed. The pageNum field is shared between the listener and these callbacks: it
 * changes before each request and is read when the reply comes back. Tapping a row opens the
 * sender's user-info page.
 */
package com.zalreto.tandou.app.activity.video;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityGiftBinding;
import com.zalreto.tandou.app.adapter3.GiftAdapter;
import com.zalreto.tandou.app.video.api.VideoGiftLoader;
import com.zalreto.tandou.app.contract.video.GiftView2;
import com.zalreto.tandou.app.resultbean.base.Page;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.resultbean.video.VideoGift;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/my/gift")
public class GiftActivity extends BaseActivity<ActivityGiftBinding>
        implements GiftAdapter.OnItemClickListener, GiftView2 {
    private LinearLayoutManager layoutManager;
    private GiftAdapter adapter;
    /**
     * This is the page most recently requested, starting at 1. onGiftsLoaded uses it to decide
     * between replacing and appending.
     */
    private int pageNum = 1;
    /**
     * Each request asks for 20 rows.
     */
    private String pageSize = "20";
    private String videoId;
    /**
     * Holds every loaded page in order. It is handed to the adapter after each load, and
     * onItemClick indexes into it.
     */
    private List<VideoGift> gifts = new ArrayList<VideoGift>();
    private VideoGiftLoader presenter;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        videoId = getIntent().getStringExtra("video");
        // onInitData runs before onInitView, so the list and its listener exist before the first
        // load is issued.
        onInitData();
        onInitView();
        setTitle("礼物");
    }

    @Override protected void onInitData()
    {
        super.onInitData();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new GiftAdapter(this);
        adapter.setListener(this);
        contentBinding.rvGift.setLayoutManager(layoutManager);
        contentBinding.rvGift.setAdapter(adapter);
        // onRefresh() starts over from page 1, and onLoadMore() asks for the next page. Both do nothing when
        // videoId is empty. presenter is only created in onInitView, but these callbacks run after
        // that.
        contentBinding.rvGift.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override public void onRefresh()
            {
                pageNum = 1;
                if (!TextUtils.isEmpty(videoId)) presenter.loadGifts(videoId, pageNum, pageSize);
            }

            @Override public void onLoadMore()
            {
                pageNum++;
                if (!TextUtils.isEmpty(videoId)) presenter.loadGifts(videoId, pageNum, pageSize);
            }
        });
    }

    @Override protected void onInitView()
    {
        super.onInitView();
        presenter = new VideoGiftLoader(this, this);
        if (!TextUtils.isEmpty(videoId)) presenter.loadGifts(videoId, pageNum, pageSize);
    }

    @Override public void onItemClick(View view, int position)
    {
        // Row positions here are one ahead of the list, so position 1 reads gifts.get(0).
        VideoGift gift = gifts.get(position - 1);
        // A tap on a gift without sender info does nothing.
        if (gift == null || gift.getUserInfo() == null) return;
        UserBean user = gift.getUserInfo();
        // Opens the user-info page with the sender's nickname, id and avatar, plus type "1".
        ARouter.getInstance()
            .build("/my/user_info")
            .withString("name", user.getNickname())
            .withString("chatId", user.getUserId())
            .withString("type", "1")
            .withString("avatar", user.getHeadLink())
            .navigation();
    }

    @Override public void onGiftsLoaded(Page<VideoGift> giftPage)
    {
        // Runs on every reply, with data or without, so the refresh or load-more indicator always
        // stops.
        contentBinding.rvGift.refreshComplete();
        List<VideoGift> datas = giftPage.getData();
        // Page 1 replaces the list, and an empty page 1 shows the empty state. A later page
        // appends. An empty later page adds nothing and calls noMoreLoading() on the list.
        if (pageNum == 1) {
            if (datas != null && datas.size() > 0) {
                gifts.clear();
                gifts.addAll(datas);
                adapter.setGifts(gifts);
                showContent();
            } else {
                showContent();
                showEmpty();
            }
        } else {
            if (datas != null && datas.size() > 0) {
                gifts.addAll(datas);
                adapter.setGifts(gifts);
            } else {
                contentBinding.rvGift.noMoreLoading();
            }
        }
    }

    @Override public void onRequestFailed(String code, String message)
    {
        // Undoes the increment made by onLoadMore, so the next load-more asks for the same page
        // again. If page 3 fails, pageNum goes back to 2 and the next request is page 3 again. A
        // failed page 1 keeps pageNum at 1.
        if (pageNum > 1) pageNum--;
        showContent();
        showError();
    }
}
