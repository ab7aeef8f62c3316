/*
 * Generic message for any command, and the one ProtocolFilter uses when no specific class decodes
 * a frame. For command and version pairs accepted by isAppCommandAndVersion, the body is prefixed
 * by a one-byte length and a GBK recipient name; otherwise the body is carried as raw bytes.
 * retBody and decodeBody apply the same test to the command and version already set, so both sides
 * must agree on them.
 */
package com.td.base.im.message;

import com.td.base.im.util.StringUtils;
import com.td.base.im.util.Tools;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * App 消息命令
 * 
 */
public class CommonMessage extends AbstractMessage {

	private static final long serialVersionUID = -2840683260742912677L;

	public static final int TOK_SYSTEM = 0x0100;

	public static final int TOK_SYSTEM_RESP = 0x80000100;

	/**
	 * 接收者user name length
	 */
	private int toUserNameLength;

	/**
	 * 接收者user name
	 */
	private String toUserName;

	/**
	 * 消息内容
	 */
	private byte[] body;

	public int getToUserNameLength() { return toUserNameLength; }

	public void setToUserNameLength(int toUserNameLength) { this.toUserNameLength = toUserNameLength; }

	public String getToUserName() { return toUserName; }

	public void setToUserName(String toUserName) { this.toUserName = toUserName; }

	public byte[] getBody() { return body; }

	public void setBody(byte[] body) { this.body = body; }

	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("commonMessage").append("\t").append(Tools.toHexString(this.body));

		return sb.toString();
	}

	@Override
	protected int retCommand() {
		return 0x00;
	}

	@Override
	protected byte[] retBody() {
		int cmdId = this.getCommand();
		int ver = getVersion();
		if (isAppCommandAndVersion(cmdId, ver)) {
			// Leaves room for the body, a length byte and a name of up to 255 bytes. For example,
			// the name "bob" gives the bytes 3, 'b', 'o', 'b', then the body.
			ByteBuffer bb = ByteBuffer.allocate(body.length + 256);
			if (toUserName != null) {
				byte[] name = StringUtils.getBytes(getToUserName(), "GBK");
				bb.put((byte) name.length);
				if (name.length > 0) {
					bb.put(name);
				}
			} else {
				bb.put((byte) 0);
			}
			bb.put(body);
			byte[] b = new byte[bb.position()];
			((Buffer) bb).flip();
			bb.get(b);
			((Buffer) bb).clear();
			return b;
		} else {
			return body;
		}
	}

	@Override
	protected void decodeBody(byte[] body) {
		int cmdId = this.getCommand();
		int ver = this.getVersion();
		if (isAppCommandAndVersion(cmdId, ver)) {
			ByteBuffer bb = ByteBuffer.wrap(body);
			// The length is an unsigned byte from 0 to 255. A length of 0 leaves toUserName
			// unchanged, and the rest is all body.
			toUserNameLength = bb.get() & 0xFF;
			if (toUserNameLength > 0) {
				byte[] name = new byte[toUserNameLength];
				bb.get(name);
				setToUserName(StringUtils.newString(name, "GBK"));
			}
			this.body = new byte[bb.remaining()];
			bb.get(this.body);
			((Buffer) bb).clear();
		} else {
			this.body = body;
		}

	}
	
	private boolean isAppCommandAndVersion(int cmd, int ver){
		// True for version 0x14 or above with a command of 0, a positive command above 0x0100, or
		// a negative command above 0x80000100 in signed order. For example, 0x0200 passes, while
		// 0x0100 and 0x00FF do not.
		if(ver >= 0x14 && ((cmd <= 0x00 || cmd > TOK_SYSTEM) && (cmd >= 0x00 || cmd > TOK_SYSTEM_RESP))){
			return true;
		}
		return false;
	}

}
