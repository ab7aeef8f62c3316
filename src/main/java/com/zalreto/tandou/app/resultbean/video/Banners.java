/*
 * Holds one banner's image link, target link, status and sort order, with accessors generated by
 * Lombok's @Data.
 */
package com.zalreto.tandou.app.resultbean.video;

import lombok.Data;

@Data
public class Banners {
    private int id;
    private long createdTime;
    private String imageLink;
    private String hrefLink;
    private int status;
    private int sortNum;
}
