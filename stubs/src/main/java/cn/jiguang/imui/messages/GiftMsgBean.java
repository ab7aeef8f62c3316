/*
 * Stand-in for the chat UI library's gift message bean (Aurora IMUI as this project extended it),
 * with the fields this project's callers read and write: the gift, how many, its effect file, the
 * charm and wealth it brings, and the sender's name.
 */
package cn.jiguang.imui.messages;

import lombok.Data;

@Data
public class GiftMsgBean {
    private int type;
    private int sendType;
    private int giftType;
    private String giftName;
    private String giftPic;
    private String giftUnit;
    private int giftNum;
    private String giftLink;
    private String giftEffect;
    private String giftGradient;
    private String fileName;
    private int giftCharm;
    private int giftWealth;
    private String name;
}
