package com.zalreto.tandou.app.resultbean.order;

import lombok.Data;

/**
 * One cash withdrawal: the amount paid out and its state.
 */
@Data
public class WithdrawDetail {
    private String id;
    private double actualPrice;
    private long createdTime;
    private int status;
}
