package com.zalreto.tandou.app.resultbean.msg;

import java.io.Serializable;

import lombok.Data;

/**
 * The ext of a chat message: its kind (type: 0 plain, 1 burn after reading, 3 a call record, 5 a
 * work, ...), who sent it, the size of a picture (picsTip "w,h"), the length of a voice clip (len),
 * for a call its type, state and duration, and for an official account's notice its title and link
 * (url).
 */
@Data
public class MsgCommonBean implements Serializable {
    private int type;
    private String userId;
    private String name;
    private String nickname;
    private String headLink;
    private String picsTip;
    private int len;
    private String workId;
    private int callType;
    private int callStatus;
    private int callDuration;
    private String title;
    private String url;
}
