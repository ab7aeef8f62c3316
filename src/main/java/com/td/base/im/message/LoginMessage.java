/*
 * Builds and parses login request bodies and computes the password signature. generateUserSign
 * needs userName and timestamp to be set first, and its MD5 result is what setUserSigh stores.
 * retBody writes the login type, then a length-prefixed signature or token chosen by that type,
 * then a length-prefixed user name, then the timestamp with no prefix, and last a length-prefixed
 * extension. decodeBody reads these fields back in the same order and expects the timestamp to be
 * 14 bytes.
 */
package com.td.base.im.message;

import com.td.base.im.core.ImBaseConstants;
import com.td.base.im.exception.DecoderException;
import com.td.base.im.util.MD5;
import com.td.base.im.util.StringUtils;
import com.td.base.im.util.Tools;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * 登录请求包
 * 
 */
public class LoginMessage extends AbstractMessage {

	/**
	 * 序列化版本号
	 */
	private static final long serialVersionUID = 3863654047762745040L;

	/** 用户签名 */
	private byte[] userSigh;

	/** 用户签名 长度*/
	private int userSignLength;

	/** 用户用户名 长度*/
	private int userNameLength;
	
	/** 用户用户名 */
	private String userName;

	/** 时间戳 */
	private String timestamp;
	
	/**header 验证 登录*/
	private String token;
	//1: userSign  2: token
	private int loginType = ImBaseConstants.LOGIN_TYPE_BY_PASSPORD;
	/** 扩展字段 */
	private byte[] extendedInformation;

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getLoginType() {
		return loginType;
	}

	public void setLoginType(int loginType) {
		this.loginType = loginType;
	}

	/**
	 * @return the extendedInformation
	 */
	public byte[] getExtendedInformation() {
		return extendedInformation;
	}

	/**
	 * @param extendedInformation
	 *            the extendedInformation to set
	 */
	public void setExtendedInformation(byte[] extendedInformation) {
		this.extendedInformation = extendedInformation;
	}

	/**
	 * @return the userSignLength
	 */
	public int getUserSignLength() {
		return userSignLength;
	}

	/**
	 * @param userSignLength
	 *            the userSignLength to set
	 */
	public void setUserSignLength(int userSignLength) {
		this.userSignLength = userSignLength;
	}

	/**
	 * @return the userSign
	 */
	public byte[] getUserSigh() {
		return userSigh;
	}

	/**
	 * @param userSigh
	 *            the userSign to set
	 */
	public void setUserSigh(byte[] userSigh) {
		this.userSigh = userSigh;
	}

	/**
	 * @return the userNameLength
	 */
	public int getUserNameLength() {
		return userNameLength;
	}

	/**
	 * @param userNameLength
	 *            the userNameLength to set
	 */
	public void setUserNameLength(int userNameLength) {
		this.userNameLength = userNameLength;
	}

	/**
	 * @return the userName
	 */
	public String getUserName() {
		return userName;
	}

	/**
	 * @param userName
	 *            the userName to set
	 */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/**
	 * @return the timestamp
	 */
	public String getTimestamp() {
		return timestamp;
	}

	/**
	 * @param timestamp
	 *            the timestamp to set
	 */
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	/**
	 * @param pwd
	 *            ：开放商登录用户密码
	 * @return MD5 签名, pwd 为 null 时返回 null
	 */
	public byte[] generateUserSign(String pwd) {
		if (null == pwd) {
			return null;
		}
		// The 200 spare bytes hold the four separator constants and the timestamp, which are not
		// counted in the size.
		ByteBuffer bb = ByteBuffer.allocate(200 + userName.getBytes().length
				+ pwd.getBytes().length);
		bb.put(ImBaseConstants.FIRST);
		// String.getBytes() here uses the platform default charset, unlike the GBK bytes that
		// retBody uses.
		bb.put(userName.getBytes());
		bb.put(ImBaseConstants.SECOND);
		bb.put(pwd.getBytes());
		bb.put(ImBaseConstants.THIRD);
		bb.put(timestamp.getBytes());
		bb.put(ImBaseConstants.FOURTH);
		// Resetting position to 0 and reading position() bytes copies exactly what was written, in
		// this order: separator, name, separator, password, separator, timestamp, separator.
		int l = bb.position();
		byte[] b = new byte[l];
		((Buffer) bb).position(0);
		bb.get(b, 0, l);

		return MD5.getHash(b);
	}

	@Override
	public String toString() {

		return "Login\t" + Tools.toHexString(getSequence()) + "\t" + userName
				+ "\t" + timestamp;
	}
	
	@Override
	protected int retCommand() {

		return ImBaseConstants.TOK_LOGIN;
	}

	@Override
	protected byte[] retBody() {
		// The token length is counted even for password logins, and 200 spare bytes are left for
		// the type, the length bytes, the signature and the timestamp.
		ByteBuffer bb = ByteBuffer.allocate(200
				+ StringUtils.getBytes(getToken(), "GBK").length
				+ StringUtils.getBytes(getUserName(), "GBK").length
				+ (getExtendedInformation() == null ? 0 : getExtendedInformation().length));
		bb.put((byte)getLoginType());
		// A password login sends the signature, so setUserSigh must have been called first; any
		// other type sends the token instead.
		if(ImBaseConstants.LOGIN_TYPE_BY_PASSPORD == getLoginType()){
			bb.put((byte)getUserSigh().length);
			bb.put(getUserSigh());
		}else{
			byte [] loginBts =StringUtils.getBytes(getToken(), "GBK") ; 
			bb.put((byte)loginBts.length);
			bb.put(loginBts);
		}
		byte [] nameBts =StringUtils.getBytes(getUserName(), "GBK") ; 
		bb.put((byte)nameBts.length);
		bb.put(nameBts);
		
		// The timestamp has no length byte, so it must be exactly the 14 bytes that decodeBody
		// reads back.
		bb.put(StringUtils.getBytes(getTimestamp(), "GBK"));
		// A missing extension is sent as a zero length, and decodeBody then leaves the field
		// unset.
		if (getExtendedInformation() == null) {
			bb.put((byte) 0);
		} else {
			bb.put((byte) getExtendedInformation().length);
			if (getExtendedInformation().length > 0) {
				bb.put(getExtendedInformation());
			}

		}
		byte[] result = new byte[bb.position()];
		((Buffer) bb).flip();
		bb.get(result);
		((Buffer) bb).clear();
		return result;
	}
	
	@Override
	protected void decodeBody(byte[] body) throws DecoderException {
		ByteBuffer bb = ByteBuffer.wrap(body);
		// The type byte is sign-extended into the int, and it then decides how the next
		// length-prefixed field is stored.
		this.setLoginType(bb.get());
		byte[] b = new byte[bb.get() & 0xFF];
		bb.get(b);
		if(ImBaseConstants.LOGIN_TYPE_BY_PASSPORD == this.getLoginType()){
			this.setUserSigh(b);
		}else{
			this.setToken(StringUtils.newString(b, "GBK")) ;
		}
		

		b = new byte[bb.get() & 0xFF];
		bb.get(b);
		setUserName(Tools.trim(b));

		// Fixed 14-byte field that matches the unprefixed timestamp written by retBody.
		b = new byte[14];
		bb.get(b);
		setTimestamp(new String(Tools.trim(b)));

		int extLength = bb.get() & 0xFF;
		if (extLength > 0) {

			b = new byte[extLength];
			bb.get(b);
			setExtendedInformation(b);
		}
		((Buffer) bb).clear();
	}
}
