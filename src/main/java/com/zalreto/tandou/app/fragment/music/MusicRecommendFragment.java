/*
 * Pages one channel's recommended tracks into a list. onActivityCreated reads the channel and the
 * type from the arguments, builds the adapter and the helper, and onVisibleLoad asks for page 1
 * once the tab is shown. Pull to refresh goes back to page 1, load more moves pageIndex forward,
 * and onRecommendLoaded or onError settles the list and the page. A tap posts a CodeEvent of -1
 * and hands the track to MusicActivity. Any other code on the bus clears this list's highlight.
 */
package com.zalreto.tandou.app.fragment.music;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;

import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.activity.MusicActivity;
import com.zalreto.tandou.app.adapter.MusicAdapter;
import com.zalreto.tandou.app.base.BaseFragment;
import com.zalreto.tandou.app.binding.FragmentMusicBinding;
import com.zalreto.tandou.app.dao.DaoManager;
import com.zalreto.tandou.app.event.CodeEvent;
import com.zalreto.tandou.app.music.MusicRecommendHelper;
import com.zalreto.tandou.app.resultbean.music.Mp3Info;
import com.zalreto.tandou.app.resultbean.music.MusicRecommendBean;
import com.zalreto.tandou.app.view.music.MusicRecommendListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Lists one music channel's tracks of the screen's music type from the server, page by page;
 * tapping a track plays and chooses it through the hosting MusicActivity, as its search results do.
 */
public class MusicRecommendFragment extends BaseFragment<FragmentMusicBinding> implements MusicAdapter.OnItemClickListener, MusicRecommendListener {
    private MusicAdapter musicAdapter;
    private LinearLayoutManager layoutManager;
    private MusicActivity musicActivity;
    private MusicRecommendHelper recommendPresenter;
    private List<Mp3Info> musicList = new ArrayList<>();
    /**
     * This is the musicList index of the highlighted track, or -1 when no track is highlighted.
     */
    private int playingPosition = -1;
    private boolean isFirstLoad = true;
    private boolean isActivityCreated = false;
    private int musicClsId;
    private int musicType;
    private int pageIndex = 1;
    /**
     * The page size is sent to the helper as text, for example "20".
     */
    private int pageSize = 20;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_music;
    }

    /**
     * The ids go into arguments, which survive the system recreating the fragment, while plain
     * fields do not.
     */
    public static MusicRecommendFragment newInstance(int musicClsId, int musicType) {
        MusicRecommendFragment fragment = new MusicRecommendFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("musicClsId", musicClsId);
        bundle.putInt("musicType", musicType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast ties this fragment to MusicActivity as its host.
        musicActivity = (MusicActivity) getActivity();
        musicClsId = getArguments().getInt("musicClsId");
        musicType = getArguments().getInt("musicType");
        recommendPresenter = new MusicRecommendHelper(getActivity(), this);
        isActivityCreated = true;
        onInitListener();
        // This call covers a tab that became visible before the activity was created, when
        // onVisibleLoad could not load yet.
        onVisibleLoad();
        // Registering on the bus is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onVisibleLoad() {
        super.onVisibleLoad();
        // The first page is asked for once, when the tab is first shown.
        if (userVisible && isActivityCreated && isFirstLoad) {
            isFirstLoad = false;
            pageIndex = 1;
            recommendPresenter.loadRecommend(pageIndex, pageSize + "", musicClsId, musicType);
        }
    }

    @Override
    protected void onInitListener() {
        super.onInitListener();
        musicAdapter = new MusicAdapter(getActivity(), musicList);
        musicAdapter.setOnItemClickListener(this);
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.rvMusic.setLayoutManager(layoutManager);
        binding.rvMusic.setAdapter(musicAdapter);
        binding.rvMusic.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageIndex = 1;
                recommendPresenter.loadRecommend(pageIndex, pageSize + "", musicClsId, musicType);
            }

            @Override
            public void onLoadMore() {
                // pageIndex moves forward before the request, so onRecommendLoaded sees the page
                // it asked for; onError steps it back.
                pageIndex++;
                recommendPresenter.loadRecommend(pageIndex, pageSize + "", musicClsId, musicType);
            }
        });
    }

    @Override
    public void onRecommendLoaded(MusicRecommendBean recommend) {
        // This ends the refresh or load-more spinner, whichever one is running.
        binding.rvMusic.refreshComplete();
        // Page 1 replaces the list, later pages append; a track already downloaded gets status 2,
        // as in the search results.
        if (pageIndex == 1) {
            musicList.clear();
        }
        if (null != recommend.getData()) {
            // All downloaded tracks are read from the local database once per answer, and every
            // new track is compared with each of them by link. A page of 20 against 10 stored
            // tracks makes 200 comparisons.
            List<Mp3Info> downloaded = DaoManager.getInstance().getMp3InfoDao().queryBuilder().list();
            for (Mp3Info mp3 : recommend.getData()) {
                for (Mp3Info local : downloaded) {
                    if (TextUtils.equals(mp3.getMusicLink(), local.getMusicLink())) {
                        mp3.setStatus(2);
                    }
                }
                musicList.add(mp3);
            }
        }
        musicAdapter.setData(musicList);
        showContent();
        // showContent comes first, so an empty page 1 ends on the empty view, while an empty later
        // page keeps the rows already shown.
        if (musicList.size() == 0) {
            showEmpty();
        }
    }

    @Override
    public void onError(String msg) {
        // A failed load more is rolled back. For example, a failure on page 3 returns pageIndex to
        // 2, so the next load more asks for page 3 again; page 1 stays 1.
        if (pageIndex > 1) {
            pageIndex--;
        }
        binding.rvMusic.refreshComplete();
        showContent();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Every CodeEvent subscriber receives this -1; instances of this class skip -1 in onEvent.
        CodeEvent codeEvent = new CodeEvent(-1);
        EventBus.getDefault().post(codeEvent);
        // list positions are offset by one against musicList
        playingPosition = position - 1;
        // The adapter is given the list index; tapping adapter position 3 highlights musicList
        // item 2.
        musicAdapter.setPlayState(playingPosition, 0);
        // The same track becomes the playing track, the selection and the link that MusicActivity
        // keeps.
        musicActivity.playMusic(musicList.get(position - 1));
        musicActivity.setSelectedMp3(musicList.get(position - 1));
        musicActivity.setMusicLink(musicList.get(position - 1).getMusicLink());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Any code other than -1 clears this list's playing highlight.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeEvent event) {
        if (-1 != event.getCode()) {
            playingPosition = -1;
            if (null != musicAdapter)
                musicAdapter.setPlayState(-1, 0);
        }
    }

    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        if (null != musicActivity) {
            // This sets the host's event code to -1 whenever the page is shown. musicActivity is
            // null until onActivityCreated runs, hence the check.
            musicActivity.setEventCode(-1);
        }
    }
}
