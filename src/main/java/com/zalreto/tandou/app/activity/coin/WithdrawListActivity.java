/*
 * Shows the user's withdrawal history with a total at the top, and opens one record in detail on
 * tap. OrderBookHelper requests the history for the stored userId and answers through
 * onWithdrawLoaded or onFailure; retry repeats the same request. Each load replaces
 * withdrawDetails, which the adapter shows and onItemClick indexes.
 */
package com.zalreto.tandou.app.activity.coin;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.adapter.WithdrawAdapter;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.WithdrawListActivityBinding;
import com.zalreto.tandou.app.view.trade.WithdrawListener;
import com.zalreto.tandou.app.resultbean.order.Withdraw;
import com.zalreto.tandou.app.resultbean.order.WithdrawDetail;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.order2.OrderBookHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 提现明细列表
 */

@Route(path = "/my/withdrawlist")
public class WithdrawListActivity extends BaseActivity<WithdrawListActivityBinding>
        implements WithdrawAdapter.OnItemClickListener, WithdrawListener {
    private LinearLayoutManager layoutManager;
    private WithdrawAdapter adapter;
    private OrderBookHelper presenter;
    private List<WithdrawDetail> withdrawDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawlist);
        onInitData();
        onInitView();
        setTitle("提现明细");
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        presenter = new OrderBookHelper(this, this);
        // The userId is read from preferences at each request, here and in onRetry, with "" as the
        // default.
        presenter.requestOrderBook(PrefsUtil.getString(this, "userId", ""));

    }

    @Override
    protected void onInitData() {
        super.onInitData();
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new WithdrawAdapter(this);
        adapter.setOnItemClickListener(this);
        contentBinding.detailRecyclerView.setLayoutManager(layoutManager);
        contentBinding.detailRecyclerView.setAdapter(adapter);
    }


    @Override
    public void onWithdrawLoaded(Withdraw combo) {
        showContent();
        withdrawDetails.clear();
        // Replaces rather than appends, so a reload never duplicates rows; the adapter receives
        // this same list.
        withdrawDetails.addAll(combo.getUserCoinOutDetailList());
        adapter.setItems(withdrawDetails);
        // totalCoin is turned into text and placed into the HTML format string from cashTotal.
        contentBinding.totalText.setText(Html.fromHtml(String.format(getString(R.string.cashTotal), combo.getTotalCoin() + "")));
    }

    @Override
    public void onFailure(String code, String msg) {
        showContent();
        showError();
    }


    @Override
    protected void onRetry() {
        super.onRetry();
        presenter.requestOrderBook(PrefsUtil.getString(this, "userId", ""));
    }

    @Override
    public void onItemClick(View view, int position) {
        // The WithdrawDetail travels as a Parcelable under "detail", the key that
        // WithdrawDetailActivity reads.
        WithdrawDetail detail = withdrawDetails.get(position);
        ARouter.getInstance().build("/my/withdrawdetail")
                .withParcelable("detail", detail).navigation();
    }
}
