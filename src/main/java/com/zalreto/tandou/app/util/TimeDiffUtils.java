/*
 * Formats the gap between two timestamps as a short Chinese relative phrase, or as a yyyy-MM-dd
 * date of the first timestamp when the gap exceeds 60 days.
 */
package com.zalreto.tandou.app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeDiffUtils {
	/**
	 * 
	 * @param endTimeMillis
	 *           要计算时间差的时间戳
	 * @param startTimeMillis
	 * 		  当前的时间戳
	 * @return
	 * 		  返回相差的时间 
	 */
	public static String formatRelativeTime(long endTimeMillis, long startTimeMillis) {
		long diff = 0;
		String timeUnit = "";
		// The suffix is 前 when the target is earlier than the reference, and 后 otherwise,
		// including equal times.
		if (endTimeMillis < startTimeMillis) {
			diff = startTimeMillis - endTimeMillis;
			timeUnit = "前";
		} else {
			diff = endTimeMillis - startTimeMillis;
			timeUnit = "后";
		}
		// Splits the gap into days and remainders; for example, 90061000 ms gives 1 day, 1 hour, 1
		// minute and 1 second, and returns 1天 plus the suffix.
		long day = diff / 86400000L;
		long hour = diff / 3600000L - (day * 24);
		long min = diff / 60000L - (day * 24 * 60) - (hour * 60);
		long sec = diff / 1000L - (day * 24 * 60 * 60) - (hour * 60 * 60) - (min * 60);
		if (day > 60) {
			return formatDate(endTimeMillis);
		} else if (day > 30) {
			return "1个月" + timeUnit;
		} else if (day > 0) {
			return day + "天" + timeUnit;
		} else if (hour != 0L) {
			return hour + "小时" + timeUnit;
		} else if (min != 0L) {
			return min + "分钟" + timeUnit;
		} else if (sec != 0L) {
			return sec + "秒" + timeUnit;
		} else {
			return "刚刚";
		}
	}

	public static String formatDate(long timeMillis) {
		Date date = new Date(timeMillis);
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		return sf.format(date);
	}

	public static long timeDifference(long startTime, long endTime) {
		long result = 0;
		// Returns the absolute difference of the two values, in whatever unit they share.
		if (startTime < endTime) {
			result = endTime - startTime;
		} else {
			result = startTime - endTime;
		}
		return result - (24 * 0 * 60 * 60) - (0 * 60 * 60) - (0 * 60);
	}
}
