/*
 * Holds one gift's fields as a Lombok @Data bean, which generates getters, setters, equals,
 * hashCode and toString over every field.
 */
package com.zalreto.tandou.app.resultbean.gift;

import lombok.Data;

@Data
public class Gift {
    private String id;
    private long createdTime;
    private String giftName;
    private String giftBean;
    private int experience;
    private int sortNum;
    private int evenSend;
    private int status;
    private String giftUnit;
    private String giftLink;
    private String giftThumLink;
    private String giftSpecialLink;
    private String giftGradient;
    private String giftContent;
    private int giftType;
    private String fileName;

    /**
     * Lombok's generated equals calls this method and keeps it rather than writing its own, so
     * objects of Gift subclasses also pass this check.
     */
    public boolean canEqual(Object o) {
        return o instanceof Gift;
    }
}
