package com.td.base.im;

import org.apache.mina.core.session.IoSession;

/**
 * ImcfClientHandler
 */
public interface ImcfClientHandler {
	/**
	 * 当从客户端收到请求的时候通过这个方法来通知接收到了请求<br/>
	 * 这个方法应尽量快的返回处理结果
	 * 
	 * @param session
	 * @param userName
	 * @param sequence
	 * @param command
	 * @param body
	 */
	public void receivedMessage(IoSession session, String userName,
			String sequence, int command, byte[] body);

	/**
	 * 当客户端发送的消息有返回的时候会通过此方法将返回消息传给客户端<br/>
	 * 
	 * @param userName
	 * @param sequence
	 * @param command
	 * @param body
	 */
	public void messageResponsed(String userName, String sequence,
			int command, byte[] body);

	/**
	 * kickedOutByServer
	 */
	public void kickedOutByServer();

}
