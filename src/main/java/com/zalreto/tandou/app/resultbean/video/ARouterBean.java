package com.zalreto.tandou.app.resultbean.video;

import java.io.Serializable;

import lombok.Data;

/**
 * A web page to open, with what its share button shares.
 */
@Data
public class ARouterBean implements Serializable {
    private String url;
    private String shareTitle;
    private String shareContent;
    private String shareIcon;
    private String shareUrl;
    private int showShare;
}
