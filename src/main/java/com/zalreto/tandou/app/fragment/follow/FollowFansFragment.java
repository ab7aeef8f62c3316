/*
 * Shows either the follow list or the fans list for the userId stored in prefs, chosen by the
 * "title" argument, in a pull-to-refresh list. The first request goes out once the fragment is
 * both visible and attached to its activity. It goes through a FollowRequest built lazily with the
 * list type, and the ContactView callbacks fill fansList and hand it to the adapter. The follow
 * list can be filtered locally by nickname, with search mode swapping the adapter's data. The fans
 * list is paged instead. Tapping follow on a fan who is not followed back sends an "add" request
 * through FollowToggler, and its success marks that row as mutual.
 */
package com.zalreto.tandou.app.fragment.follow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.activity.FollowAndFansActivity;
import com.zalreto.tandou.app.adapter.FollowAdapter;
import com.zalreto.tandou.app.base.BaseFragment;
import com.zalreto.tandou.app.binding.FragmentFollowfansBinding;
import com.zalreto.tandou.app.view.follow.FollowPageListener;
import com.zalreto.tandou.app.contract.video.ContactView;
import com.zalreto.tandou.app.request.follow.FollowRequest;
import com.zalreto.tandou.app.resultbean.base.Page;
import com.zalreto.tandou.app.resultbean.follow.FollowAndFans;
import com.zalreto.tandou.app.util.KeyboardUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.video.api.FollowToggler;

import java.util.ArrayList;
import java.util.List;

