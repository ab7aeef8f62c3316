package com.zalreto.tandou.app.view.follow;

import com.zalreto.tandou.app.resultbean.follow.MobileMatchBean;

import java.util.List;

/**
 * 匹配接口
 *
 */
public interface MobileMatchListener {

    /**
     * 匹配信息加载
     * @param matchList
     */
    void onMatchLoaded(List<MobileMatchBean> matchList);

    /**
     * 加载失败
     * @param code
     * @param msg
     */
    void onFailure(String code, String msg);
}
