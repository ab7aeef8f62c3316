package com.igexin.sdk.message;

/** Stand-in for the Getui push SDK's receipt result. */
public class FeedbackCmdMessage extends GTCmdMessage {
    /**
     * Nothing sets these fields in this stub, so each getter gives null or 0, unlike Getui's,
     * where the SDK fills them.
     */
    private String appid;
    private String taskId;
    private String actionId;
    private String result;
    private long timeStamp;
    private String clientId;

    public String getAppid() {
        return appid;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getActionId() {
        return actionId;
    }

    public String getResult() {
        return result;
    }

    public long getTimeStamp() {
        return timeStamp;
    }

    public String getClientId() {
        return clientId;
    }
}
