package com.igexin.sdk.message;

/** Stand-in for the Getui push SDK's pass-through message: its ids and payload. */
public class GTTransmitMessage {
    /**
     * Nothing sets these fields in this stub, so each getter gives null, unlike Getui's, where the
     * SDK fills them from the push.
     */
    private String appid;
    private String taskId;
    private String messageId;
    private byte[] payload;
    private String pkgName;
    private String clientId;

    public String getAppid() {
        return appid;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getMessageId() {
        return messageId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public String getPkgName() {
        return pkgName;
    }

    public String getClientId() {
        return clientId;
    }
}
