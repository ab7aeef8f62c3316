/*
 * Delivers a FaithBean, or an error given as a message with no code.
 */
package com.zalreto.tandou.app.view.social;

import com.zalreto.tandou.app.resultbean.user.FaithBean;

/**
 * 信仰值数据接口
 *
 */
public interface FaithListener {

    void onFaithLoaded(FaithBean faithBean);

    void onError(String msg);
}
