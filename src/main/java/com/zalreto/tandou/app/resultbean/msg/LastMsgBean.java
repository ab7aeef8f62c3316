package com.zalreto.tandou.app.resultbean.msg;

import lombok.Data;

/**
 * A conversation in the message list: whom it is with (chatId, name, path), its last message and
 * time, and the count of unread messages, for the signed-in user currUserId. type 0 is a text
 * message; accountType tells friends from service and notice accounts.
 */
@Data
public class LastMsgBean {
    private Long ID;
    private String currUserId;
    private String chatId;
    private String messageId;
    private String name;
    private String path;
    private String msg;
    private int type;
    private int unRead;
    private int accountType;
    private long lastTime;
}
