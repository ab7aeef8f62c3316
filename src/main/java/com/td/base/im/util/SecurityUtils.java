package com.td.base.im.util;

public class SecurityUtils {

    /**
     * MD5 of the string's UTF-8 bytes, as 32 lowercase hex characters.
     */
    public static String encodeByMD5(String s) {
        return encodeByMD5(StringUtils.getBytes(s, "UTF-8"));
    }

    public static String encodeByMD5(byte[] data) {
        return Tools.toHexString(MD5.getHash(data));
    }
}
