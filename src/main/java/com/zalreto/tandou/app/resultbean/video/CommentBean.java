/*
 * Groups a list of comments and a list of gift users with counts, a like status and a user record.
 * Lombok's @Data generates the accessors.
 */
package com.zalreto.tandou.app.resultbean.video;

import com.zalreto.tandou.app.resultbean.user.UserBean;

import java.util.List;

import lombok.Data;

@Data
public class CommentBean {
    private UserBean user;
    private int giftCount;
    private int total;
    private int laudStatus;
    private int laudNum;
    private int clickNum;
    private List<Comments> data;
    private List<UserBean> giftList;
}
