package com.zalreto.tandou.app.resultbean.share;

import lombok.Data;

/**
 * Lombok supplies the accessors; all four fields stay null until set.
 */
@Data
public class ShareBean {
    /**
     * title : 技能的标题
     * content : 技能的内容
     * link : 分享到外链
     * image : 分享到图片
     */

    private String title;
    private String content;
    private String link;
    private String image;
}
