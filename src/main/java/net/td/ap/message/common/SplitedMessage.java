/*
 * getBytes and valueOf are inverses over the layout given in the class comment: six fields are
 * written in a fixed order and read back in that same order. AbstractMessage registers an instance
 * under TOK_SPLITED. fromBytes creates one with the no-argument constructor and fills it through
 * valueOf.
 */
package net.td.ap.message.common;

import com.td.base.im.util.StringUtils;

import java.nio.ByteBuffer;

import net.td.ap.util.CommandConstants;

/**
 * One part of a payload too long for a single message. Layout: sequence, splitedNum,
 * originalLength, originalCommand (4-byte ints), then length|originalMD5 and length|body.
 */
public class SplitedMessage extends AbstractMessage {

	private static final long serialVersionUID = 1L;

	private int sequence;
	private int splitedNum;
	private int originalLength;
	private int originalCommand;
	private String originalMD5;
	private byte[] body;

	public SplitedMessage() {
	}

	public SplitedMessage(int sequence, int splitedNum, int originalLength, int originalCommand,
			String originalMD5, byte[] body) {
		this.sequence = sequence;
		this.splitedNum = splitedNum;
		this.originalLength = originalLength;
		this.originalCommand = originalCommand;
		this.originalMD5 = originalMD5;
		this.body = body;
	}

	@Override
	public int getCommand() {
		return CommandConstants.TOK_SPLITED;
	}

	@Override
	public byte[] getBytes() {
		byte[] md5 = StringUtils.getBytes(originalMD5, "UTF-8");
		// The 24 bytes are the four int values plus two int length prefixes; a 32-byte MD5 string
		// and a 100-byte body give 156 bytes.
		ByteBuffer buf = ByteBuffer.allocate(24 + md5.length + body.length);
		buf.putInt(sequence).putInt(splitedNum).putInt(originalLength).putInt(originalCommand);
		buf.putInt(md5.length).put(md5);
		buf.putInt(body.length).put(body);
		return buf.array();
	}

	@Override
	public AbstractMessage valueOf(byte[] data) {
		ByteBuffer buf = ByteBuffer.wrap(data);
		sequence = buf.getInt();
		splitedNum = buf.getInt();
		originalLength = buf.getInt();
		originalCommand = buf.getInt();
		// The lengths come from the data itself; a truncated array makes ByteBuffer throw
		// BufferUnderflowException instead of returning a partial message.
		byte[] md5 = new byte[buf.getInt()];
		buf.get(md5);
		originalMD5 = StringUtils.newString(md5, "UTF-8");
		body = new byte[buf.getInt()];
		buf.get(body);
		return this;
	}

	public int getSequence() { return sequence; }

	public int getSplitedNum() { return splitedNum; }

	public int getOriginalLength() { return originalLength; }

	public int getOriginalCommand() { return originalCommand; }

	public String getOriginalMD5() { return originalMD5; }

	public byte[] getBody() { return body; }
}
