package com.zalreto.tandou.app.resultbean.msg;

import com.zalreto.tandou.app.resultbean.user.UserBean;

import java.util.List;

import lombok.Data;

/**
 * The friend list: the service accounts first (kfUsers), then the friends (fdUsers).
 */
@Data
public class FriendBean {
    private List<KfUsersBean> kfUsers;
    private List<UserBean> fdUsers;

    @Data
    public static class KfUsersBean {
        private String userId;
        private String nickname;
        private String headLink;
        private int accountType;
    }
}
