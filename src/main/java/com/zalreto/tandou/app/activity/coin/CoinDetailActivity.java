/*
 * Shows a paged history of coin records for the signed-in user: 豆子 for type 1, which is also the
 * default when the intent has no "type" extra, and 豆花 for any other type. CoinDetailHelper fetches
 * pages of 20 and reports back through onPageLoaded or onFailure. The page field is shared by
 * refresh, load-more and retry, and it decides whether a result replaces coinDetails or extends
 * it. onInitData must run before the first load so that the adapter and the pull listeners exist
 * when the reply arrives.
 */
package com.zalreto.tandou.app.activity.coin;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.example.xrecyclerview.XRecyclerView;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.CoinDetailAdapter;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.CoinDetailBinding;
import com.zalreto.tandou.app.view.trade.CoinDetailListener;
import com.zalreto.tandou.app.resultbean.base.Page;
import com.zalreto.tandou.app.resultbean.order.CoinDetail;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.order2.CoinDetailHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 豆子/豆花明细
 */

@Route(path = "/my/coindetail")
public class CoinDetailActivity extends BaseActivity<CoinDetailBinding> implements CoinDetailListener {
    /**
     * 1 豆子，其他 豆花
     */
    private int type = 1;
    /**
     * 1-based index of the page last requested; it is sent as a string, so page 3 becomes "3".
     */
    private int page = 1;
    private CoinDetailHelper coinDetailHelper;
    private String pageSize = "20";
    private CoinDetailAdapter adapter;
    private LinearLayoutManager layoutManager;
    private String userId;
    /**
     * Backing list handed to the adapter on every load; first-page results replace its contents
     * and later pages append to it.
     */
    private List<CoinDetail> coinDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coindetail);
        userId = PrefsUtil.getString(this, "userId", "");
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            setTitle("豆子明细");
            contentBinding.tvTip.setText("系统只保留近一个月的豆子明细哦");
        } else {
            setTitle("豆花明细");
            contentBinding.tvTip.setText("系统只保留近一个月的豆花明细哦");
        }
        // The helper must exist before onInitView, which issues the first request for page 1.
        coinDetailHelper = new CoinDetailHelper(this, this, type);
        onInitData();
        onInitView();
        setCaption("暂无记录");
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // First load; type and page go as strings, so type 1 and page 1 send "1" and "1".
        coinDetailHelper.loadCoinDetails(userId, String.valueOf(type), page + "", pageSize);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        adapter = new CoinDetailAdapter(this);
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        contentBinding.rvDetail.setLayoutManager(layoutManager);
        contentBinding.rvDetail.setAdapter(adapter);
        // onRefresh() restarts from page 1 and onLoadMore() asks for the next page; page is changed before the
        // request so onPageLoaded sees the page that was asked for.
        contentBinding.rvDetail.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                coinDetailHelper.loadCoinDetails(userId, String.valueOf(type), page + "", pageSize);
            }

            @Override
            public void onLoadMore() {
                page++;
                coinDetailHelper.loadCoinDetails(userId, String.valueOf(type), page + "", pageSize);
            }
        });
    }


    @Override
    public void onPageLoaded(Page<CoinDetail> coinDetailPage) {
        // Ends the pull-to-refresh or load-more spinner, whichever one triggered the request,
        // before the result is applied.
        contentBinding.rvDetail.refreshComplete();
        // Page 1 replaces the list and later pages append. An empty first page shows the empty
        // view, and an empty later page only calls noMoreLoading().
        if (page == 1) {
            if (coinDetailPage.getData() != null && coinDetailPage.getData().size() > 0) {
                coinDetails.clear();
                coinDetails.addAll(coinDetailPage.getData());
                adapter.setCoinDetails(coinDetails);
                showContent();
            } else {
                showContent();
                showEmpty();
            }
        } else {
            if (coinDetailPage.getData() != null && coinDetailPage.getData().size() > 0) {
                coinDetails.addAll(coinDetailPage.getData());
                adapter.setCoinDetails(coinDetails);
            } else {
                contentBinding.rvDetail.noMoreLoading();
            }
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        // A failure on any page swaps the list for the error view; onRetry then restarts from page
        // 1.
        showContent();
        showError();
    }

    @Override
    protected void onRetry() {
        super.onRetry();
        // Retry starts over like a refresh, so the next onPageLoaded replaces the list.
        page = 1;
        coinDetailHelper.loadCoinDetails(userId, String.valueOf(type), page + "", pageSize);
    }
}
