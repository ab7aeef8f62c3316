package com.zalreto.tandou.app.resultbean.msg;

import lombok.Data;

/**
 * The ext of a work notification: who commented on, replied to, liked or sent a gift for which work.
 * replyType 0 is a comment, 1 a reply, 2 a like, 3 a gift.
 */
@Data
public class WorksBean {
    private String workId;
    private String workCover;
    private int replyType;
    private String workReplyText;
    private String workReplierId;
    private String workReplierNickname;
    private String workReplierAvatar;
    private String giftName;
    private int giftNum;
    private String giftUnit;
}
