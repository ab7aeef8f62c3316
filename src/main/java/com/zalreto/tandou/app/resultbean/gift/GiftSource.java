/*
 * Holds one gift resource record as a Lombok @Data bean with generated accessors, equals, hashCode
 * and toString.
 */
package com.zalreto.tandou.app.resultbean.gift;

import lombok.Data;

@Data
public class GiftSource {

    private String uuid;
    private long createdTime;
    private int type;
    private String thumbnailLink;
    private String resLink;
    private String name;
    private int recommend;
    private String resType;
    private int status;

    /**
     * Checked by the generated equals.
     */
    public boolean canEqual(Object o) {
        return o instanceof GiftSource;
    }
}
