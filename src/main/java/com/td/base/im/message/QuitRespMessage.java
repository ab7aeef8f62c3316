/*
 * Logout reply that carries no fields, so its body is empty.
 */
package com.td.base.im.message;

import com.td.base.im.core.ImBaseConstants;
import com.td.base.im.util.Tools;

/**
 * 注销返回
 * 
 */
public class QuitRespMessage extends AbstractMessage {
	/**
	 * 序列化版本号
	 */
	private static final long serialVersionUID = 5572233369992469792L;

	@Override
	public String toString() {
		
		return "QuitResp\t" + Tools.toHexString(getSequence());
	}
	
	
	@Override
	protected int retCommand() {
		
		return ImBaseConstants.TOK_QUIT_RESP;
	}
	
	@Override
	protected byte[] retBody() {
		// Null stands for no body, and decodeBody likewise ignores whatever it is given.
		return null;
	}

	@Override
	protected void decodeBody(byte[] body) {
		
	}

}
