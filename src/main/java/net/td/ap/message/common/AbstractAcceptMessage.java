/*
 * Base for bodiless messages: encodes to zero bytes; decoding ignores input.
 */
package net.td.ap.message.common;

public abstract class AbstractAcceptMessage extends AbstractMessage {

	@Override
	public byte[] getBytes() {
		return new byte[0];
	}

	@Override
	public AbstractMessage valueOf(byte[] data) {
		return this;
	}
	
}
