/*
 * Request message for TOK_FIND_ENTRY that carries a signature, a user name and a timestamp.
 * generateUserSign builds the signature as an MD5 hash over the name and timestamp interleaved
 * with fixed ImBaseConstants pieces. retBody lays out a one-byte signature length, the signature,
 * a one-byte name length, the GBK name, and then the timestamp with no length. decodeBody reads
 * the timestamp back as a fixed 14 bytes.
 */
package com.td.base.im.message;

import com.td.base.im.core.ImBaseConstants;
import com.td.base.im.exception.DecoderException;
import com.td.base.im.util.MD5;
import com.td.base.im.util.StringUtils;
import com.td.base.im.util.Tools;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class FindEntryMessage extends AbstractMessage{
	
	private static final long serialVersionUID = -1513487805134573806L;
	/*
	 * 用户签名长度
	 */
	private int userSignLength;
	
	/**
	 * 用户签名(长度不定) 
	 */
	private byte[] userSigh;
	
	/**
	 * 用户名长度
	 */
	private int userNameLength;
	
	/**
	 * 用户名(长度不定)
	 */
	private String userName;
	
	/**
	 * 时间戳
	 */
	private String timestamp;

	public int getUserSignLength() {
		return userSignLength;
	}

	public void setUserSignLength(int userSignLength) {
		this.userSignLength = userSignLength;
	}

	public byte[] getUserSigh() {
		return userSigh;
	}

	public void setUserSigh(byte[] userSigh) {
		this.userSigh = userSigh;
	}

	public int getUserNameLength() {
		return userNameLength;
	}

	public void setUserNameLength(int userNameLength) {
		this.userNameLength = userNameLength;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * Needs userName and timestamp set and uses the platform default charset. The four constant
	 * pieces must fit in the 200 spare bytes, or put throws BufferOverflowException.
	 */
	public byte[] generateUserSign() {
		String md5 = new StringBuilder(String
				.valueOf(userName)).append(
				timestamp).toString();

		ByteBuffer bb = ByteBuffer.allocate(200 + this.userName.getBytes().length
				+ md5.getBytes().length);
		bb.put(ImBaseConstants.FIRST);
		bb.put(this.userName.getBytes());
		bb.put(ImBaseConstants.SECOND);
		bb.put(md5.getBytes());
		bb.put(ImBaseConstants.THIRD);
		bb.put(timestamp.getBytes());
		bb.put(ImBaseConstants.FOURTH);
		int len = bb.position();
		byte[] b = new byte[len];
		((Buffer) bb).position(0);
		bb.get(b, 0, len);
		return MD5.getHash(b);
	}
	
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("FindEntry").append("\t").append(
			 Tools.toHexString(this.getSequence())).append("\t").append(getUserName()).append("\t").append(
				getTimestamp());

		return sb.toString();
	}

	@Override
	protected int retCommand() {
		return ImBaseConstants.TOK_FIND_ENTRY;
	}

	@Override
	protected byte[] retBody() {
		// The 2 extra bytes cover the two length prefixes. For example, a 16-byte signature, the
		// name "bob" and a 14-byte timestamp give 2 + 16 + 3 + 14 = 35 bytes.
		ByteBuffer bb = ByteBuffer.allocate(2 + getUserSigh().length
				+ StringUtils.getBytes(getUserName(), "GBK").length
				+ StringUtils.getBytes(getTimestamp(), "GBK").length);
		bb.put((byte) getUserSigh().length);
		bb.put(getUserSigh());
		byte[] name = StringUtils.getBytes(getUserName(), "GBK");
		bb.put((byte) name.length);
		bb.put(name);

		byte[] ok = StringUtils.getBytes(getTimestamp(), "GBK");
		// The timestamp has no length prefix. decodeBody takes exactly 14 bytes, so the timestamp
		// must encode to 14 GBK bytes to read back intact.
		bb.put(ok);
		byte[] b = new byte[bb.position()];
		((Buffer) bb).flip();
		bb.get(b);
		((Buffer) bb).clear();

		return b;
	}

	@Override
	protected void decodeBody(byte[] body) throws DecoderException {
		ByteBuffer bb = ByteBuffer.wrap(body);
		// The signature length is read as a signed byte and the name length as unsigned. So
		// signatures of up to 127 bytes and names of up to 255 bytes read back.
		byte[] sign = new byte[bb.get()];
		bb.get(sign);
		setUserSigh(sign);
		byte[] name = new byte[bb.get() & 0xFF];
		bb.get(name);
		setUserName(Tools.trim(name));
		byte[] ok = new byte[14];
		bb.get(ok);
		setTimestamp(new String(Tools.trim(ok)));
		((Buffer) bb).clear();
	}

}
