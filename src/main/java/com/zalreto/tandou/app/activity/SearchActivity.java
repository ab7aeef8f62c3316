/*
 * Runs the user search screen. Tapping the collapsed search box slides the header up and shows
 * search history. Each text change starts a page-1 user search through UserSearchRequest and saves
 * the keyword in the local History table, capped at ten rows. Results return through onPageLoaded,
 * and load-more pages are appended there. The recommended list comes from GroomRequest through
 * onListLoaded, and follow requests from either list go through one FollowToggler, whose callbacks
 * share followPosition. Setup order matters: initStatusBarSize must run before onInitData and
 * before the slide animations are built, because both read the heights it computes.
 */
package com.zalreto.tandou.app.activity;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.GroomAdapter;
import com.zalreto.tandou.app.adapter.HistoryAdapter;
import com.zalreto.tandou.app.adapter.UserAdapter;
import com.zalreto.tandou.app.dao.DaoManager;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.SearchBinding;
import com.zalreto.tandou.app.view.follow.FansListener;
import com.zalreto.tandou.app.view.follow.GroomListener;
import com.zalreto.tandou.app.contract.video.ContactView;
import com.zalreto.tandou.app.request.follow.GroomRequest;
import com.zalreto.tandou.app.request.follow.UserSearchRequest;
import com.zalreto.tandou.app.resultbean.base.Page;
import com.zalreto.tandou.app.resultbean.follow.GroomBean;
import com.zalreto.tandou.app.resultbean.rank.History;
import com.zalreto.tandou.app.resultbean.rank.HistoryDao;
import com.zalreto.tandou.app.resultbean.user.UserBean;
import com.zalreto.tandou.app.util.KeyboardUtil;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.device.ScreenUtil;
import com.zalreto.tandou.app.video.api.FollowToggler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/my/search")
public class SearchActivity extends BaseActivity<SearchBinding> implements View.OnClickListener, UserAdapter.OnUserItemClickListener, UserAdapter.OnUserFollowClickListener, GroomAdapter.OnGroomItemClickListener, HistoryAdapter.OnHistoryItemClickListener,GroomListener,FansListener,ContactView{

    /**
     * Animates translationY to -titleHeight. It moves the root and the icon up by exactly the
     * title bar height when the search box opens.
     */
    private PropertyValuesHolder slideUpValues;//上移
    private PropertyValuesHolder slideDownValues;//下移
    private LinearLayoutManager groomLayoutManager;
    /**
     * Filled only by onListLoaded. onGroomFollow and onFollowSuccess index this list, so it has to
     * stay in adapter order.
     */
    private List<GroomBean> groomList = new ArrayList<>();//大家都在搜
    private GroomAdapter groomAdapter;
    private HistoryAdapter historyAdapter;
    private GroomRequest groomPresenter;//加载大家都在搜presenter
    /**
     * Nothing in this class adds to this list, so setting it on the groom adapter while searching
     * shows an empty recommendation list.
     */
    private List<GroomBean> recommendList = new ArrayList<>();//推荐列表，大家都在搜以及历史等
    private List<History> historyList = new ArrayList<>();
    /**
     * Nothing in this class adds to this list, so passing it to the history adapter clears the
     * visible history.
     */
    private List<History> historyBuffer = new ArrayList<>();//缓存历史记录，用来清空加载临时数据所用
    private FollowToggler followPresenter;//关注Presenter
    private UserSearchRequest searchPresenter;//搜索请求类
    private List<UserBean> userResults = new ArrayList<>();//搜索结果集合
    private UserAdapter userAdapter;
    /**
     * Nothing in this class adds to this list, so showing it empties the result list.
     */
    private List<UserBean> recentUsers = new ArrayList<>();//缓存最近聊天列表
    private int pageSize = 20;//每页加载信息数量
    /**
     * Starts at 1. The text watcher resets it to 1, and onLoadMore raises it before each extra
     * page. onPageLoaded reads it to decide whether to replace or append.
     */
    private int pageIndex = 1;//当前加载页码
    private LinearLayoutManager userLayoutManager;
    private int badgeCount = 0;
    private String pendingKeyword = "";
    private HistoryDao historyDao;//搜索历史数据库操作
    private History currentHistory;//当前搜索记录
    /**
     * Index into groomList of the pending follow. followUser sets it to -1 so that onFollowSuccess
     * leaves the groom list alone.
     */
    private int followPosition = 0;//关注和取关的位置
    private String keyword;//搜索关键词

