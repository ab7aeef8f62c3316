package com.zalreto.tandou.app.util;

/**
 * How long ago a time was, as the feed shows it ("3分钟前").
 */
public class TimeUtil {

    public static String getTimeSpan(long time, long now) {
        return TimeDiffUtils.formatRelativeTime(time, now);
    }
}
