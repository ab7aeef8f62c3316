/*
 * Holds one exchange-list row that pairs a tofu amount with a coin amount, plus its id and
 * timestamp, with accessors from Lombok.
 */
package com.zalreto.tandou.app.resultbean.order;

import lombok.Data;

/**
 * 角色：豆腐币兑换列表
 */
@Data
public class CoinExchangeBean {

    /**
     * "id": 1,
     * "createdTime": 1497245757,
     * "tofu": 1,
     * "coin": 1
     */
    private int id;
    private long createdTime;
    private int tofu;
    private int coin;

    public boolean canEqual(Object o) {
        return o instanceof CoinExchangeBean;
    }
}
