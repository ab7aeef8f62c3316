/*
 * Lists the music stored in the local database for one music type and passes a tapped track to the
 * host MusicActivity for playback. Rows are read through the Mp3Info DAO each time the fragment
 * becomes visible or is pulled to refresh. Every row is given status 2, and the rows are then
 * filtered by the musicType argument. The fragment subscribes to CodeEvent on the main thread from
 * onActivityCreated until onDestroyView, and any code other than -1 clears the adapter's play
 * state.
 */
package com.zalreto.tandou.app.fragment.music;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.MusicAdapter;
import com.zalreto.tandou.app.activity.MusicActivity;
import com.zalreto.tandou.app.dao.DaoManager;
import com.zalreto.tandou.app.base.BaseFragment;
import com.zalreto.tandou.app.binding.FragmentMusicBinding;
import com.zalreto.tandou.app.event.CodeEvent;
import com.zalreto.tandou.app.resultbean.music.Mp3Info;
import com.zalreto.tandou.app.resultbean.music.Mp3InfoDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MusicFragment extends BaseFragment<FragmentMusicBinding> implements MusicAdapter.OnItemClickListener {
    private MusicAdapter musicAdapter;
    private LinearLayoutManager layoutManager;
    private MusicActivity musicActivity;
    private List<Mp3Info> musicList = new ArrayList<>();
    private Mp3InfoDao dao;
    /**
     * Index into musicList of the tapped track, or -1 when none is playing.
     */
    private int playingPosition = -1;
    private int playStatus = -1;
    private boolean isFirstLoad = true;
    private boolean isActivityCreated = false;
    private int musicType = 0;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_music;
    }

    public static MusicFragment newInstance(int musicType) {
        MusicFragment fragment = new MusicFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("musicType", musicType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * onInitListener must run before onVisibleLoad, which fills the adapter it creates, and
     * initDao must run before it too because the query needs the DAO.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        musicActivity = (MusicActivity) getActivity();
        Bundle arguments = getArguments();
        musicType = arguments.getInt("musicType");
        isActivityCreated = true;
        onInitListener();
        initDao();
        onVisibleLoad();
        EventBus.getDefault().register(this);
    }

    /**
     * Never returns null: a null result and an exception both yield an empty list, and the
     * exception is only printed.
     */
    private List<Mp3Info> queryLocalMusic() {
        List<Mp3Info> list = new ArrayList<>();
        try {
            list = dao.queryBuilder().list();
            if (null == list || list.size() == 0)
                list = new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    public void initDao() {
        dao = DaoManager.getInstance().getMp3InfoDao();
    }

    /**
     * Reloads on every visible call, not just the first. When rows exist but none match musicType,
     * musicList ends up empty and the content view is shown rather than the empty view.
     */
    @Override
    protected void onVisibleLoad() {
        super.onVisibleLoad();
        if (userVisible && isActivityCreated) {
            List<Mp3Info> list = queryLocalMusic();
            if (list != null && list.size() > 0) {
                musicList.clear();
                for (int i = 0; i < list.size(); i++) {
                    // The status is set on every row, matched or not, before filtering.
                    list.get(i).setStatus(2);
                    if (list.get(i).getMusicType() == musicType)
                        musicList.add(list.get(i));
                }
                musicAdapter.setData(musicList);
                showContent();
            } else {
                showContent();
                showEmpty();
            }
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
                // Ends the refresh animation at once, since the query below runs synchronously.
                binding.rvMusic.refreshComplete();
                List<Mp3Info> list = queryLocalMusic();
                if (null != list && list.size() > 0) {
                    musicList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        list.get(i).setStatus(2);
                        if (list.get(i).getMusicType() == musicType)
                            musicList.add(list.get(i));
                    }
                    musicAdapter.setData(musicList);
                    showContent();
                } else {
                    showContent();
                    showEmpty();
                }
            }

            @Override
            public void onLoadMore() {
                // The list is not paged, so load-more just ends.
                binding.rvMusic.loadMoreComplete();
            }
        });
    }

    @Override
    public void onItemClick(View view, int position) {
        // Posts code -1 first; this fragment's onEvent ignores -1, so the post does not clear the
        // play state set next. The track is then given to the activity to play, as the selected
        // track, and by its link.
        CodeEvent codeEvent = new CodeEvent(-1);
        EventBus.getDefault().post(codeEvent);
        // list positions are offset by one against musicList
        playingPosition = position - 1;
        musicAdapter.setPlayState(playingPosition, playStatus);
        musicActivity.playMusic(musicList.get(position - 1));
        musicActivity.setSelectedMp3(musicList.get(position - 1));
        musicActivity.setMusicLink(musicList.get(position - 1).getMusicLink());
    }


    /**
     * Pairs with the register in onActivityCreated, so events stop arriving once the view is gone.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeEvent event) {
        int position = event.getCode();
        if (-1 != position) {
            playingPosition = -1;
            if (null != musicAdapter)
                musicAdapter.setPlayState(-1, 0);
        }
    }

    /**
     * Resets the activity's event code to -1 whenever this page becomes visible.
     */
    @Override
    protected void onUserVisible() {
        super.onUserVisible();
        if (null != musicActivity) {
            musicActivity.setEventCode(-1);
        }
    }
}
