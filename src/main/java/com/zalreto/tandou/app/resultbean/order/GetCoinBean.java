/*
 * Holds a user's coin tallies: recharged, gained and registration coins, plus an isGiftbag flag
 * kept as an int. Lombok supplies the accessors.
 */
package com.zalreto.tandou.app.resultbean.order;

import lombok.Data;

/**
 * 角色：注册送豆
 */
@Data
public class GetCoinBean {

    /**
     * "userId": 7,
     * "rechargeCoin": 0,
     * "gainCoin": 0,
     * "isGiftbag": 1,
     * "registerCoin": 100
     */
    private int userId;
    private int rechargeCoin;
    private int gainCoin;
    private int isGiftbag;
    private int registerCoin;

    public boolean canEqual(Object o) {
        return o instanceof GetCoinBean;
    }
}
