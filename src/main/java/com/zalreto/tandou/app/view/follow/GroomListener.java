/*
 * Takes either a list of GroomBean items or a load failure with its code and message.
 */
package com.zalreto.tandou.app.view.follow;

import com.zalreto.tandou.app.resultbean.follow.GroomBean;

import java.util.List;

/**
 * 更多列表数据接口
 *
 */
public interface GroomListener {

    void onListLoaded(List<GroomBean> groomList);

    void onLoadFailure(String code, String msg);
}
