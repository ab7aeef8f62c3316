/*
 * Delivers a ShareBean, or an error given as a message only.
 */
package com.zalreto.tandou.app.view2;

import com.zalreto.tandou.app.resultbean.share.ShareBean;

/**
 * 分享信息接口
 *
 */
public interface ShareListener {

    void onShareLoaded(ShareBean shareBean);

    void onError(String msg);
}