    private LinearLayoutManager historyLayoutManager;

    private int expandedHeight;//展开的高度
    private int collapsedHeight;//收起的高度
    private float titleHeight;//标题栏的高度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        showContent();

        initStatusBarSize();//初始化尺寸
        searchPresenter = new UserSearchRequest(this, this);//初始化搜索类
        initHistoryDao();//初始化历史记录数据库请求

        onInitData();
        onInitView();

        setTitle("搜索");

        // Must be built after initStatusBarSize, because it reads titleHeight. For example, a
        // title height of 120 px gives translationY -120.
        slideUpValues = PropertyValuesHolder.ofFloat("translationY", -titleHeight);
        slideDownValues = PropertyValuesHolder.ofFloat("translationY", 0);

        contentBinding.keyWordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Fires on every keystroke, so typing "abc" searches and stores "a", "ab" and
                // "abc" in turn.
                contentBinding.historyList.setVisibility(View.INVISIBLE);
                contentBinding.searchList.setVisibility(View.VISIBLE);
                keyword = charSequence.toString().trim();
                if (keyword.length() > 0) {//输入框内容不为空
                    if (searchPresenter != null) {
                        //请求搜索
                        pageIndex = 1;
                        // Always asks for page 1 and resets pageIndex, so onPageLoaded replaces
                        // the old results instead of appending to them.
                        searchPresenter.searchUsers(PrefsUtil.getString(SearchActivity.this, "userId", ""), 1, pageSize, keyword);
                        //保存关键词到数据库
                        currentHistory = new History(keyword);
                        if (historyDao != null) {//首先查询是否有重复内容
                            try {
                                // Exact text match on the History column. It skips the insert for
                                // a keyword that is already stored.
                                List<History> history = historyDao.queryBuilder().where(HistoryDao.Properties.History.eq(currentHistory.getHistory())).list();
                                if (history.size() == 0) {//没有重复内容
                                    historyDao.insert(currentHistory);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                List<History> temp = historyDao.queryBuilder().list();
                                // Checked only after the insert. With ten rows stored, a new
                                // keyword makes eleven, and the first row the query returns is
                                // deleted, leaving ten. Because the check is for exactly eleven,
                                // the cap holds only while rows grow one at a time.
                                if (temp != null && temp.size() == 11) {//最大历史记录项
                                    History first = temp.get(0);
                                    historyDao.delete(first);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            currentHistory = null;
                            // Hides stored history while results are showing. historyList itself
                            // is untouched, so the next open of the search box shows the history
                            // again.
                            historyAdapter.setData(historyBuffer);
                        }
                    }
                } else {//输入框内容为空
                    contentBinding.noSearchLayout.setVisibility(View.INVISIBLE);
                    // Empty input, for example after cancel clears the box, resets the result
                    // adapter and hides both lists.
                    userAdapter.setData(recentUsers);
                    contentBinding.historyList.setVisibility(View.INVISIBLE);
                    contentBinding.searchList.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initStatusBarSize() {
         // The layout height of the header in pixels. It sets both the slide distance and the
         // header icon sizes below.
         titleHeight = contentBinding.root.getLayoutParams().height;
        int mScreenHeight = ScreenUtil.getScreenHeight(this);
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
        // Example: a 1920 px screen, a 60 px status bar and a 120 px title give 1740 for
        // expandedHeight and 1860 for collapsedHeight. If the system has no status_bar_height
        // resource, the status bar counts as 0.
        expandedHeight = (int) (mScreenHeight - statusBarHeight - titleHeight);
        collapsedHeight = mScreenHeight - statusBarHeight;
    }

    /**
     * 初始化历史记录数据库请求
     */
    private void initHistoryDao() {
        historyDao = DaoManager.getInstance().getHistoryDao();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        groomPresenter = new GroomRequest(this, this);
        groomPresenter.loadGroomList(PrefsUtil.getString(SearchActivity.this, "userId", ""));
        loadHistory();
    }

    /**
     * Reloads historyList from the table in reverse query order, so the last row returned comes
     * first. It does not touch the adapter; the search-box click pushes the list to it. On a query
     * error, historyList keeps its previous contents.
     */
    public void loadHistory() {
        if(historyDao == null){
            initHistoryDao();
        }
        try {
            List<History> temp = historyDao.queryBuilder().list();
            if (temp != null) {
                Collections.reverse(temp);
                historyList.clear();
                historyList.addAll(temp);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // Relies on expandedHeight already being set by initStatusBarSize in onCreate.
        setHeaderHeight(expandedHeight);
        contentBinding.searchList.setBackgroundColor(Color.WHITE);
        contentBinding.cancelText.setOnClickListener(this);
        contentBinding.outSearchLayout.setOnClickListener(this);
        contentBinding.mobileText.setOnClickListener(this);
        // The badge text is shown only when the count is positive.
        if(badgeCount > 0){
            contentBinding.mobileText.setRightText(badgeCount+"");
        }
        //大家都在搜adapter
        groomAdapter = new GroomAdapter(this);
        groomAdapter.setOnGroomItemClickListener(this);
        groomLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        contentBinding.groomList.setLayoutManager(groomLayoutManager);
        ((SimpleItemAnimator) contentBinding.groomList.getItemAnimator()).setSupportsChangeAnimations(false);
        contentBinding.groomList.setAdapter(groomAdapter);
        contentBinding.searchList.setPullRefreshEnabled(false);
        //搜索结果列表
        userAdapter = new UserAdapter(this, 0);
        userAdapter.setOnUserItemClickListener(this);
        userAdapter.setOnUserFollowClickListener(this);
        userLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        contentBinding.searchList.setLayoutManager(userLayoutManager);
        contentBinding.searchList.setPullRefreshEnabled(true);
        contentBinding.searchList.setAdapter(userAdapter);
        contentBinding.searchList.setPullRefreshEnabled(false);
        contentBinding.searchList.setNestedScrollingEnabled(false);
        contentBinding.searchList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                //加载搜索结果列表
                pageIndex++;
                if (searchPresenter != null && !TextUtils.isEmpty(keyword)) {
                    //请求搜索
                    searchPresenter.searchUsers(PrefsUtil.getString(SearchActivity.this, "userId", ""), pageIndex, pageSize, keyword);
                }
            }
        });
        //历史记录列表

        contentBinding.groomList.setLoadingMoreEnabled(false);
        contentBinding.groomList.setPullRefreshEnabled(false);
        contentBinding.groomList.setNestedScrollingEnabled(false);

        historyAdapter = new HistoryAdapter(this);
        historyLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        historyAdapter.setOnHistoryItemClickListener(this);
        contentBinding.historyList.setLayoutManager(historyLayoutManager);
        contentBinding.historyList.setAdapter(historyAdapter);
        contentBinding.historyList.setNestedScrollingEnabled(false);
    }

    /**
     * Sets the header icon height in pixels. The closed state uses expandedHeight; the open state
     * uses collapsedHeight, which is titleHeight larger and fills the space left by the slide-up.
     */
    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = contentBinding.noSearchIcon.getLayoutParams();
        params.height = height;
        contentBinding.noSearchIcon.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                setResult(1, new Intent());
                finish();
                break;
            case R.id.tv_cancel://相当于取消
                // Cancel undoes the open state: the slides run back to 0, the result state is
                // cleared, and the groom list returns to the loaded data.
                setHeaderHeight(expandedHeight);
                userResults.clear();
                contentBinding.noSearchLayout.setVisibility(View.INVISIBLE);
                ObjectAnimator.ofPropertyValuesHolder(contentBinding.root, slideDownValues).setDuration(500).start();
                ObjectAnimator.ofPropertyValuesHolder(contentBinding.noSearchIcon, slideDownValues).setDuration(500).start();
                contentBinding.root.smoothScrollTo(0, 0);
                contentBinding.outSearchLayout.setVisibility(View.VISIBLE);
                contentBinding.inSearchLayout.setVisibility(View.GONE);
                contentBinding.mobileText.setVisibility(View.VISIBLE);
                contentBinding.tipText.setVisibility(View.VISIBLE);
                contentBinding.searchList.setVisibility(View.INVISIBLE);
                contentBinding.historyList.setVisibility(View.INVISIBLE);
                userAdapter.setData(recentUsers);//设置缓存列表值
                historyAdapter.setData(historyBuffer);
                KeyboardUtil.hideKeyboard(contentBinding.keyWordInput, this);//隐藏键盘
                groomAdapter.setData(groomList);//设置大家都在搜数据
                // Clearing the text fires the TextWatcher with empty input, which hides both lists
                // again.
                contentBinding.keyWordInput.setText("");
                keyword = "";
                break;
            case R.id.rl_out_search://搜索输入框监听（用于展开）
                // Opening the search box first reloads history, in the same way as loadHistory, so
                // that it picks up keywords saved since the screen opened.
                setHeaderHeight(collapsedHeight);
                try {
                    List<History> temp = historyDao.queryBuilder().list();
                    if (temp != null) {
                        Collections.reverse(temp);
                        historyList.clear();
                        historyList.addAll(temp);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                ObjectAnimator.ofPropertyValuesHolder(contentBinding.root, slideUpValues).setDuration(500).start();
                ObjectAnimator.ofPropertyValuesHolder(contentBinding.noSearchIcon, slideUpValues).setDuration(500).start();
                contentBinding.outSearchLayout.setVisibility(View.GONE);
                contentBinding.inSearchLayout.setVisibility(View.VISIBLE);
                contentBinding.mobileText.setVisibility(View.GONE);
                contentBinding.tipText.setVisibility(View.GONE);
                // Shows history when any exists. Otherwise the result list is shown instead.
                if (historyList != null && historyList.size() > 0){
                    historyAdapter.setData(historyList);
                    contentBinding.historyList.setVisibility(View.VISIBLE);
                    contentBinding.searchList.setVisibility(View.INVISIBLE);
                }else{//搜索列表没有内容
                    userAdapter.setData(recentUsers);
                    contentBinding.searchList.setVisibility(View.VISIBLE);
                }
                // Swaps the groom list to recommendList while searching. Cancel restores
                // groomList.
                groomAdapter.setData(recommendList);
                KeyboardUtil.showKeyboard(contentBinding.keyWordInput, this);
                contentBinding.keyWordInput.requestFocus();
                break;
            case R.id.stv_mobile:
                ARouter.getInstance().build("/my/mobile").navigation();
                break;
        }
    }

    @Override
    public void onListLoaded(List<GroomBean> list) {
        contentBinding.groomList.refreshComplete();
        groomList.clear();
        // Copies into groomList rather than keeping the passed list, so later follow lookups index
        // the same data the adapter shows.
        groomList.addAll(list);
        groomAdapter.setData(groomList);
    }

    @Override
    public void onLoadFailure(String url, String result) {
        showContent();
        showError();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Retry reloads only the recommended list, the request that reports through onLoadFailure.
        groomPresenter.loadGroomList(PrefsUtil.getString(SearchActivity.this, "userId", ""));
    }

    @Override
    public void onGroomFollow(View v, final int position) {
        // Adapter positions start at 1 for the first data row, so position 0 is ignored. For
        // example, position 3 maps to groomList index 2.
        if (position >= 1){
            followPosition = position - 1;
            GroomBean bean = groomList.get(position - 1);

            if(followPresenter == null){
                followPresenter = new FollowToggler(this,this);
            }
            // Passes the current user id from prefs, the target user id, and the literal arguments
            // "6" and "add".
            followPresenter.follow(PrefsUtil.getString(SearchActivity.this, "userId", ""), String.valueOf(bean.getUserId()), "6", "add");
        }
    }

    @Override
    public void onFollowSuccess(String url, String result) {
        showResultDialog("关注成功",true);
        // Both follow paths end here. Only a groom follow leaves a valid index. Example: index 2
        // marks groomList[2] and notifies adapter position 3, restoring the header offset.
        if (followPosition >= 0 && followPosition <= groomList.size() - 1){
            groomList.get(followPosition).setStatus(2);
            groomAdapter.notifyItemChanged(followPosition + 1);
        }
    }

    @Override
    public void onFollowFailure(String url, String result) {
        showResultDialog("关注失败",true);
    }

    @Override
    public void onPageLoaded(Page<UserBean> list) {
        contentBinding.searchList.refreshComplete();
        List<UserBean> datum = list.getData();
        // Page 1 replaces the results. An empty first page clears the list and shows the no-result
        // layout.
        if(pageIndex == 1){//首次搜索
            if (datum != null && datum.size() > 0){
                userResults.clear();
                userResults.addAll(datum);
                userAdapter.setData(userResults);
                contentBinding.noSearchLayout.setVisibility(View.GONE);
            }else{
                userResults.clear();
                userAdapter.setData(userResults);
                contentBinding.noSearchLayout.setVisibility(View.VISIBLE);
            }
        }else{//加载更多
            // Later pages append. An empty later page only ends the load-more spinner and keeps
            // the no-result layout hidden, so earlier results stay visible.
            if (datum != null && datum.size() > 0){
                userResults.addAll(datum);
                userAdapter.setData(userResults);
                contentBinding.noSearchLayout.setVisibility(View.GONE);
            }else{
                contentBinding.searchList.loadMoreComplete();
                contentBinding.noSearchLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(String url, String result) {
        contentBinding.searchList.refreshComplete();
        contentBinding.searchList.loadMoreComplete();
        // Rolls back the page that failed. Example: page 3 fails, pageIndex returns to 2, and the
        // next load-more asks for page 3 again.
        if (pageIndex > 1) {
            pageIndex--;
        }
        showResultDialog("搜索失败",false);
    }

    @Override
    public void openUserInfo(View v, int position) {
        //1.隐藏键盘
        KeyboardUtil.hideKeyboard(contentBinding.keyWordInput, this);
        //2.跳转到用户信息item
        UserBean userBean = userResults.get(position - 1);
        ARouter.getInstance().build("/my/user_info")
                .withString("name",userBean.getNickname())
                .withString("chatId",userBean.getUserId())
                .withString("type","3")
                .withString("avatar",userBean.getHeadLink())
                .navigation();
    }

    @Override
    public void followUser(View v, int position) {
        //1.关注用户
        UserBean bean = userResults.get(position - 1);
        if(followPresenter == null){
            followPresenter = new FollowToggler(this,this);
        }
        // Setting -1 keeps onFollowSuccess from changing a groom row for a follow started from the
        // results.
        followPosition = -1;
        followPresenter.follow(PrefsUtil.getString(SearchActivity.this, "userId", ""), String.valueOf(bean.getUserId()), "3", "add");
        //2.UI变化
        bean.setFollowStatus(1);
        userAdapter.updateItem(userResults,position);
    }

    @Override
    public void onHistoryClick(View v, int position) {
        // A position equal to the list size is the row after the last history item, which acts as
        // the clear-all control. Each entry is deleted from the table one by one.
        if (position == historyList.size()){//点击清空历史按钮
            for(int i = 0; i < historyList.size(); i++){//清除数据库
                historyDao.delete(historyList.get(i));
            }
            historyList.clear();
            historyAdapter.setData(historyList);
        }else{//点击条目
            String temp = historyList.get(position).getHistory();
            // Setting the text fires the TextWatcher, which runs a page-1 search for this keyword
            // and skips the duplicate history insert.
            contentBinding.keyWordInput.setText(temp);
        }
    }
}
