/*
 * Delivers a Page of Video items, where Video comes from the requestbean package, or a failure
 * with code and message.
 */
package com.zalreto.tandou.app.view.social;

import com.zalreto.tandou.app.requestbean.Video;
import com.zalreto.tandou.app.resultbean.base.Page;

/**
 * 视频列表数据接口
 *
 */
public interface VideoPageListener {

    void onPageLoaded(Page<Video> videos);

    void onFailure(String code, String msg);
}
