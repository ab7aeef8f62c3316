/*
 * Delivers a BlackBean list, or a blacklist outcome as success or failure, each with a code and
 * message.
 */
package com.zalreto.tandou.app.view.social;

import com.zalreto.tandou.app.resultbean.BlackBean;

import java.util.List;

/**
 * 黑名单列表接口
 *
 */
public interface BlackListListener {

    void onListLoaded(List<BlackBean> blackList);

    void onBlackFailure(String code, String msg);

    void onBlackSuccess(String code, String msg);
}
