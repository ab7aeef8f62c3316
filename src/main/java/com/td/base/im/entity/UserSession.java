/*
 * Holds one login's user name, uuid, device id and MINA session, with the login time fixed at
 * construction. The send and receive counters are AtomicIntegers, so several threads can add to
 * them. setRemovedTimeMillis stamps the current time into a volatile field that other threads
 * read.
 */
package com.td.base.im.entity;

import java.util.Date;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.mina.core.session.IoSession;

public class UserSession {

    private String userName;

    private String uuid;

    private String deviceId;

    private IoSession session;

    /**
     * Zero until setRemovedTimeMillis is called.
     */
    private volatile long removedTimeMillis;

    private final Date loginDate = new Date();

    private final AtomicInteger sendCount = new AtomicInteger(0);

    private final AtomicInteger receiveCount = new AtomicInteger(0);


    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public long getRemovedTimeMillis() {
        return removedTimeMillis;
    }

    public void setRemovedTimeMillis() {
        this.removedTimeMillis = System.currentTimeMillis();
    }

    public int getSendCount() {
        return sendCount.get();
    }

    public void addSendCount(int i) {
        sendCount.addAndGet(i);
    }


    public int getReceiveCount() {
        return receiveCount.get();
    }

    public void addReceiveCount(int i) {
        receiveCount.addAndGet(i);
    }

    public Date getLoginDate() {
        // Returns a new Date so callers cannot change the stored login time.
        return new Date(loginDate.getTime());
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public IoSession getSession() {
        return session;
    }

    public void setSession(IoSession session) {
        this.session = session;
    }

    /**
     * Ignores this instance and copies only the argument's session and uuid. The copy gets its own
     * login time and counters starting at zero.
     */
    public UserSession copy(UserSession userSession) {
        UserSession userSession1 = new UserSession();
        userSession1.setSession(userSession.getSession());
        userSession1.setUuid(userSession.getUuid());
        return userSession1;
    }

    /**
     * Clears the session, name and uuid, but leaves deviceId, the counters and the removal time as
     * they were.
     */
    public void dispose() {
        session = null;
        userName = null;
        uuid = null;
    }

}
