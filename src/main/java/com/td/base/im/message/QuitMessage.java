/*
 * Logout request whose body is a single reason byte. retBody writes only the low 8 bits of the
 * reason, and decodeBody reads it back sign-extended, so 200 becomes -56.
 */
package com.td.base.im.message;

import com.td.base.im.core.ImBaseConstants;
import com.td.base.im.util.Tools;

/**
 *  注销包
 *
 */
public class QuitMessage extends AbstractMessage {

	
	/**
	 * 序列化版本号
	 */
	private static final long serialVersionUID = -2238990586307160182L;

	/**
	 * Reason code; only values from -128 to 127 survive a round trip unchanged.
	 */
	private int reason;
	
	
	
	public void setReason(int reason) {
		this.reason = reason;
	}


	public int getReason() {
		return reason;
	}


	@Override
	public String toString() {
		
		return "Quit\t" + Tools.toHexString(getSequence())+"\t"+reason;
	}
	
	
	@Override
	protected int retCommand() {
		
		return ImBaseConstants.TOK_QUIT;
	}

	@Override
	protected byte[] retBody() {
		return new byte[] { (byte) reason };
	}

	@Override
	protected void decodeBody(byte[] body) {
		reason = body[0];
	}

}
