/*
 * Holds one review tag: its id, name and total, all kept as strings. equals and hashCode cover all
 * three fields and treat null as a value that matches only another null.
 */
package com.zalreto.tandou.app.resultbean.order;

import lombok.Data;

/**
 * 角色： 获取点评
 */
@Data
public class CommBean {

    /**
     * "tagId":3,
     * "tagName":"动作帅",
     * "tagTotal":"0"
     */
    private String tagId;
    private String tagName;
    private String tagTotal;

    public boolean canEqual(Object o) {
        return o instanceof CommBean;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CommBean)) return false;
        CommBean other = (CommBean) o;
        if (!other.canEqual(this)) return false;
        String tagId = getTagId();
        String otherTagId = other.getTagId();
        // Each comparison fails fast: the first differing string returns false before later fields
        // are read.
        if (tagId == null ? otherTagId != null : !tagId.equals(otherTagId)) return false;
        String tagName = getTagName();
        String otherTagName = other.getTagName();
        if (tagName == null ? otherTagName != null : !tagName.equals(otherTagName)) return false;
        String tagTotal = getTagTotal();
        String otherTagTotal = other.getTagTotal();
        return tagTotal == null ? otherTagTotal == null : tagTotal.equals(otherTagTotal);
    }

    // null strings hash to 0
    @Override
    public int hashCode() {
        String tagId = getTagId();
        // Unlike the numeric beans, the seed here already includes the first field's hash. With
        // all three fields null, the result is 59, then 3481, then 205379.
        int result = 59 + (tagId == null ? 0 : tagId.hashCode());
        String tagName = getTagName();
        result = result * 59 + (tagName == null ? 0 : tagName.hashCode());
        String tagTotal = getTagTotal();
        result = result * 59 + (tagTotal == null ? 0 : tagTotal.hashCode());
        return result;
    }
}
