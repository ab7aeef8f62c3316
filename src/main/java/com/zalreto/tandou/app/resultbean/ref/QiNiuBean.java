/*
 * Holds the Qiniu upload tokens for images and for audio/video, with their expiry time kept as a
 * string; Lombok @Data generates the accessors.
 */
package com.zalreto.tandou.app.resultbean.ref;

import lombok.Data;

@Data
public class QiNiuBean {
    private String qnImgToken;//七牛图片token
    private String qnVdoToken;//七牛音视频token
    private String qnExpTime;//七牛过期时间
}
