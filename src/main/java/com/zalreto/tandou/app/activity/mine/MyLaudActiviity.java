/*
 * Shows the signed-in user's liked videos in a two-column staggered grid that pages from the
 * server through VideoLikeManager, and opens the "/my/long" route when a video is tapped. onCreate
 * reads userId and then calls onInitData to build the list and adapter, and onInitView to create
 * the presenter and request page 1. Pull-to-refresh, load-more and retry reissue getLaudList with
 * the current page. The presenter answers through onVideosLoaded or onLaudFailed. These callbacks
 * fill the shared videos list that the adapter and click handler read, and the longVideos list of
 * type-1 videos that is passed to the player route.
 */
package com.zalreto.tandou.app.activity.mine;

import android.os.Bundle;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter2.VideoAdapter;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityMylaudBinding;
import com.zalreto.tandou.app.contract.video.LaudView;
import com.zalreto.tandou.app.video.api.VideoLikeManager;
import com.zalreto.tandou.app.requestbean.Video;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 我的点赞
 */
public class MyLaudActiviity extends BaseActivity<ActivityMylaudBinding> implements LaudView {
    /**
     * Page 1 means "replace the list" in onVideosLoaded. Any other page means "append". Refresh
     * and retry reset it to 1.
     */
    private int page = 1;
    /**
     * Sent as the page size on every request, so each load-more appends at most this many videos,
     * for example 5 per page.
     */
    private int pageSize = 5;
    private String userId;
    private VideoAdapter adapter;
    private ArrayList<Video> videos = new ArrayList<>();
    private int loadedCount = 0;
    /**
     * Reused on each tap of a type-2 video, so the route always receives a one-item list holding
     * only the tapped video.
     */
    private ArrayList<Video> selectedVideos = new ArrayList<>();
    /**
     * Holds only the loaded videos whose type is 1, in load order, so a tapped type-1 video's
     * index here matches its position in the list handed to the player route.
     */
    private ArrayList<Video> longVideos = new ArrayList<>();
    private VideoLikeManager presenter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylaud);

        // userId must be read before onInitView, because that method sends the first request with
        // it; if no value is stored, the empty default is sent.
        userId = PrefsUtil.getString(MyLaudActiviity.this, "userId", "");
        onInitData();
        onInitView();
        setTitle("我的点赞");
        binding.tvEmpty.setText("你还没有点赞作品哦");
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setOrientation(StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        contentBinding.xrLaud.setLayoutManager(layoutManager);
        contentBinding.xrLaud.setPadding(5, 5, 5, 5);
        SpaceItemDecoration decoration = new SpaceItemDecoration(5);
        contentBinding.xrLaud.addItemDecoration(decoration);
        // The click position indexes the shared videos list, which onVideosLoaded fills before the
        // adapter can show any rows.
        adapter = new VideoAdapter(this, new VideoAdapter.VideoClickListener() {
            @Override
            public void onItemClick(int position) {
                Video video = videos.get(position);
                int type = video.getType();
                // Type 2 opens the route with just this video at position 0. Type 1 opens it with
                // every loaded type-1 video, starting at this one. Any other type does nothing.
                if (type == 2) {
                    selectedVideos.clear();
                    selectedVideos.add(video);
                    ARouter.getInstance()
                            .build("/my/long")
                            .withInt("position", 0)
                            .withParcelableArrayList("datas", selectedVideos)
                            .navigation();
                } else if (type == 1) {
                    // indexOf finds the video in longVideos because addLongVideo added the same
                    // object from the same page.
                    int position1 = longVideos.indexOf(video);
                    ARouter.getInstance()
                            .build("/my/long")
                            .withInt("position", position1)
                            .withParcelableArrayList("datas", longVideos)
                            .navigation();
                }
            }
        });
        adapter.setDisplayMode(1);
        contentBinding.xrLaud.setAdapter(adapter);
        // Refresh restarts at page 1 so the next result replaces the list. Load-more advances the
        // page first, so onVideosLoaded appends, and onLaudFailed can step it back.
        contentBinding.xrLaud.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                presenter.getLaudList(userId, String.valueOf(page), String.valueOf(pageSize));
            }

            @Override
            public void onLoadMore() {
                page++;
                presenter.getLaudList(userId, String.valueOf(page), String.valueOf(pageSize));
            }
        });
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // Creates the presenter only once, so calling onInitView again reuses it; the loading
        // listener depends on it existing before any refresh or load-more fires.
        if (presenter == null) {
            presenter = new VideoLikeManager(this, this);
        }
        presenter.getLaudList(userId, String.valueOf(page), String.valueOf(pageSize));
    }

    @Override
    protected void onRetry() {
        // Resetting to page 1 makes the retried result take the replace path in onVideosLoaded.
        page = 1;
        presenter.getLaudList(userId, String.valueOf(page), String.valueOf(pageSize));
    }

    @Override
    public void onLaudFailed(String code, String msg) {
        contentBinding.xrLaud.refreshComplete();
        // Undoes the increment from onLoadMore, so the next load-more asks for the same page
        // again, for example page 3 failing returns to 2 and the retry requests 3. Page 1 is never
        // lowered.
        if (page > 1) {
            page--;
        }
        Toast.makeText(this, code, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onVideosLoaded(List<Video> videos1) {
        contentBinding.xrLaud.refreshComplete();
        // On page 1 a non-empty result rebuilds both lists from scratch; an empty one switches to
        // the empty view.
        if (page == 1) {
            if (videos1 != null && videos1.size() > 0) {
                videos.clear();
                longVideos.clear();
                videos.addAll(videos1);
                adapter.setVideos(videos);
                showContent();
                int size = videos1.size();
                for (int i = 0; i < size; i++) {
                    addLongVideo(videos1.get(i), longVideos);
                }
            } else {
                showContent();
                showEmpty();
            }
        } else {
            if (videos1 != null && videos1.size() > 0) {
                // Starts the insert notification one past the old size: with 5 videos already
                // shown, 5 new ones are reported at positions 6 to 10.
                loadedCount = videos.size() + 1;
                videos.addAll(videos1);
                adapter.notifyItemRangeInserted(loadedCount, videos1.size());
                int size = videos1.size();
                for (int i = 0; i < size; i++) {
                    addLongVideo(videos1.get(i), longVideos);
                }
            } else {
                // An empty later page tells the list there is nothing more to load.
                contentBinding.xrLaud.noMoreLoading();
            }
        }
    }

    /**
     * Adds the video to the given list only when its type is 1, which keeps longVideos limited to
     * that type.
     */
    public void addLongVideo(Video video, ArrayList<Video> videos) {
        if (video.getType() == 1) {
            videos.add(video);
        }
    }

}
