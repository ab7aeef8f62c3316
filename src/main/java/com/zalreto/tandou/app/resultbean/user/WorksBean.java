/*
 * Holds a total and a list of work entries, each with media links and sizes, coordinates, an
 * author record and click and like counts. Lombok's @Data generates the accessors.
 */
package com.zalreto.tandou.app.resultbean.user;

import java.util.List;

import lombok.Data;

@Data
public class WorksBean {

    private int total;
    private List<DataBean> data;

    @Data
    public static class DataBean {
        private int id;
        private long createdTime;
        private String userId;
        private int onlyFans;
        private int status;
        private int type;
        private String videoLink;//视频链接
        private String coverLink;//封面链接
        private int deletedFlag;
        private String videoLen;
        private String videoSize;
        private String imgSize;
        /**
         * Coordinates are kept as strings, so nothing here parses them as numbers.
         */
        private String longitude;
        private String latitude;

        private UserBean userInfo;
        private int clickNum;
        private int laudNum;
        private String remarks;
    }

}
