/*
 * Lets the user cash out their gainCoin balance to an Alipay account. The balance is read from the
 * "gainCoin" preference and divided by 100 to give maxAmount in yuan. The withdraw button becomes
 * clickable only once all three fields have text. A click checks the entries in order, then passes
 * the amount both times 100 and in yuan to WithdrawHelper, whose reply arrives in onError or
 * onFailure. onError refreshes the balance and closes the screen after a second, and the
 * right-hand title text opens the withdrawal history.
 */
package com.zalreto.tandou.app.activity.coin;

import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.WithdrawActivityBinding;
import com.zalreto.tandou.app.view.trade.ShopListener;
import com.zalreto.tandou.app.order2.WithdrawHelper;
import com.zalreto.tandou.app.util.PrefsUtil;

/**
 * 提现
 */

@Route(path = "/my/withdraw")
public class WithdrawActivity extends BaseActivity<WithdrawActivityBinding>
        implements View.OnClickListener, ShopListener {
    private String gainCoin, amountInput, alipayAccount, alipayName, userId;
    /**
     * Withdrawable amount in yuan, computed as gainCoin divided by 100. It stays 0 when gainCoin
     * is empty or does not parse, and then every click fails the 100-yuan minimum.
     */
    private float maxAmount;
    /**
     * Requested amount in whole yuan as typed; amountFen holds the same amount times 100.
     */
    private long amount = 0;
    private long amountFen = 0;
    private WithdrawHelper presenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);
        gainCoin = PrefsUtil.getString(this, "gainCoin", "");
        userId = PrefsUtil.getString(this, "userId", "");
        presenter = new WithdrawHelper(this, this);
        showContent();
        onInitData();
        onInitView();
        setTitle(R.string.withdraw);
        setRightText("明细");
    }

    @Override
    protected void onInitView() {
        super.onInitView();

    }

    @Override
    protected void onInitData() {
        super.onInitData();
        binding.tvRight.setOnClickListener(this);
        contentBinding.withdrawButton.setOnClickListener(this);
        // The button starts disabled; AmountTextWatcher enables it once the amount, account and
        // name fields all have text.
        contentBinding.withdrawButton.setClickable(false);
        contentBinding.withdrawEdit.addTextChangedListener(new AmountTextWatcher());
        contentBinding.accountEdit.addTextChangedListener(new AmountTextWatcher());
        contentBinding.nameEdit.addTextChangedListener(new AmountTextWatcher());
        if (!TextUtils.isEmpty(gainCoin)) {//显示可提现金额
            contentBinding.gainText.setText(Html.fromHtml(String.format(getString(R.string.gainCoin), gainCoin)));
            contentBinding.gainText.setVisibility(View.VISIBLE);
            try {
                maxAmount = Float.parseFloat(gainCoin);
                // For example, gainCoin "25050" gives 250.5, shown as "共计人民币250.5元".
                maxAmount = maxAmount / 100f;
                contentBinding.moneyText.setText("共计人民币" + maxAmount + "元");
            } catch (Exception e) {

            }
        } else {
            contentBinding.headerLayout.setVisibility(View.GONE);
        }
        contentBinding.withdrawEdit.requestFocus();

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_withdraw:
                alipayAccount = contentBinding.accountEdit.getText().toString().trim();
                alipayName = contentBinding.nameEdit.getText().toString().trim();
                amountInput = contentBinding.withdrawEdit.getText().toString().trim();

                // Checks run in this order, and the first failure shows its dialog and stops:
                // empty amount, balance below 100 yuan, non-integer input, amount below 100,
                // amount above the balance, empty account, empty name.
                if (TextUtils.isEmpty(amountInput)) {
                    showResultDialog("请填写提现金额", false);
                    return;
                }
                if (maxAmount < 100) {//可提现金额不足100元
                    showResultDialog("可提现金额小于100元", false);
                    return;
                }
                try {
                    // Only whole numbers parse; input such as "150.5" or "abc" throws and shows
                    // "输入有误".
                    amount = Long.parseLong(amountInput);
                    if (amount < 100) {
                        showResultDialog("最低提现金额100元", false);
                        return;
                    } else {
                        // The input is compared against the fractional balance. With maxAmount
                        // 250.5, an input of 250 passes and 251 fails, and the dialog shows the
                        // limit truncated to 250.
                        if (amount > maxAmount) {
                            showResultDialog("最多提现" + (int) maxAmount + "元", false);
                            return;
                        }
                    }
                } catch (Exception e) {
                    showResultDialog("输入有误", false);
                    return;
                }

                if (TextUtils.isEmpty(alipayAccount)) {
                    showResultDialog("请填写支付宝账号", false);
                    return;
                }
                if (TextUtils.isEmpty(alipayName)) {
                    showResultDialog("请填写支付宝姓名", false);
                    return;
                }
                if (amount != 0) {
                    // For example, 150 yuan becomes 15000; both values are sent, the times-100
                    // amount first.
                    amountFen = amount * 100;
                }
                // Repeats the 100-yuan floor on both units before sending; a null helper also ends
                // in the error dialog.
                if (presenter != null && amountFen >= 10000 && amount >= 100) {
                    presenter.withdraw(userId, alipayAccount, alipayName, amountFen + "", amount + "");
                } else {
                    showResultDialog("输入有误", false);
                }

                break;
            case R.id.tv_right:
                ARouter.getInstance().build("/my/withdrawlist").navigation();
                break;
        }
    }

    @Override
    public void onError(String code) {
        // Refreshes the balance from preferences the same way onInitData does, but with "0" as the
        // default, then closes the screen 1000 ms later.
        showResultDialog("操作成功", true);
        String gainCoinNew = PrefsUtil.getString(this, "gainCoin", "0");
        if (!TextUtils.isEmpty(gainCoinNew)) {//显示可提现金额
            contentBinding.gainText.setText(Html.fromHtml(String.format(getString(R.string.gainCoin), gainCoinNew)));
            contentBinding.gainText.setVisibility(View.VISIBLE);
            try {
                maxAmount = Float.parseFloat(gainCoinNew);
                maxAmount = maxAmount / 100f;
                contentBinding.moneyText.setText("共计人民币" + maxAmount + "元");
            } catch (Exception e) {

            }
        } else {
            contentBinding.headerLayout.setVisibility(View.GONE);
        }
        getWindow().getDecorView().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 1000);
    }

    @Override
    public void onFailure(String code, String msg) {
        showResultDialog(code, false);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    class AmountTextWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            // One watcher class is attached to all three fields, so any edit re-checks all three
            // together and switches the button's background and clickability as one.
            if (contentBinding.withdrawEdit.getText().length() > 0 && contentBinding.nameEdit.getText().length() > 0
                    && contentBinding.accountEdit.length() > 0) {
                contentBinding.withdrawButton.setBackgroundResource(R.drawable.bg_exchange);
                contentBinding.withdrawButton.setClickable(true);
            } else {
                contentBinding.withdrawButton.setBackgroundResource(R.drawable.bg_withdraw_gray);
                contentBinding.withdrawButton.setClickable(false);
            }

        }

        @Override
        public void afterTextChanged(Editable editable) {
        }
    }
}
