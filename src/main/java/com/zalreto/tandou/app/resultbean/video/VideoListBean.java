/*
 * Lombok data holder for a page of videos: a total count, two Video lists and a banner list.
 */
package com.zalreto.tandou.app.resultbean.video;

import com.zalreto.tandou.app.requestbean.Video;

import java.util.List;

import lombok.Data;

/**
 * Description : 视频列表
 */
@Data
public class VideoListBean {

    private int total;
    private List<Video> videoList;
    private List<Video> data;
    private List<Banners> bannerList;
}
