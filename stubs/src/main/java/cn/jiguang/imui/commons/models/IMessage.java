/*
 * Stand-in for the chat UI library's message model (Aurora IMUI's IMessage), written from this
 * project's callers: the kinds of message the chat list shows, the send states, and what a
 * message row reads. MsgListAdapter picks a row by getSessionType() (a MessageType's value) and
 * finds a message again by getMessageId(); the app's MyMessage provides all of these.
 */
package cn.jiguang.imui.commons.models;

import cn.jiguang.imui.messages.GiftMsgBean;

public interface IMessage {

    /** The kind of a message, sent or received; getValue() is what the app stores. */
    enum MessageType {
        SEND_TEXT, RECEIVE_TEXT, SEND_IMAGE, RECEIVE_IMAGE, SEND_VOICE, RECEIVE_VOICE, SEND_GIFT, RECEIVE_GIFT, EVENT;

        public int getValue() {
            return ordinal();
        }
    }

    /** The send state of a message; getValue() is what the app stores. */
    enum MessageStatus {
        SEND_GOING, SEND_SUCCEED, SEND_FAILED;

        public int getValue() {
            return ordinal();
        }
    }

    String getMessageId();

    int getSessionType();

    MessageStatus getMessageStatus();

    String getText();

    String getMediaFilePath();

    int getDuration();

    String getAvatar();

    String getTime();

    boolean showTime();

    GiftMsgBean getGiftMsgBean();
}
