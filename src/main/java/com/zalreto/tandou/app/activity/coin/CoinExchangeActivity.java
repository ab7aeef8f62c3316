/*
 * Lists the offers for exchanging the user's balance into 豆花 and runs one exchange when the user
 * confirms it. CoinExchangeHelper loads the offers into onListLoaded and answers an exchange
 * through onSuccess, onFailure or onResult. Each of those three closes the progress shown on
 * confirm and opens a result dialog. The header balance comes from the "gainCoin" preference and
 * is read again after a success.
 */
package com.zalreto.tandou.app.activity.coin;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.exchange.CoinExchangeAdapter;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.CoinExchangeBinding;
import com.zalreto.tandou.app.dialog.ConfirmDialog2;
import com.zalreto.tandou.app.view.trade.CoinExchangeListener;
import com.zalreto.tandou.app.resultbean.order.CoinExchangeBean;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.order2.CoinExchangeHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 兑换豆花列表
 */

@Route(path = "/my/coinexchange")
public class CoinExchangeActivity extends BaseActivity<CoinExchangeBinding> implements CoinExchangeAdapter.CoinExchangeItemListener, CoinExchangeListener {
    private List<CoinExchangeBean> exchangeBeans = new ArrayList<>();
    private LinearLayoutManager layoutManager;
    private CoinExchangeAdapter adapter;
    private CoinExchangeHelper presenter;
    private String userId, gainCoin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coinexchange);
        userId = PrefsUtil.getString(this, "userId", "");
        gainCoin = PrefsUtil.getString(this, "gainCoin", "");
        showContent();
        onInitData();
        onInitView();
        setTitle(R.string.exchange);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        presenter = new CoinExchangeHelper(this, this);
        presenter.loadExchangeList();
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // The balance is read from preferences with "0" as the default and placed into the HTML
        // format string, so a missing value shows as 0.
        contentBinding.tvGainCoin.setText(Html.fromHtml(String.format(getString(R.string.gainCoin2coin), PrefsUtil.getString(this, "gainCoin", "0"))));
        layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        adapter = new CoinExchangeAdapter(this, 2);
        adapter.setOnItemClickListener(this);
        contentBinding.rvExchange.setLayoutManager(layoutManager);
        contentBinding.rvExchange.setAdapter(adapter);
    }

    @Override
    public void onListLoaded(List<CoinExchangeBean> beans) {
        // The list is replaced, not appended, and the adapter gets this same list, so a click
        // position indexes exchangeBeans directly.
        exchangeBeans.clear();
        exchangeBeans.addAll(beans);
        adapter.setExchanges(exchangeBeans);
    }

    @Override
    public void onFailure(String code, String msg) {
        dismissProgress();
        showResultDialog(code, false);
    }

    @Override
    public void onSuccess(String code, String msg) {
        dismissProgress();
        showResultDialog("兑换成功", true);
        // Reads gainCoin from preferences again instead of using the field, so the header shows
        // whatever is stored when the success arrives.
        contentBinding.tvGainCoin.setText(Html.fromHtml(String.format(getString(R.string.gainCoin2coin), PrefsUtil.getString(this, "gainCoin", "0"))));
    }

    @Override
    public void onResult(String code, String msg) {
        dismissProgress();
        showResultDialog(code, false);
    }

    @Override
    public void onItemClick(View view, int position) {
        // position comes from the adapter, whose items are exchangeBeans, so it falls within this
        // list.
        final CoinExchangeBean bean = exchangeBeans.get(position);
        final ConfirmDialog2 dialog = ConfirmDialog2.newInstance("确认兑换" + bean.getTofu() + "豆花？", "", "取消", "确定");
        dialog.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.ok:
                        // The request goes out only when userId is non-empty; the dialog is closed
                        // and progress is shown in either case.
                        if (presenter != null && bean != null && !TextUtils.isEmpty(userId)) {
                            presenter.exchangeCoin(userId, "" + bean.getId());
                        }
                        dialog.dismiss();
                        showProgress("正在兑换");
                        break;
                    case R.id.cancel:
                        dialog.dismiss();
                        break;
                }
            }
        });
        dialog.show(getSupportFragmentManager(), "");
    }
}
