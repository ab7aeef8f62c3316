/*
 * Lombok data holder for one video comment row, tied to a video, a user and a parent id.
 */
package com.zalreto.tandou.app.resultbean.video;

import lombok.Data;

/**
 * Description : 视频评论
 */

@Data
public class VideoComment {
    private int id;
    private int videoId;
    private int userId;
    private String content;
    private int parentId;
    private int deletedFlag;
}
