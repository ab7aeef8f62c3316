package com.td.base.im.util;

import java.nio.ByteBuffer;
import java.util.UUID;

public class UUIDGenerator {

    /**
     * 16 random bytes (a random UUID), used as a frame sequence.
     */
    public static byte[] generateBytes() {
        UUID u = UUID.randomUUID();
        return ByteBuffer.allocate(16).putLong(u.getMostSignificantBits())
                .putLong(u.getLeastSignificantBits()).array();
    }

    /**
     * The same as 32 lowercase hex characters; Tools.hexString2bytes turns it back into 16 bytes.
     */
    public static String generateHex() {
        return Tools.toHexString(generateBytes());
    }
}
