/*
 * Delivers one Video, or a failure with its code and message.
 */
package com.zalreto.tandou.app.view.video;

import com.zalreto.tandou.app.requestbean.Video;

/**
 * 视频数据接口
 *
 */
public interface VideoListener {

    void onVideoLoaded(Video video);

    void onFailure(String code, String msg);
}
