package com.td.base.im.core;

import org.apache.mina.core.session.IoSession;

/**
 * receivedMessage and messageResponsed run on the process executor. kickedOutByServer runs on the
 * MINA I/O thread, so it should return quickly.
 */
public interface ImBaseClientHandler {
    /**
     * 接收到消息
     * 
     * @param clientId 客户端ID
     * @param session server的session
     * @param senderName 发送消息的服务器名字
     * @param messageId 消息的uuid
     * @param commandId
     * @param body
     */
    public void receivedMessage(String clientId, IoSession session, String senderName,
            String messageId, int commandId, byte[] body);

    /**
     * 接收到服务器返回的响应
     * 
     * @param messageId
     * @param s 响应的命令字
     * @param body
     */
    public void messageResponsed(String clientId, String serverName, String messageId, int s, byte[] body);

    /**
     * 接收到服务器主动下线的报文
     * 
     * @param reason 1=和旧JID在同一设备上互相踢下线 2= 已经和旧JID在同一设备上互相踢下线 按不发送离线消息处理
     */
    public void kickedOutByServer(String clientId, int reason);
}
