/*
 * Loads a feed into a two-column grid page by page, once the tab is visible and its activity
 * exists. The key picks both the request and the list read from the answer. Each answer fills two
 * lists: every item for the grid, and only the type-1 works for ShortVideoActivity. A tap opens
 * that activity at the work's place in the second list, with the current page.
 */
package com.zalreto.tandou.app.fragment.tab;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;

import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.activity.video.ShortVideoActivity;
import com.zalreto.tandou.app.adapter2.VideoAdapter;
import com.zalreto.tandou.app.base.BaseFragment;
import com.zalreto.tandou.app.binding.FragmentVideoBinding;
import com.zalreto.tandou.app.contract.video.VideoListView;
import com.zalreto.tandou.app.presenter.video.VideoListLoader;
import com.zalreto.tandou.app.requestbean.Video;
import com.zalreto.tandou.app.resultbean.video.VideoListBean;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.view.SpaceItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * One feed page of FindFragment: "follow" (the followed users' works) or "find" (all works), in a
 * two-column grid loaded in pages; a tapped work opens the full-screen pager at it.
 */
public class TabFragment extends BaseFragment<FragmentVideoBinding> implements VideoListView {

    /**
     * The key is read from the arguments; only "follow" picks the followed feed, and any other
     * value gives all works.
     */
    private String key;
    private VideoListLoader loader;
    private VideoAdapter adapter;
    private ArrayList<Video> videos = new ArrayList<>();
    /** the type-1 works, in load order: the pager's list */
    private ArrayList<Video> normalVideos = new ArrayList<>();
    private int page = 1;
    private int pageSize = 20;
    private boolean activityCreated = false;
    /**
     * This stays true until the first visible load has set up the grid, so that setup runs only
     * once.
     */
    private boolean pendingLoad = true;

    public static TabFragment newInstance(String key) {
        Bundle args = new Bundle();
        args.putString("key", key);
        TabFragment fragment = new TabFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        key = getArguments().getString("key");
        activityCreated = true;
        onVisibleLoad();
    }

    @Override
    protected void onVisibleLoad() {
        // Both onActivityCreated and the base class's visibility hook call this; whichever comes
        // last, with both conditions met, does the setup.
        if (!userVisible || !activityCreated || !pendingLoad) {
            return;
        }
        pendingLoad = false;
        // The loader, the layout and the adapter are made here rather than in onActivityCreated,
        // so a tab that is never shown sends no request.
        loader = new VideoListLoader(getActivity(), this);
        binding.xrAll.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        binding.xrAll.setPadding(5, 5, 5, 5);
        binding.xrAll.addItemDecoration(new SpaceItemDecoration(5));
        binding.xrAll.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadVideos();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadVideos();
            }
        });
        adapter = new VideoAdapter(getActivity(), videos, new VideoAdapter.VideoClickListener() {
            @Override
            public void onItemClick(int position) {
                // An item that is not type 1 is absent from normalVideos, so indexOf gives -1 and
                // the tap does nothing. In a grid of A(1), B(2), C(1), tapping C opens the pager
                // at index 1.
                int index = normalVideos.indexOf(videos.get(position));
                if (index > -1) {
                    startActivity(new Intent(getActivity(), ShortVideoActivity.class)
                            .putParcelableArrayListExtra("datas", normalVideos)
                            .putExtra("position", index)
                            .putExtra("page", page)
                            .putExtra("type", isFollow() ? 0 : 1));
                }
            }
        });
        binding.xrAll.setAdapter(adapter);
        loadVideos();
    }

    private boolean isFollow() {
        return "follow".equals(key);
    }

    /** The same requests, and list fields, as the pager asks for its next pages. */
    private void loadVideos() {
        String userId = PrefsUtil.getString(getActivity(), "userId", "");
        if (isFollow()) {
            loader.loadVideoList(userId, String.valueOf(page), String.valueOf(pageSize));
        } else {
            loader.loadVideoListByType(userId, String.valueOf(page), String.valueOf(pageSize));
        }
    }

    @Override
    public void onVideoListLoaded(VideoListBean bean) {
        binding.xrAll.refreshComplete();
        // The follow answer carries its works in data, and the find answer carries them in
        // videoList.
        List<Video> items = isFollow() ? bean.getData() : bean.getVideoList();
        if (page == 1) {
            videos.clear();
            normalVideos.clear();
        }
        // A short page ends paging: with a page size of 20, a page of 12 items or a null list
        // turns off load more.
        if (items == null || items.size() < pageSize) {
            binding.xrAll.noMoreLoading();
        }
        if (items != null) {
            for (Video v : items) {
                if (v.getType() == 1) {
                    normalVideos.add(v);
                }
            }
            videos.addAll(items);
        }
        adapter.notifyDataSetChanged();
        if (videos.isEmpty()) {
            showEmpty();
        } else {
            showContent();
        }
    }

    @Override
    public void onVideoListFailed(String result, String tag) {
        binding.xrAll.refreshComplete();
        // A failed first page shows the error view. A failed later page undoes page++, so failing
        // on page 4 leaves page 3, and the next load more asks for page 4 again.
        if (page == 1) {
            showError();
        } else {
            page--;
        }
    }

    @Override
    protected void onRetry() {
        // Retrying from the error view starts again at page 1.
        page = 1;
        loadVideos();
    }
}
