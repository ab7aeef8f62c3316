/*
 * Delivers a CommBean list, or a comment error given as a message without a code.
 */
package com.zalreto.tandou.app.view.trade;

import com.zalreto.tandou.app.resultbean.order.CommBean;

import java.util.List;

/**
 * 评论接口
 *
 */
public interface CommListener {

    void onCommListLoaded(List<CommBean> commList);

    void onCommError(String msg);
}
