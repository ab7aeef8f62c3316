/*
 * Login reply whose body is one status byte, written by retBody and read back by decodeBody.
 */
package com.td.base.im.message;

import com.td.base.im.core.ImBaseConstants;
import com.td.base.im.util.Tools;

/**
 * 认证返回
 * 
 */
public class LoginRespMessage extends AbstractMessage {

	/**
	 * 序列化版本号
	 */
	private static final long serialVersionUID = 4989980372162823925L;
	private int status;
	
	public void setStatus(int status) {
		this.status = status;
	}
	public int getStatus() {
		return status;
	}
	
	@Override
	public String toString() {
		
		return "LoginResp\t" + Tools.toHexString(getSequence())+"\t"+status;
	}
	
	
	@Override
	protected int retCommand() {
		
		return ImBaseConstants.TOK_LOGIN_RESP;
	}
	@Override
	protected byte[] retBody() {
		return new byte[] { (byte) status };
	}

	@Override
	protected void decodeBody(byte[] body) {
		// Because of sign extension, statuses above 127 decode as negative values; for example,
		// 255 reads back as -1.
		status = body[0];
	}


}
