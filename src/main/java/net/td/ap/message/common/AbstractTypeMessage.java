/*
 * Encodes a message as a 4-byte type, a 4-byte length and that many UTF-8 bytes of text, and
 * decodes the same layout back into its fields; valueOf overwrites this instance and returns it.
 */
package net.td.ap.message.common;

import com.td.base.im.util.StringUtils;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

public abstract class AbstractTypeMessage extends AbstractMessage {

	private int type;
	private int messageLength;
	private String message;

	public AbstractTypeMessage() {
		
	}
	
	public AbstractTypeMessage(int type) {
		super();
		this.type = type;
	}

	public AbstractTypeMessage(int type, String message) {
		super();
		this.type = type;
		this.message = message;
	}

	@Override
	public byte[] getBytes() {

		byte[] bytes = null;

		try {

			// The length counts UTF-8 bytes, not characters, so "é" counts as 2.
			if (message != null) messageLength = message.getBytes("UTF-8").length;

			// Example: type 5 with "ok" needs 8 + 2 = 10 bytes, big-endian by ByteBuffer default.
			ByteBuffer buf = ByteBuffer.allocate(8 + messageLength);
			
			buf.putInt(type);
			buf.putInt(messageLength);
			
			if (messageLength > 0) {

				buf.put(StringUtils.getBytes(message, "UTF-8"));

			}

			((Buffer) buf).flip();

			bytes = new byte[buf.remaining()];
			buf.get(bytes);

		} catch (Exception e) {
			// Any encoding failure is logged and null is returned instead of bytes.
			log.error("", e);
			bytes = null;
		}

		return bytes;
	}

	@Override
	public AbstractMessage valueOf(byte[] data) {
		
		ByteBuffer buf = ByteBuffer.wrap(data);
		
		type = buf.getInt();
		messageLength = buf.getInt();
		
		// A zero or negative length reads no text and leaves message as it was.
		if (messageLength > 0) {
			if (messageLength > buf.remaining()) {
				throw new BufferUnderflowException();
			}
			byte[] messageData = new byte[messageLength];
			buf.get(messageData);
			
			message = StringUtils.newString(messageData, "UTF-8");
		}
		
		return this;
		
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
