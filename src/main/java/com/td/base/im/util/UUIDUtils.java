/*
 * Static helpers returning new hex identifiers; newId just delegates to createId.
 */
package com.td.base.im.util;

public class UUIDUtils {

	private UUIDUtils() {

	}

	public static String createId() {
		return UUIDGenerator.generateHex();
	}

	public static String newId() {
		return createId();
	}
}
