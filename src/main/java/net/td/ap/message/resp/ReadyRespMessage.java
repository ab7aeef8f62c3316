/*
 * Bodiless message identified solely by command 0x80001900, TOK_READY with its high bit set.
 */
package net.td.ap.message.resp;

import net.td.ap.message.common.AbstractAcceptMessage;
import net.td.ap.util.CommandConstants;

public class ReadyRespMessage extends AbstractAcceptMessage {

	private static final long serialVersionUID = 1L;

	@Override
	public int getCommand() {
		return CommandConstants.TOK_RESP_READY;
	}

}
