/*
 * Message with command TOK_ACT and no body: retBody returns null and decodeBody ignores any body.
 * toString shows the name and the sequence in hex.
 */
package com.td.base.im.message;

import com.td.base.im.core.ImBaseConstants;
import com.td.base.im.util.Tools;

public class ActiveMessage extends AbstractMessage {

	private static final long serialVersionUID = -2840683260742912677L;

	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("Active").append("\t").append(Tools
				.toHexString(this.getSequence()));

		return sb.toString();
	}

	@Override
	protected int retCommand() {
		return ImBaseConstants.TOK_ACT;
	}

	@Override
	protected byte[] retBody() {
		return null;
	}

	@Override
	protected void decodeBody(byte[] body) {
	}

}
