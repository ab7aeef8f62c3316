/*
 * Pairs each message kind with a fixed int code, read through getCode; the codes are not
 * contiguous, jumping from 6 to 100.
 */
package com.zalreto.tandou.app.util.error;

public enum MessageType {
    TEXT(0),

    BURN(1),

    GIFT(2),

    CALL(3),

    ORDER(4),

    WORK(5),

    H5(6),

    SYSTEM(100),

    WORKS(101),

    RANDOM(110),

    TIME(111),

    UP(112);

    MessageType(int code) {
        this.code = code;
    }

    private int code;

    public int getCode() {
        return code;
    }
}
