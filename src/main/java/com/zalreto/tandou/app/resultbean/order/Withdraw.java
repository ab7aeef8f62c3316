/*
 * Groups withdrawal detail entries with a coin total; Lombok @Data supplies accessors, equals,
 * hashCode and toString.
 */
package com.zalreto.tandou.app.resultbean.order;

import java.util.List;

import lombok.Data;

/**
 * 提现记录
 */
@Data
public class Withdraw {

    private List<WithdrawDetail> userCoinOutDetailList;

    private int totalCoin;

    public boolean canEqual(Object o) {
        return o instanceof Withdraw;
    }

}
