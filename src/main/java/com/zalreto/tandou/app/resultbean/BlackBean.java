package com.zalreto.tandou.app.resultbean;

import com.zalreto.tandou.app.resultbean.user.UserBean;

import lombok.Data;

/**
 * One row of the user's blacklist: the blocked user.
 */
@Data
public class BlackBean {
    private long createdTime;
    private UserBean userInfo;
}
