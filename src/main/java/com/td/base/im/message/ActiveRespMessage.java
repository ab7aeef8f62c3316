/*
 * Message with command TOK_ACT_RESP and no body: retBody returns null and decodeBody ignores any
 * body. toString prints the name and the sequence in hex.
 */
package com.td.base.im.message;

import com.td.base.im.core.ImBaseConstants;
import com.td.base.im.util.Tools;

public class ActiveRespMessage extends AbstractMessage {

	private static final long serialVersionUID = -4612889076153076860L;

	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("ActiveResp").append("\t").append(Tools
				.toHexString(this.getSequence()));

		return sb.toString();
	}

	@Override
	protected int retCommand() {
		return ImBaseConstants.TOK_ACT_RESP;
	}

	@Override
	protected byte[] retBody() {
		return null;
	}

	@Override
	protected void decodeBody(byte[] body) {
	}

}
