package com.td.base.im.message;

import com.td.base.im.exception.DecoderException;

import java.io.Serializable;
import java.nio.ByteBuffer;

/**
 * A wire message: a 26-byte head (int total length, short version, int command, 16-byte
 * sequence), big-endian, followed by the body that the subclass encodes.
 */
public abstract class AbstractMessage implements Serializable {

	private static final long serialVersionUID = 1L;

	public static final int HEAD_LENGTH = 26;

	private int version = 20;

	private int command = retCommand();

	private byte[] sequence;

	protected abstract int retCommand();

	/**
	 * @return the body, or null for none
	 */
	protected abstract byte[] retBody();

	protected abstract void decodeBody(byte[] body) throws DecoderException;

	public byte[] encode() {
		byte[] body = retBody();
		int bodyLength = body == null ? 0 : body.length;
		ByteBuffer bb = ByteBuffer.allocate(HEAD_LENGTH + bodyLength);
		bb.putInt(HEAD_LENGTH + bodyLength);
		bb.putShort((short) version);
		bb.putInt(command);
		byte[] seq = new byte[16];
		if (sequence != null) {
			System.arraycopy(sequence, 0, seq, 0, Math.min(16, sequence.length));
		}
		bb.put(seq);
		if (bodyLength > 0) {
			bb.put(body);
		}
		return bb.array();
	}

	/**
	 * @param frame the whole frame, head included
	 */
	public void decode(byte[] frame) throws DecoderException {
		try {
			ByteBuffer bb = ByteBuffer.wrap(frame);
			int length = bb.getInt();
			version = bb.getShort();
			command = bb.getInt();
			sequence = new byte[16];
			bb.get(sequence);
			byte[] body = new byte[Math.min(length, frame.length) - HEAD_LENGTH];
			bb.get(body);
			decodeBody(body);
		} catch (RuntimeException e) {
			throw new DecoderException(e);
		}
	}

	public int getVersion() { return version; }

	public void setVersion(int version) { this.version = version; }

	public int getCommand() { return command; }

	public void setCommand(int command) { this.command = command; }

	public byte[] getSequence() { return sequence; }

	public void setSequence(byte[] sequence) { this.sequence = sequence; }
}
