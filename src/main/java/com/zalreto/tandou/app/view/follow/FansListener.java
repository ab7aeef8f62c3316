/*
 * Callback pair for a fan list: a Page of UserBean items on success, or a code and message on
 * failure.
 */
package com.zalreto.tandou.app.view.follow;

import com.zalreto.tandou.app.resultbean.base.Page;
import com.zalreto.tandou.app.resultbean.user.UserBean;

/**
 * 粉丝列表接口
 *
 */
public interface FansListener {

    void onPageLoaded(Page<UserBean> fansPage);

    void onFailure(String code, String msg);
}
