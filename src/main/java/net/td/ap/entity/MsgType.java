/*
 * Enumerates the message kinds, each with a fixed integer code from 1 to 6 and a Chinese display
 * label. valueOf(int) turns a code back into a constant, and the equals overloads compare by code.
 */
package net.td.ap.entity;

public enum MsgType {
    TEXT(1),
    IMAGE(2),
    VOICE(3),
    NOTICE(4),
    DIV(5),
    SYSTEM(6);
    private int value;

    MsgType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * This overloads the generated valueOf(String) instead of replacing it. Any code outside 1–6
     * falls back to TEXT, so valueOf(9) returns TEXT.
     */
    public static MsgType valueOf(int v) {
        MsgType type = MsgType.TEXT;
        switch (v) {
            case 1:
                type = MsgType.TEXT;
                break;
            case 2:
                type = MsgType.IMAGE;
                break;
            case 3:
                type = MsgType.VOICE;
                break;
            case 4:
                type = MsgType.NOTICE;
                break;
            case 5:
                type = MsgType.DIV;
                break;
            case 6:
                type = MsgType.SYSTEM;
                break;
        }
        return type;
    }

    @Override
    public String toString() {
        String s = "";
        switch (this) {
            case TEXT:
                s = "文字";
                break;
            case IMAGE:
                s = "图片";
                break;
            case VOICE:
                s = "语音";
                break;
            case NOTICE:
                s = "通知";
                break;
            case DIV:
                s = "层控制";
                break;
            case SYSTEM:
                s = "系统";
                break;
            default:
                s = "文字";
        }
        return s;
    }

    /**
     * Overloads rather than overrides Object.equals, so hash-based collections and Object-typed
     * callers still use identity.
     */
    public boolean equals(MsgType pojo) {
        if (pojo == null) {
            return false;
        }
        return this.value == pojo.value;
    }

    /**
     * Compares against a raw code, e.g. IMAGE.equals(2) is true.
     */
    public boolean equals(int pojo) {
        return value == pojo;
    }
}
