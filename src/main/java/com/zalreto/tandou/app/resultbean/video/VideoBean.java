/*
 * Lombok data holder for one video's display fields; accessor names follow the field names as
 * written, so video_bg gives getVideo_bg.
 */
package com.zalreto.tandou.app.resultbean.video;

import lombok.Data;

@Data
public class VideoBean {
    private String video_bg;
    private String head;
    private String name;
    private int followNum;
    private String isFollow;
    private int width;
    private int height;
    private int reality_height;
}