public class FollowFansFragment extends BaseFragment<FragmentFollowfansBinding>
        implements View.OnClickListener, FollowAdapter.OnItemClickListener, FollowAdapter.OnFollowClickListener, FollowPageListener, ContactView {
    private LinearLayoutManager layoutManager;
    private FollowRequest listPresenter;
    private FollowToggler followPresenter;
    private FollowAdapter adapter;
    private List<FollowAndFans> fansList = new ArrayList<>();
    private List<FollowAndFans> cachedList = new ArrayList<>();
    private List<FollowAndFans> searchResults = new ArrayList<>();
    /**
     * Next page to request for the fans list; it starts at 1, and page 1 results replace fansList
     * instead of being appended.
     */
    private int pageNum = 1;
    private String pageSize = "20";
    /**
     * True while the adapter shows cachedList or searchResults instead of fansList; in this mode
     * onListLoaded skips its list update and onItemClick reads from searchResults.
     */
    private boolean isSearching = false;
    /**
     * Adapter position of the row whose follow button was last tapped, or -1 until one is;
     * onFollowSuccess only acts when it is above 0.
     */
    private int followPosition = -1;
    /**
     * 0 for the follow list, 1 for the fans list; set from the "title" argument in
     * onActivityCreated.
     */
    private int listType = 1;
    private boolean isActivityCreated = false;
    /**
     * Guards onVisibleLoad so the first request is made at most once.
     */
    private boolean isFirstLoad = true;
    private String searchKeyword;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_followfans;
    }

    /**
     * Passing "follow" builds the follow list; any other title builds the fans list.
     */
    public static FollowFansFragment newInstance(String title) {
        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        FollowFansFragment fragment = new FollowFansFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private FollowAndFansActivity activity;
    private boolean isPaused;

    /**
     * listType must be set before onInitListener, which chooses the search bar and paging by it.
     * onInitListener must run before onVisibleLoad because the callbacks of that load fill the
     * adapter it creates.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isActivityCreated = true;
        Bundle arguments = getArguments();
        String title = arguments.getString("title");
        followPresenter = new FollowToggler(getActivity(), this);
        listType = TextUtils.equals(title, "follow") ? 0 : 1;
        activity = (FollowAndFansActivity) getActivity();
        onInitListener();
        onVisibleLoad();
    }

    @Override
    protected void onVisibleLoad() {
        if (userVisible && isActivityCreated && isFirstLoad) {
            onInitData();
            isFirstLoad = false;
        }
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        requestData();
    }

    /**
     * The presenter is created on the first call with the list type and reused afterwards. Type 0
     * asks for the follow list with no paging arguments; type 1 asks for page pageNum of pageSize
     * items.
     */
    public void requestData() {
        if (listType == 0) {
            if (listPresenter == null)
                listPresenter = new FollowRequest(getActivity(), this, 0);
            listPresenter.follow(PrefsUtil.getString(getActivity(), "userId", ""));
        } else {
            if (listPresenter == null)
                listPresenter = new FollowRequest(getActivity(), this, 1);
            listPresenter.loadFollowPage(pageNum, pageSize, PrefsUtil.getString(getActivity(), "userId", ""));
        }
    }

    @Override
    protected void onInitListener() {
        super.onInitListener();
        if (listType == 0)
            setEmptyText("你还没有关注哦");
        else
            setEmptyText("你还没有粉丝哦");
        binding.tvCancel.setOnClickListener(this);
        binding.rlOutSearch.setOnClickListener(this);
        binding.etKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keyword is trimmed, so " ab " filters by "ab"; a blank keyword runs no
                // filter and leaves the current list showing.
                searchKeyword = s.toString().trim();
                if (searchKeyword.length() > 0)
                    filterByNickname(searchKeyword);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        binding.etKeyword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the box enters search mode once, showing cachedList until a keyword is
                // typed.
                if (hasFocus) {
                    if (!isSearching) {
                        adapter.setData(cachedList);
                        isSearching = true;
                    }
                }
            }
        });
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        adapter = new FollowAdapter(getActivity(), listType);
        adapter.setOnFollowClickListener((FollowAdapter.OnFollowClickListener) this);
        adapter.setOnItemClickListener((FollowAdapter.OnItemClickListener) this);
        binding.xrAll.setLayoutManager(layoutManager);
        binding.xrAll.setAdapter(adapter);

        if (listType == 1) {
            // the fans list is paged and has no search bar
            binding.rlSearch.setVisibility(View.GONE);
            binding.xrAll.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // Pull-to-refresh restarts at page 1, so the loaded page replaces the list.
                    pageNum = 1;
                    listPresenter.loadFollowPage(pageNum, pageSize, PrefsUtil.getString(getActivity(), "userId", ""));
                }

                @Override
                public void onLoadMore() {
                    // If this page fails, onPageFailure steps pageNum back so the same page is
                    // requested again.
                    pageNum = pageNum + 1;
                    listPresenter.loadFollowPage(pageNum, pageSize, PrefsUtil.getString(getActivity(), "userId", ""));
                }
            });
        } else {
            // The follow list is not paged: only pull-to-refresh is active, and it re-requests the
            // whole list.
            binding.xrAll.setLoadingMoreEnabled(false);
            binding.xrAll.setPullRefreshEnabled(true);
            binding.xrAll.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    if (null != listPresenter)
                        listPresenter.follow(PrefsUtil.getString(getActivity(), "userId", ""));
                }

                @Override
                public void onLoadMore() {

                }
            });
        }
    }

    /**
     * Rebuilds searchResults from scratch on each keystroke with a case-sensitive substring match
     * against fansList; "an" matches "Dan" but not "AN". Every entry needs non-null user info and
     * a non-null nickname.
     */
    private void filterByNickname(String newText) {
        searchResults.clear();
        if (fansList != null && fansList.size() > 0) {
            for (int i = 0; i < fansList.size(); i++) {
                String userNickName = fansList.get(i).getUserInfo().getNickname();
                if (userNickName.contains(newText)) {
                    searchResults.add(fansList.get(i));
                }
            }
        }
        adapter.setData(searchResults);
    }

    /**
     * While searching, only the refresh animation is ended. On page 1 the list is replaced and an
     * empty result shows the empty view. On later pages results are appended, and an empty result
     * just ends the load-more state.
     */
    @Override
    public void onListLoaded(List<FollowAndFans> list) {
        binding.xrAll.refreshComplete();
        if (!isSearching) {
            if (pageNum == 1) {
                fansList.clear();
                if (list.size() > 0) {
                    fansList.addAll(list);
                    showContent();
                } else
                    showEmpty();
            } else {
                if (list.size() > 0) {
                    fansList.addAll(list);
                    showContent();
                } else {
                    binding.xrAll.loadMoreComplete();
                }
            }
            adapter.setData(fansList);
        }
    }

    /**
     * Saves the reported total under "fansNum" and has the activity reload user info before the
     * list is touched, so the count updates even when the data is null. A null list stops here.
     * Otherwise page 1 replaces fansList, later pages append, and an empty later page marks that
     * nothing more can load.
     */
    @Override
    public void onPageLoaded(Page<FollowAndFans> page) {
        binding.xrAll.refreshComplete();
        List<FollowAndFans> list = page.getData();
        int fansTotal = page.getTotal();
        PrefsUtil.putString(getActivity(), "fansNum", String.valueOf(fansTotal));
        if (null != activity) {
            activity.loadUserInfo();
            if (null == list)
                return;
            if (pageNum == 1) {
                fansList.clear();
                if (list.size() > 0) {
                    fansList.addAll(page.getData());
                    showContent();
                } else
                    showEmpty();
            } else {
                if (list.size() > 0) {
                    fansList.addAll(page.getData());
                } else {
                    binding.xrAll.noMoreLoading();
                }
            }
            adapter.setData(fansList);
        }
    }

    /**
     * Restarts at page 1; listPresenter is only created in requestData, so this needs a request to
     * have been made already.
     */
    @Override
    protected void onRetry() {
        super.onRetry();
        pageNum = 1;
        if (listType == 1)
            listPresenter.loadFollowPage(pageNum, pageSize, PrefsUtil.getString(getActivity(), "userId", ""));
        else
            listPresenter.follow(PrefsUtil.getString(getActivity(), "userId", ""));
    }

    @Override
    public void onFailure(String requestId, String reasonStr) {
        dismissProgress();
    }

    /**
     * Steps the page back so load-more retries it: a failure on page 3 leaves pageNum at 2, and
     * the next load-more asks for page 3 again. Page 1 stays at 1.
     */
    @Override
    public void onPageFailure(String requestId, String responseStr) {
        dismissProgress();
        binding.xrAll.refreshComplete();
        if (pageNum > 1)
            pageNum--;
    }

    /**
     * Adapter positions are one past the list index, so position 1 is index 0. In search mode the
     * row comes from searchResults, matching what the adapter shows. The row opens the user info
     * route with its nickname, user id, avatar and type "4".
     */
    @Override
    public void onItemClick(View view, int position) {
        FollowAndFans followAndFans = null;
        if (!isSearching) {
            followAndFans = fansList.get(position - 1);
        } else {
            followAndFans = searchResults.get(position - 1);
        }
        if (null != followAndFans && null != followAndFans.getUserInfo()) {
            ARouter.getInstance()
                    .build("/my/user_info")
                    .withString("name", followAndFans.getUserInfo().getNickname())
                    .withString("chatId", followAndFans.getUserInfo().getUserId())
                    .withString("type", "4")
                    .withString("avatar", followAndFans.getUserInfo().getHeadLink())
                    .navigation();
        }
    }

    /**
     * Hides the keyboard when the page stops being visible, if the view and the host activity are
     * still present.
     */
    @Override
    protected void onUserInvisible() {
        super.onUserInvisible();
        if (null != binding && null != binding.etKeyword)
            if (null != activity)
                KeyboardUtil.hideKeyboard(binding.etKeyword, activity);
    }

    /**
     * Acts only on an "add" response with a recorded position. It marks the row as mutual,
     * refreshes that row, shows the success dialog and raises the cached "followNum" by one, so
     * "7" becomes "8". A non-numeric stored count skips the increment and the user info reload,
     * but the dialog has already been shown.
     */
    @Override
    public void onFollowSuccess(String requestId, String responseStr) {
        if (null == activity)
            return;
        if (TextUtils.equals(responseStr, "add")) {
            if (followPosition > 0 && null != fansList && fansList.size() > 0) {
                fansList.get(followPosition - 1).setTwoWay(1);
                adapter.updateItem(fansList, followPosition);
                activity.showResultDialog("关注成功", true);
                String followNum = PrefsUtil.getString(activity, "followNum", "0");
                try {
                    int num = Integer.parseInt(followNum) + 1;
                    PrefsUtil.putString(activity, "followNum", num + "");
                    activity.loadUserInfo();
                } catch (Exception ignored) {

                }
            }
        }
    }

    @Override
    public void onFollowFailure(String requestId, String reasonStr) {
        if (null != activity) {
            activity.showResultDialog("关注失败", false);
        }
    }

    /**
     * Only the fans list sends follow requests, and only for rows with twoWay 0. The position is
     * kept so that onFollowSuccess can find the row at fansList index position - 1.
     */
    @Override
    public void onFollowClick(View view, int position) {
        followPosition = position;
        if (listType == 1) {
            FollowAndFans followAndFans = fansList.get(position - 1);
            if (followAndFans != null && followAndFans.getTwoWay() == 0 && followPresenter != null) {
                followPresenter.follow(PrefsUtil.getString(getActivity(), "userId", ""), followAndFans.getFollowId() + "", "4", "add");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Leaves search mode: clears the keyword and the results and shows the full fansList
            // again.
            case R.id.tv_cancel:
                KeyboardUtil.hideKeyboard(binding.etKeyword, getActivity());
                binding.rlOutSearch.setVisibility(View.VISIBLE);
                binding.etKeyword.setText("");
                searchKeyword = "";
                isSearching = false;
                searchResults.clear();
                adapter.setData(fansList);
                break;
            // Enters search mode with cachedList shown and the keyboard open; the tap target is
            // hidden but keeps its layout space.
            case R.id.rl_out_search:
                KeyboardUtil.showKeyboard(binding.etKeyword, getActivity());
                binding.rlOutSearch.setVisibility(View.INVISIBLE);
                adapter.setData(cachedList);
                isSearching = true;
                binding.etKeyword.requestFocus();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Once set, isPaused is never cleared, so every later onResume reloads from page 1.
        isPaused = true;
        KeyboardUtil.hideKeyboard(binding.etKeyword, getActivity());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        KeyboardUtil.hideKeyboard(binding.etKeyword, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume skips this; after any pause the list is requested again from page 1.
        if (isPaused) {
            pageNum = 1;
            requestData();
        }
    }
}
