/*
 * Static byte and string helpers for message handling: stripping line breaks and NUL padding,
 * zero-padding text, converting between bytes, hex and big-endian integers, and fetching a URL
 * body over HTTP.
 */
package com.td.base.im.util;

import com.td.base.im.core.ImBaseConstants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Tools {

	private static final String fillZero = "0000000000000000000000000000000000000000000";

	private static Logger logger = LoggerFactory
			.getLogger(Tools.class);

	private Tools() {

	}

	/**
	 * Drops every CR (13) and LF (10) byte; both encoding and decoding use the platform default
	 * charset.
	 */
	public static String trimln(String message) {
		byte[] bytes = message.getBytes();
		byte[] rtn = new byte[bytes.length];
		int count = 0;
		for (int i = 0; i < bytes.length; i++) {
			byte b = bytes[i];
			if (b != 13 && b != 10) {
				rtn[count] = b;
				count++;
			}
		}
		return new String(rtn, 0, count);

	}

	public static String trim(byte[] body) {
		// Cut at the first NUL byte, or keep everything if there is none
		int nullChar = body.length;
		for (int i = 0; i < body.length; i++) {
			if (body[i] == 0) {
				nullChar = i;
				break;
			}
		}
		byte[] data = new byte[nullChar];
		for (int i = 0; i < nullChar; i++) {
			data[i] = body[i];
		}
		return StringUtils.newString(data, ImBaseConstants.DEFAULT_CHARSET);
	}

	public static String rightMatch(String message, int fixedlength) {

		// Keeps the rightmost fixedlength characters of the zero-padded text, e.g. "42" with 5
		// gives "00042"; longer input loses its leftmost characters, and a fixedlength above the
		// padded length throws.
		message = fillZero + message;
		int messageLength = message.length();

		return message.substring(messageLength - fixedlength, messageLength);

	}

	public static byte[] hexString2bytes(String hexstring) {

		// Each character pair is parsed as one base-16 byte, so "ff" gives 255 and then -1 from
		// byteValue; an odd trailing character is ignored.
		byte[] cData = new byte[hexstring.length() / 2];
		for (int i = 0; i < cData.length; i++) {
			String sbyte = hexstring.substring(i * 2, i * 2 + 2);
			cData[i] = Integer.valueOf(sbyte, 16).byteValue();
		}
		return cData;

	}

	public static String toHexString(byte[] bytes) {
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			int integer = bytes[i];
			// Maps signed bytes to 0..255, so -1 prints "ff", and a single digit gets a leading
			// zero, so 10 prints "0a".
			if (integer < 0)
				integer += 256;
			String string = Integer.toString(integer, 16);
			if (string.length() == 1) {
				stringBuffer.append("0");
			}
			stringBuffer.append(string);
		}
		return stringBuffer.toString();
	}

	public static String toDisplayHexString(byte[] bytes) {
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < bytes.length; i++) {
			int integer = bytes[i];
			if (integer < 0)
				integer += 256;
			String string = Integer.toString(integer, 16);
			if (string.length() == 1) {
				stringBuffer.append("0");
			}
			// Every byte, the last included, is followed by a space, and the result is
			// upper-cased, e.g. "0A FF ".
			stringBuffer.append(string).append(" ");
		}

		return stringBuffer.toString().toUpperCase();
	}

	public static byte[] int2bytes(Long signedInt) throws IllegalArgumentException {
		if (signedInt == null || signedInt >= Math.pow(2, 32) || signedInt <= Math.pow(-2, 31))
			throw new IllegalArgumentException();
		Long unsignedInt = signedInt;
		byte dst[] = new byte[4];
		// Only values above -2^31 and below 2^32 reach here; the low four bytes are written
		// big-endian from the end, so 258 gives 00 00 01 02 and -1 gives FF FF FF FF.
		for (int i = dst.length - 1; i >= 0; --i) {
			Long b = new Long(unsignedInt & 0xFF);
			dst[i] = b.byteValue();
			unsignedInt = unsignedInt >> 8;
		}
		return dst;
	}

	public static int toValue(byte[] body, int startPostion, int len) {

		int value = 0;
		for (int i = 0, j = len - 1; j >= 0; i++, j--)
			value += (body[startPostion + i] & 0x000000FF) << (j * 8);
		return value;

	}

	/**
	 * Fetches host + url over HTTP and returns the response body as a string.
	 * 
	 * @param host
	 * @param url
	 * @throws Exception
	 */
	public static String pull(String host, String url) throws Exception {
		String tmpUrl = host + url;
		if (logger.isDebugEnabled())
			logger.debug(tmpUrl);
		URL realUrl = new URL(tmpUrl);
		HttpURLConnection conn = (HttpURLConnection) realUrl.openConnection();
		// Connecting and reading each fail after ten seconds rather than waiting without limit.
		conn.setConnectTimeout(10 * 1000);
		conn.setReadTimeout(10 * 1000);
		InputStream is = conn.getInputStream();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		int len = 0;
		byte[] readByte = new byte[1024];
		try {
			while ((len = is.read(readByte)) != -1) {
				buffer.write(readByte, 0, len);
			}
		} finally {
			if (is != null) {
				is.close();
			}
		}
		is.close();
		// The collected body is decoded with the platform default charset.
		url = buffer.toString();
		if (logger.isDebugEnabled())
			logger.debug(url);
		return url;
	}

}
