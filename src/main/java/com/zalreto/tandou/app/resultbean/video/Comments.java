/*
 * Data holder for one comment on a video, with two nested beans for user details; Lombok's @Data
 * generates accessors, equals, hashCode and toString for the outer class and for each nested
 * class.
 */
package com.zalreto.tandou.app.resultbean.video;

import lombok.Data;

@Data
public class Comments {

    private int id;
    private long createdTime;
    private int videoId;
    private String content;
    private CriticUserBean criticUser;
    private ReplyUserBean replyUser;

    @Data
    public static class CriticUserBean {

        private int userId;
        private long createdTime;
        private long parentId;
        private String nickname;
        private int sex;
        private String headLink;
    }

    @Data
    public static class ReplyUserBean {

        private int userId;
        private long createdTime;
        private String nickname;
        private int sex;
        private String headLink;
    }
}
