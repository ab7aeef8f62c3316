/*
 * Shows one withdrawal record passed in the "detail" intent extra, which WithdrawListActivity sets
 * when a row is tapped, or shows the empty view when the extra is absent.
 */
package com.zalreto.tandou.app.activity.coin;

import android.os.Bundle;
import android.view.View;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.WithdrawDetailActivityBinding;
import com.zalreto.tandou.app.resultbean.order.WithdrawDetail;
import com.zalreto.tandou.app.util.DateUtil;

/**
 * 单条提现记录详情
 */

@Route(path = "/my/withdrawdetail")
public class WithdrawDetailActivity extends BaseActivity<WithdrawDetailActivityBinding> {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdrawdetail);
        showContent();
        onInitData();
        onInitView();
        setTitle("提现详情");
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        // Read in onInitView, which onCreate calls after onInitData.
        WithdrawDetail detail = getIntent().getParcelableExtra("detail");
        if (detail != null) {
            showContent();
            // The same formats as WithdrawListActivity's row; the failure row only for status 2.
            contentBinding.withdrawText.setText("提现：" + detail.getActualPrice() + "元");
            // Status 0 reads 审核中, 1 reads 成功, and any other value shows the refunded-failure text.
            contentBinding.reasonText.setText(detail.getStatus() == 0 ? "审核中" : detail.getStatus() == 1 ? "成功" : "失败，已退回账户");
            // createdTime is formatted with the pattern MM-dd HH:mm, so the year is not shown.
            contentBinding.timeText.setText(DateUtil.formatDate(detail.getCreatedTime(), "MM-dd HH:mm"));
            contentBinding.noText.setText(detail.getId());
            contentBinding.beanflowerText.setText(String.valueOf(detail.getCoin()));
            contentBinding.aliText.setText(detail.getAccount());
            contentBinding.nameText.setText(detail.getAccountName());
            contentBinding.failReasonText.setText(detail.getReason());
            contentBinding.reasonLayout.setVisibility(detail.getStatus() == 2 ? View.VISIBLE : View.GONE);
        } else {
            showEmpty();
        }

    }

    @Override
    protected void onInitData() {
        super.onInitData();
    }
}
