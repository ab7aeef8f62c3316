package com.zalreto.tandou.app.dialog;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalreto.tandou.app.R;

/**
 * Offers to top up beans: 去充值 opens the bean wallet (/my/mybean) over the current screen, so a
 * call under way goes on.
 */
public class RechargeDialog extends ConfirmDialog2 {
    private static RechargeDialog sInstance = new RechargeDialog();

    public RechargeDialog() {
        setTexts("充值豆币", "去我的豆币充值后，可继续送礼和通话", "取消", "去充值");
        setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ok) {
                    ARouter.getInstance().build("/my/mybean").navigation();
                }
                dismiss();
            }
        });
    }

    public static RechargeDialog getInstance() {
        return sInstance;
    }
}
