/*
 * Charset conversions that map null input to an empty array or to null and rethrow an unknown
 * charset name unchecked, plus a null-or-empty string test.
 */
package com.td.base.im.util;

import java.io.UnsupportedEncodingException;

public class StringUtils {

    /**
     * A null string gives an empty array, so encoders can write it as length 0.
     */
    public static byte[] getBytes(String s, String charset) {
        if (s == null) {
            return new byte[0];
        }
        try {
            return s.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name surfaces as IllegalArgumentException, so callers need no
            // throws clause.
            throw new IllegalArgumentException(e);
        }
    }

    public static String newString(byte[] bytes, String charset) {
        // Null bytes give null, not an empty string. A round trip is therefore not symmetric:
        // getBytes(null) gives an empty array, and newString of that gives "".
        if (bytes == null) {
            return null;
        }
        try {
            return new String(bytes, charset);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalArgumentException(e);
        }
    }

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
