/*
 * Stand-in for GSYVideoPlayer's callbacks of its standard player view; the same as VideoAllCallBack.
 */
package com.shuyu.gsyvideoplayer.listener;

public interface StandardVideoAllCallBack extends VideoAllCallBack {
}
