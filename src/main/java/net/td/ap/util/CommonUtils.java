/*
 * Static helpers that wrap the StringUtils and UUIDUtils calls, shift dates by seconds and format
 * the current time as a path.
 */
package net.td.ap.util;

import com.td.base.im.util.StringUtils;
import com.td.base.im.util.UUIDUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class CommonUtils {

	public static byte[] getBytes(String string, String charset) {
		
		byte[] bytes = StringUtils.getBytes(string, charset);
		return bytes;
	}

	public static String newString(byte[] bytes, String charset) {
		
		// A null array yields null without reaching StringUtils.
		if (bytes == null) return null;
		
		return StringUtils.newString(bytes, charset);
		
	}

	public static String createId() {
		
		return UUIDUtils.createId();
	}

	public static Date addSeconds(Date date, int second) {

		if (date == null) {
			return null;
		}
		
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		// Calendar carries overflow into minutes, hours and days; negative seconds move backwards.
		calendar.add(Calendar.SECOND, second);

		return calendar.getTime();
	}

	public static String getIndexName() {
		String pattern = "yyyyMMdd,HH";
		String dtStr = date2String(new Date(), pattern);

		String[] dtArr = dtStr.split(",");
		// Yields "yyyyMMdd/HH/" in the default time zone, e.g. a time at hour 9 ends in "/09/".
		String idxName = dtArr[0] + "/" + dtArr[1] + "/";
		
		return idxName;
	}

	public static String date2String(Date date, String format) {

		if (date == null) {
			return null;
		}

		DateFormat sdf = new SimpleDateFormat(format);

		return sdf.format(date);
	}


}
