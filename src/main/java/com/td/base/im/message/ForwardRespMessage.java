/*
 * Forward reply whose body is a single status byte; retBody writes that byte and decodeBody reads
 * it back.
 */
package com.td.base.im.message;

import com.td.base.im.core.ImBaseConstants;
import com.td.base.im.util.Tools;

public class ForwardRespMessage extends AbstractMessage {

	/**
	 * 序列化版本号
	 */
	private static final long serialVersionUID = -6454890626159901424L;
	
	private int status;

	/**
	 * @return the status
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * @param status
	 *            the status to set
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	@Override
	public String toString() {
		
		return "ForwardResp\t" + Tools.toHexString(getSequence())+"\t"+
				status;
	}
	
	
	@Override
	protected int retCommand() {
		
		return ImBaseConstants.TOK_FORWARD_RESP;
	}

	@Override
	protected byte[] retBody() {
		// Only the low 8 bits of status are sent.
		return new byte[] { (byte) status };
	}

	@Override
	protected void decodeBody(byte[] body) {
		// The byte is sign-extended, so a status of 200 that was written comes back as -56.
		status = body[0];
	}

}
