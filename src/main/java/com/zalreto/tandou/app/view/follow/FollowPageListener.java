package com.zalreto.tandou.app.view.follow;

import com.zalreto.tandou.app.resultbean.base.Page;
import com.zalreto.tandou.app.resultbean.follow.FollowAndFans;

import java.util.List;

/**
 * 数据加载接口
 *
 */
public interface FollowPageListener {

    /**
     * 加载成功
     * @param code
     * @param msg
     */
    void onPageFailure(String code, String msg);

    /**
     * 加载失败
     * @param code
     * @param msg
     */
    void onFailure(String code, String msg);

    /**
     * Delivers a plain list, while onPageLoaded delivers the same item type wrapped in a Page.
     */
    void onListLoaded(List<FollowAndFans> follows);

    /**
     * 分页加载数据
     * @param page
     */
    void onPageLoaded(Page<FollowAndFans> page);
}
