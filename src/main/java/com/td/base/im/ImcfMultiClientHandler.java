package com.td.base.im;

import org.apache.mina.core.session.IoSession;

/**
 * 可以支持多路的客户端回调接口
 */
public interface ImcfMultiClientHandler {
	/**
	 * receivedMessage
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
	 * messageResponsed
	 * 
	 * @param userName
	 * @param sequence
	 * @param command
	 * @param body
	 */
	public void messageResponsed(String userName, String sequence,
			int command, byte[] body);
}
