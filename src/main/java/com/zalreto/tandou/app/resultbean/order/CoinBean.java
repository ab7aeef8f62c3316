/*
 * Holds one recharge option from the server: id, timestamp, coin amount, bonus coin, price text,
 * remark and pay options. Lombok's @Data supplies the accessors. equals and hashCode are written
 * out over the same seven fields, so two options with equal values also hash alike.
 */
package com.zalreto.tandou.app.resultbean.order;

import lombok.Data;

/**
 * 角色：充值
 */
@Data
public class CoinBean {
    /**
     * "createdTime": 1497245757,
     * "coin": 1,
     * "id": 2,
     * "remark": "充值10豆；赠送1豆",
     * "payOptions": null,
     * "giveCoin": 1,
     * "price": "10.00"
     */
    private int id;
    private long createdTime;
    private int coin;
    private int giveCoin;
    private String price;
    private String remark;
    private String payOptions;

    /**
     * equals calls this on the other object, so a subclass that overrides it can refuse equality
     * from either side.
     */
    public boolean canEqual(Object o) {
        return o instanceof CoinBean;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CoinBean)) return false;
        CoinBean other = (CoinBean) o;
        if (!other.canEqual(this)) return false;
        if (getId() != other.getId()) return false;
        if (getCreatedTime() != other.getCreatedTime()) return false;
        if (getCoin() != other.getCoin()) return false;
        if (getGiveCoin() != other.getGiveCoin()) return false;
        String price = getPrice();
        String otherPrice = other.getPrice();
        // Prices compare by string value. Two null prices count as equal, and a null on one side
        // only returns false.
        if (price == null ? otherPrice != null : !price.equals(otherPrice)) return false;
        String remark = getRemark();
        String otherRemark = other.getRemark();
        if (remark == null ? otherRemark != null : !remark.equals(otherRemark)) return false;
        String payOptions = getPayOptions();
        String otherPayOptions = other.getPayOptions();
        return payOptions == null ? otherPayOptions == null : payOptions.equals(otherPayOptions);
    }

    // null strings hash to 0
    @Override
    public int hashCode() {
        int result = 59 + getId();
        long createdTime = getCreatedTime();
        // The long is folded into an int by XOR of its upper and lower 32 bits. For createdTime
        // 1497245757 the upper half is 0, so the value is added unchanged.
        result = result * 59 + (int) (createdTime ^ createdTime >>> 32);
        result = result * 59 + getCoin();
        result = result * 59 + getGiveCoin();
        String price = getPrice();
        result = result * 59 + (price == null ? 0 : price.hashCode());
        String remark = getRemark();
        result = result * 59 + (remark == null ? 0 : remark.hashCode());
        String payOptions = getPayOptions();
        result = result * 59 + (payOptions == null ? 0 : payOptions.hashCode());
        return result;
    }
}
