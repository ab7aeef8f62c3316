/*
 * Echo command code and its response code, which sets the high bit.
 */
package com.td.base.im;

public class CommandConstants {
	public final static int TOK_ECHO = 0x0109;

	public final static int TOK_ECHO_RESP = 0x80000109;
}
