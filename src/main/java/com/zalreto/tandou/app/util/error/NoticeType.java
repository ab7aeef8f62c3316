/*
 * Pairs each notice kind with an int code from 0 to 5, read through getCode, with UNKNOWN at 0.
 */
package com.zalreto.tandou.app.util.error;

public enum NoticeType {
    UNKNOWN(0),
    REGULAR(1),
    SYSTEM(2),
    NOTICE(3),
    WORK_NOTICE(4),
    SERVICE(5);

    private int code;

    NoticeType(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
