package com.td.base.im;

import org.apache.mina.core.session.IoSession;

/**
 * Imcf Server 接口定义信息
 */
public interface ImcfServerHandler {
	/**
	 * receivedMessage
	 * 
	 * @param session
	 * @param userName
	 * @param sequence
	 * @param command
	 * @param body
	 */
	void receivedMessage(IoSession session, String userName, String sequence,
			int command, byte[] body);

	/**
	 * messageResponsed
	 * 
	 * @param userName
	 * @param sequence
	 * @param command
	 * @param body
	 */
	void messageResponsed(String userName, String sequence, int command,
			byte[] body);

	/**
	 * 获取用户密码
	 * 
	 * @param username
	 * @param extendedInformation
	 * @return
	 */
	String getUserPassword(String username, byte[] extendedInformation);

	/**
	 * 校验用户的token
	 * 
	 * @param username
	 * @param token
	 * @param extendedInformation
	 * @return true:验证成功
	 */
	boolean verifyToken(String username, String token, byte[] extendedInformation);

	/**
	 * 当与用户连接已关闭，需要把该用户相关状态删除
	 * 
	 * @param userName
	 */
	void onUserSessionClosed(String userName);
}
