package com.zalreto.tandou.app.resultbean.msg;

import com.google.gson.Gson;
import com.zalreto.tandou.app.util.TimeUtils;

import net.td.ap.entity.MsgType;

import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.GiftMsgBean;
import lombok.Data;

/**
 * One chat message, as the chat list shows it and as the local database (MyMessageDao) keeps it.
 * sessionType is the list's message type (IMessage.MessageType's value), imMsgType the IM
 * framework's MsgType value, statusType the send status (IMessage.MessageStatus's value). ext
 * carries a JSON payload, e.g. the gift of a gift message.
 */
@Data
public class MyMessage implements IMessage {
    private Long ID;
    private String messageId;
    private String userId;
    private String chatId;
    private String currId;
    private String name;
    private String avatar;
    private String text;
    private String mediaFilePath;
    private String ext;
    private String title;
    private String url;
    private long timeData;
    private int sessionType;
    private int statusType;
    private int imMsgType;
    private int burn;
    private int read;
    private int showTime;
    private int duration;
    private int width;
    private int height;
    private transient MsgType msgType;
    private transient MessageStatus messageStatus;

    public MyMessage() {
    }

    public MyMessage(String text, MessageType type) {
        this.text = text;
        this.sessionType = type.getValue();
    }

    /** The time the list shows above a message. */
    @Override
    public String getTime() {
        return TimeUtils.formatChatTime(timeData, false);
    }

    public String getCurrTime() {
        return getTime();
    }

    @Override
    public boolean showTime() {
        return showTime == 1;
    }

    @Override
    public GiftMsgBean getGiftMsgBean() {
        return new Gson().fromJson(ext, GiftMsgBean.class);
    }
}
