/*
 * Computes an MD5 digest in one call through the JDK MessageDigest.
 */
package com.td.base.im.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5 {

    /**
     * The 16-byte MD5 digest of data.
     */
    public static byte[] getHash(byte[] data) {
        try {
            // A fresh digest instance is made per call, so concurrent callers share no digest
            // state.
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so the checked exception is rethrown unchecked
            // instead of being declared.
            throw new IllegalStateException(e);
        }
    }
}
