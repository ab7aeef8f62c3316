package net.td.ap.main;

import net.td.ap.message.common.AbstractMessage;

/**
 * A received payload, with the sequence (hex) of the frame that carried it.
 */
public class MsgObject {

	private final String sequence;

	private final AbstractMessage message;

	public MsgObject(String sequence, AbstractMessage message) {
		this.sequence = sequence;
		this.message = message;
	}

	public String getSequence() { return sequence; }

	public AbstractMessage getMessage() { return message; }
}
