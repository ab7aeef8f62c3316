/*
 * Builds and parses a reply holding a fixed 32-byte message id, then a 4-byte length and the user
 * id's UTF-8 bytes; getBytes writes that layout and valueOf fills this instance from it.
 */
package net.td.ap.message.resp;

import com.td.base.im.util.StringUtils;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;

import net.td.ap.message.common.AbstractMessage;
import net.td.ap.util.CommandConstants;

public class ToClientMsgRespMessage extends AbstractMessage {

	private static final long serialVersionUID = 1L;

	private String msgId;

	private int userIdLength;
	private String userId;

	public ToClientMsgRespMessage() {

	}

	public ToClientMsgRespMessage(String msgId, String userId) {
		super();
		this.msgId = msgId;
		this.userId = userId;
		
		// userIdLength is set here as UTF-8 bytes, and recomputed from userId in getBytes.
		if (userId != null) {
			userIdLength =  StringUtils.getBytes(userId, "UTF-8").length;
		} else {
			userIdLength =  0;
		}
		
	}

	@Override
	public byte[] getBytes() {

		// A null userId is written as length 0 with no bytes.
		byte[] userIdBytes = userId != null ? StringUtils.getBytes(userId, "UTF-8") : new byte[0];
		userIdLength = userIdBytes.length;
		// Example: userId "u1" gives 32 + 4 + 2 = 38 bytes.
		ByteBuffer buf = ByteBuffer.allocate(32 + 4 + userIdLength);

		// msgId must encode to exactly 32 UTF-8 bytes: more overflows the buffer, and fewer shifts
		// the length field so valueOf misreads it.
		buf.put(StringUtils.getBytes(msgId, "UTF-8"));
		
		buf.putInt(userIdLength);
		buf.put(userIdBytes);
		
		((Buffer) buf).flip();

		byte[] bytes = new byte[buf.remaining()];
		buf.get(bytes);

		return bytes;

	}
	
	@Override
	public AbstractMessage valueOf(byte[] data) {
		
		ByteBuffer buf = ByteBuffer.wrap(data);
		
		byte[] msgIdData = new byte[32];
		buf.get(msgIdData);
		msgId = StringUtils.newString(msgIdData, "UTF-8");
		
		userIdLength = buf.getInt();
		// Negative lengths and lengths past the end of data are rejected before allocating, so bad
		// input fails with BufferUnderflowException.
		if (userIdLength < 0 || userIdLength > buf.remaining()) {
			throw new BufferUnderflowException();
		}
		byte[] userIdData = new byte[userIdLength];
		buf.get(userIdData);
		userId = StringUtils.newString(userIdData, "UTF-8");
		
		return this;
	}

	@Override
	public int getCommand() {
		return CommandConstants.TOK_TO_CLIENT_RESP_MSG;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
