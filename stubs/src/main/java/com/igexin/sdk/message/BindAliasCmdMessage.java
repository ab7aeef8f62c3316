package com.igexin.sdk.message;

/** Stand-in for the Getui push SDK's result of a tag or alias command: its code and serial number. */
public class BindAliasCmdMessage extends GTCmdMessage {
    private String code;
    private String sn;

    public String getCode() {
        return code;
    }

    public String getSn() {
        return sn;
    }
}
