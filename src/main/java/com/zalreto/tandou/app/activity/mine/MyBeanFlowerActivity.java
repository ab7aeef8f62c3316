/*
 * Shows the user's bean-flower balance, stored under the gainCoin preference, and counts it up
 * from the last shown value on each resume. Its buttons route to the detail, exchange and withdraw
 * screens. Withdrawal depends on the idAuth preference: only status 4 opens the withdraw page,
 * while the other handled statuses show a prompt or send the user to identity verification.
 */
package com.zalreto.tandou.app.activity.mine;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalreto.tandou.app.R;
import com.zalreto.tandou.app.base.BaseActivity;
import com.zalreto.tandou.app.binding.ActivityBeanflowerBinding;
import com.zalreto.tandou.app.dialog.CaptionDialog;
import com.zalreto.tandou.app.dialog.ConfirmDialog;
import com.zalreto.tandou.app.util.PrefsUtil;
import com.zalreto.tandou.app.util.StatusBarUtil;

/**
 * @Describe: 我的豆花
 */

public class MyBeanFlowerActivity extends BaseActivity<ActivityBeanflowerBinding> implements View.OnClickListener {

    private String lastGain = "0";
    /**
     * On a message with what 1, this handler writes the long in msg.obj into the balance view.
     */
    private Handler numberHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    long mybeanflower = (long) msg.obj;
                    contentBinding.tvMybean.setText(("" + mybeanflower));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beanflower);
        StatusBarUtil.setColor(this,R.color.bean_flower);
        showContent();
        numberHandler = new Handler();

        onInitData();
        onInitView();

        setTopBarBackground(R.color.bean_flower);
        binding.viewFont.setVisibility(View.GONE);
        setTitle("我的豆花");
        setTitleColor(Color.WHITE);
        setRightText("明细");
        binding.tvRight.setTextColor(Color.WHITE);
    }

    @Override
    protected void onInitView() {
        super.onInitView();

    }

    @Override
    protected void onInitData() {
        super.onInitData();
        binding.ivLeft.setImageResource(R.mipmap.icon_back_white);
        binding.tvRight.setOnClickListener(this);

        contentBinding.btExchange.setOnClickListener(this);
        contentBinding.btWithdraw.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        String gainCoin = PrefsUtil.getString(MyBeanFlowerActivity.this, "gainCoin", "0");
        // Animates from lastGain to the stored value, then keeps that value so the next resume
        // starts there. A first resume with "350" stored counts from 0 to 350; a later resume with
        // "350" still stored animates from 350 to 350.
        contentBinding.tvMybean.animateBetween(lastGain, gainCoin, TextView.BufferType.NORMAL, numberHandler);
        lastGain = gainCoin;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:
                // Same detail route as MyBeanActivity, but with type 2 instead of 1.
                ARouter.getInstance().build("/my/coindetail").withInt("type",2).navigation();
                break;
            case R.id.bt_exchange:
                ARouter.getInstance().build("/my/coinexchange").navigation();
                break;
            case R.id.bt_withdraw:
                // -1 when nothing is stored; any value other than 1 to 4 matches no case and does
                // nothing.
                int idAuth = PrefsUtil.getInt(MyBeanFlowerActivity.this, "idAuth", -1);
                switch (idAuth) {
                    case 1:
                        ConfirmDialog captionDialog = new ConfirmDialog(MyBeanFlowerActivity.this, R.style.dialog, new CaptionDialog.CaptionDialogListener() {
                            @Override
                            public void onClick(Dialog dialog, boolean cancel) {
                                // A true cancel flag dismisses the dialog and opens identity
                                // verification; false only dismisses it.
                                if (cancel) {
                                    dialog.dismiss();
                                    ARouter.getInstance().build("/my/identity_auth").navigation();
                                } else {
                                    dialog.dismiss();
                                }
                            }
                        }, "为保证资金安全，需身份认证后才可进行提现。", "", "取消", "确定");
                        captionDialog.show();
                        break;
                    case 2:
                        showResultDialog("身份审核中",false);
                        break;
                    case 3:
                        // Shows the failure dialog and then also opens identity verification.
                        showResultDialog("身份审核失败",false);

                        ARouter.getInstance().build("/my/identity_auth").navigation();
                        break;
                    case 4:
                        // Only status 4 reaches the withdraw page.
                        ARouter.getInstance().build("/my/withdraw").navigation();
                        break;
                }
                break;
        }
    }
}
