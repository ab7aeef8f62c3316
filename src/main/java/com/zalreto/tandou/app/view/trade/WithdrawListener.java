/*
 * Delivers one Withdraw record, or a failure with its code and message.
 */
package com.zalreto.tandou.app.view.trade;

import com.zalreto.tandou.app.resultbean.order.Withdraw;

/**
 * 提现数据接口
 *
 */
public interface WithdrawListener {

    void onWithdrawLoaded(Withdraw withdraw);

    void onFailure(String code, String msg);
}
