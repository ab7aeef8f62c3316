package com.zalreto.tandou.app.resultbean.user;

import java.util.List;

import lombok.Data;

/**
 * The credit score's history: each change with what caused it.
 */
@Data
public class FaithBean {
    private int total;
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private String operate;
        private int score;
        private long createTime;
    }
}
