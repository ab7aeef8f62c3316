package com.zalreto.tandou.app.activity.coin;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.resultbean.order.WithdrawDetail;

/**
 * 单条提现记录详情
 */

@Route(path = "/my/withdrawdetail")
public class WithdrawDetailActivity extends BaseActivity {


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
        // The "detail" key matches the extra that WithdrawListActivity puts on the route.
        WithdrawDetail detail = getIntent().getParcelableExtra("detail");
        // With no detail the empty view is shown instead of the content.
        if (detail != null) {
            showContent();
        } else {
            showEmpty();
        }

    }

    @Override
    protected void onInitData() {
        super.onInitData();
    }
}
