package com.zalreto.tandou.app.resultbean.msg;

import lombok.Data;

/**
 * The ext of a work notification: who commented on, replied to or sent a gift for which work.
 * replyType 1 is a comment, 2 a reply, 3 a gift.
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
