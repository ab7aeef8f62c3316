/*
 * Holds the integer command codes; each response code is its request code with bit 0x80000000 set,
 * e.g. 0x1900 becomes 0x80001900.
 */
package net.td.ap.util;

public class CommandConstants {
	
	/**
	 * Private constructor: constants only, never instantiated.
	 */
	private CommandConstants() {
		
	}
	
	public static final int TOK_READY = 0x1900;
	/**
	 * The high bit makes these 0x8000xxxx response codes negative as Java ints.
	 */
	public static final int TOK_RESP_READY = 0x80001900;
	
	public static final int TOK_FROM_CLIENT_MSG = 0x00001100;
	public static final int TOK_FROM_CLIENT_RESP_MSG = 0x80001100;
	
	public static final int TOK_TO_CLIENT_MSG = 0x00001200;
	public static final int TOK_TO_CLIENT_SYS_MSG = 0x00003100;
	public static final int TOK_TO_CLIENT_RESP_MSG = 0x80001200;

	//文件上传
	public static final int TOK_FILE_UPLOAD = 0x00002000;
	public static final int TOK_FILE_UPLOAD_RESP = 0x80002000;

	//文件被拆分
	public static final int TOK_SPLITED = 0x00002100;

	//客户端退出
	public static final int TOK_FROM_CLIENT_LOGOUT = 0x00002300;
	public static final int TOK_FROM_CLIENT_LOGOUT_RESP = 0x80002300;

	public static final int TOK_TO_CLIENT_LOGOUT = 0x00002400;
	public static final int TOK_TO_CLIENT_LOGOUT_RESP = 0x80002400;

}
