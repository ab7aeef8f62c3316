/*
 * Shows a user's published videos in a paged two-column grid and opens a player route on tap.
 * setUserId supplies the id; onActivityCreated registers for events, marks the view ready, chooses
 * the empty text and calls onVisibleLoad, which on the first visible pass creates a PageLoader,
 * requests page 1 and builds the grid. Each onPageLoaded appends a page to videos and copies its
 * type-1 items into normalVideos, the list handed to the player; load-more increments page and
 * requests the next one, and onFailure steps it back. A VideoDeletedEvent removes the matching
 * video from both lists and asks the host activity to refresh.
 */
package com.zalreto.tandou.app.userinfo.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.activity.user.UserInfoActivity;
import com.zalreto.tandou.app.adapter2.VideoAdapter;
import com.zalreto.tandou.app.application.MyApplication;
import com.zalreto.tandou.app.base.BaseFragment;
import com.zalreto.tandou.app.binding.FragmentWorksBinding;
import com.zalreto.tandou.app.event.VideoDeletedEvent;
import com.zalreto.tandou.app.view.social.VideoPageListener;
import com.zalreto.tandou.app.presenter.user.PageLoader;
import com.zalreto.tandou.app.requestbean.Video;
import com.zalreto.tandou.app.resultbean.base.Page;
import com.zalreto.tandou.app.util.device.ScreenUtil;
import com.zalreto.tandou.app.view.SpaceItemDecoration;
import com.zalreto.tandou.app.view.immersive.ImmersiveHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorksFragment extends BaseFragment<FragmentWorksBinding> implements
        VideoPageListener {
    PageLoader presenter;
    VideoAdapter adapter;
    private String userId;


    private boolean viewCreated = false;
    private boolean needsLoad = true;
    /**
     * Backs the adapter and holds every loaded video of any type, in load order.
     */
    ArrayList<Video> videos = new ArrayList<>();
    private boolean nestedScrollEnabled = false;
    /**
     * 1-based page number sent to the loader; holds the last page requested.
     */
    private int page = 1;
    private int pageSize = 20;
    /**
     * Only type-1 videos, in load order, so a tapped type-1 video's index here is its position in
     * the player list.
     */
    private ArrayList<Video> normalVideos = new ArrayList<>();
    /**
     * Reused holder for the single type-2 video passed on tap.
     */
    private ArrayList<Video> longVideos = new ArrayList<>();


    @Override
    public int getLayoutId() {
        return R.layout.fragment_works;
    }


    public static WorksFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("title", title);
        WorksFragment fragment = new WorksFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        viewCreated = true;
        if (MyApplication.getInstance().getLoginUserId().equals(userId))
            setEmptyText("您还未发布作品哦~");
        else
            setEmptyText("TA还未发布作品哦~");
        onVisibleLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.umeng.analytics.MobclickAgent.onPageStart("WorksFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        com.umeng.analytics.MobclickAgent.onPageEnd("WorksFragment");
    }

    public void setNestedScrollingEnabled(boolean nestedScrollingEnabled) {
        this.nestedScrollEnabled = nestedScrollingEnabled;
        binding.xrAll.setNestedScrollingEnabled(nestedScrollingEnabled);
    }

    // Initialise once, when the view exists and the page is visible
    @Override
    protected void onVisibleLoad() {
        if (userVisible && viewCreated && needsLoad) {
            showContent();
            onInitListener();
            needsLoad = false;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(VideoDeletedEvent video) {
        // Stops at the first id match; removing the same object from normalVideos keeps the player
        // list in step and does nothing if it was not type 1.
        for (int i = 0; i < videos.size(); i++) {
            if (TextUtils.equals(videos.get(i).getId(), video.getVideoId())) {
                normalVideos.remove(videos.remove(i));
                adapter.notifyDataSetChanged();
                if (videos.size() == 0)
                    showEmpty();
                UserInfoActivity activity = (UserInfoActivity) getActivity();
                // The host is cast to UserInfoActivity and must be attached here.
                activity.refreshVideo();
                return;
            }
        }
    }
    @Override
    protected void onInitListener() {
        super.onInitListener();
        presenter = new PageLoader(getActivity(), this);
        presenter.loadUserVideos(userId, page, pageSize, "works");


        binding.rootLayout.getLayoutParams().height = ScreenUtil.getScreenHeight(getActivity()) - ScreenUtil.dp2px(88.0F) - ImmersiveHelper.getStatusBarHeight((Context) getActivity());
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        binding.xrAll.setNestedScrollingEnabled(nestedScrollEnabled);
        binding.xrAll.setLayoutManager(manager);
        // Padding and the 5-unit spacing decoration are passed as raw values, not converted from
        // dp.
        binding.xrAll.setPadding(5, 5, 5, 5);
        SpaceItemDecoration decoration = new SpaceItemDecoration(5);
        binding.xrAll.addItemDecoration(decoration);
        binding.xrAll.setPullRefreshEnabled(false);
        binding.xrAll.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
            }

            @Override
            public void onLoadMore() {
                // Incremented before the request; onFailure decrements it so the next load-more
                // asks for the same page again.
                page++;
                presenter.loadUserVideos(userId, page, pageSize, "works");
            }
        });

        adapter = new VideoAdapter(getActivity(), videos, new VideoAdapter.VideoClickListener() {
            @Override
            public void onItemClick(int position) {
                Video video = videos.get(position);
                int type = video.getType();
                if (type == 2) {
                    // A type-2 video opens alone, at position 0 of a one-item list.
                    longVideos.clear();
                    longVideos.add(video);
                    ARouter.getInstance().build("/my/long")
                            .withInt("position", 0)
                            .withParcelableArrayList("datas", longVideos)
                            .navigation();
                } else if (type == 1) {
                    // Looked up with indexOf, so an item missing from normalVideos gives -1 and
                    // nothing opens.
                    int index = normalVideos.indexOf(video);
                    if (index > -1)
                        ARouter.getInstance().build("/my/long")
                                .withInt("position", index)
                                .withParcelableArrayList("datas", normalVideos)
                                .navigation();
                }
            }
        });

        binding.xrAll.setAdapter(adapter);
    }

    @Override
    public void onPageLoaded(Page<Video> result) {
        binding.xrAll.refreshComplete();
        List<Video> items = result.getData();
        // An empty first page shows the empty view; an empty later page only ends paging.
        if (items.size() == 0) {
            if (page == 1)
                showEmpty();
            else
                binding.xrAll.noMoreLoading();
        }
        else {
            // A short page ends paging: with pageSize 20, a page of 12 items is shown and
            // load-more stops.
            if (items.size() < pageSize)
                binding.xrAll.noMoreLoading();
            for (int i = 0, count = items.size(); i < count; i++) {
                Video v = items.get(i);
                collectVideo(v, normalVideos);
            }
            // With 20 items already shown and 12 new, videos grows to 32 and the insert below
            // starts at position 21.
            videos.addAll(items);
            // Positions count the list's header row, so the new items start one past the old count.
            adapter.notifyItemRangeInserted(videos.size() - items.size() + 1, items.size());
        }
    }


    @Override
    public void onFailure(String errno, String errmsg) {
        // A first-page failure shows the error view; a later-page failure undoes the page
        // increment and stops the loading footer.
        if (page == 1)
            showError();
        else {
            page--;
            binding.xrAll.refreshComplete();
        }
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Clears the type-1 and type-2 lists and restarts at page 1, reusing the presenter from
        // onInitListener.
        normalVideos.clear();
        longVideos.clear();
        page = 1;
        presenter.loadUserVideos(userId, page, pageSize, "works");
    }

    /**
     * Adds v to cur only when its type is 1; other types are skipped.
     */
    public void collectVideo(Video v, ArrayList<Video> cur) {
        int type = v.getType();
        if (type == 1)
            cur.add(v);
    }
}
