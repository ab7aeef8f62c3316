/*
 * Holds one wallet ledger entry: id, timestamp, user, coin amount, operation type, coin type and
 * remark. equals compares all seven fields through their getters, and hashCode mixes the same
 * fields with multiplier 59, so equal entries share a hash.
 */
package com.zalreto.tandou.app.resultbean.order;

import lombok.Data;

/**
 * 角色：钱包
 */
@Data
public class CoinDetail {
    /**
     * "createdTime": 1498726391,
     * "coin": 5,
     * "userId": 22,
     * "id": 1,
     * "remark": "新用户注册送豆",
     * "coinType": 3,
     * "operateType": 1
     */
    private int id;
    private long createdTime;
    private int userId;
    private int coin;
    private int operateType;
    private int coinType;
    private String remark;

    public boolean canEqual(Object o) {
        return o instanceof CoinDetail;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof CoinDetail)) return false;
        CoinDetail other = (CoinDetail) o;
        // The reverse canEqual check keeps equals symmetric when one side is a subclass that
        // narrows equality.
        if (!other.canEqual(this)) return false;
        if (getId() != other.getId()) return false;
        if (getCreatedTime() != other.getCreatedTime()) return false;
        if (getUserId() != other.getUserId()) return false;
        if (getCoin() != other.getCoin()) return false;
        if (getOperateType() != other.getOperateType()) return false;
        if (getCoinType() != other.getCoinType()) return false;
        String remark = getRemark();
        String otherRemark = other.getRemark();
        return remark == null ? otherRemark == null : remark.equals(otherRemark);
    }

    // null strings hash to 0
    @Override
    public int hashCode() {
        // Starting from 59 plus id, the result is multiplied by 59 before each field is added. The
        // int may overflow and wrap, which does no harm to a hash.
        int result = 59 + getId();
        long createdTime = getCreatedTime();
        result = result * 59 + (int) (createdTime ^ createdTime >>> 32);
        result = result * 59 + getUserId();
        result = result * 59 + getCoin();
        result = result * 59 + getOperateType();
        result = result * 59 + getCoinType();
        String remark = getRemark();
        result = result * 59 + (remark == null ? 0 : remark.hashCode());
        return result;
    }
}
