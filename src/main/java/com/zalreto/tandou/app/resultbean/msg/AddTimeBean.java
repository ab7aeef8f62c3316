package com.zalreto.tandou.app.resultbean.msg;

import lombok.Data;

/**
 * Posted during a random match when the other side buys more time: the seconds added.
 */
@Data
public class AddTimeBean {
    private int extraTime;
}
