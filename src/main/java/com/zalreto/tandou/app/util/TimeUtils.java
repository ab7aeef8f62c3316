/*
 * Date, chat-time and duration formatting helpers. Those that read dates go through
 * SimpleDateFormat or Calendar with the device's default time zone and locale, so the same
 * timestamp can format differently on devices with different settings.
 */
package com.zalreto.tandou.app.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {
    public static String dateToMillis(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date2 = null;
        try {
            // Parses a yyyy-MM-dd date as local midnight and returns its epoch milliseconds as a
            // decimal string; unparseable input is logged and yields null.
            date2 = sdf.parse(date);
            String times = String.valueOf(date2.getTime());
            int length = times.length();
            String times2 = times.substring(0, length);
            return times2;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 从时间戳将年月日拆分
     *
     * @param value 时间戳
     * @return int[] 年月日
     */
    public static int[] parseYearMonthDay(String value) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        int[] result = new int[3];
        // The value must be epoch milliseconds written as a decimal string; the month comes out as
        // 1 to 12 because it is read through the MM pattern.
        result[0] = Integer.parseInt(formatter.format(new Date(Long.valueOf(value))));
        formatter = new SimpleDateFormat("MM");
        result[1] = Integer.parseInt(formatter.format(new Date(Long.valueOf(value))));
        formatter = new SimpleDateFormat("dd");
        result[2] = Integer.parseInt(formatter.format(new Date(Long.valueOf(value))));
        return result;
    }

    public static String formatDateTime(long time) {
        return formatDateWithPattern(time, "yyyy-MM-dd HH:mm");
    }

    public static String formatDateWithPattern(long time, String pattern) {
        Date currentTime = new Date(time);
        Locale defLocale = Locale.getDefault();
        SimpleDateFormat format = new SimpleDateFormat(pattern, defLocale);
        String dateString = format.format(currentTime);
        return dateString;
    }

    /**
     * 将时间戳转换成规定格式
     *
     * @param time 时间戳
     * @param flag 当前天是否返回 具体时刻数字HH:mm标记
     * @return 格式化后的时间文本
     */
    public static String formatChatTime(long time, boolean flag) {
        Date date = new Date(time);
        //将当前时间作为参照
        Date nowDate = new Date();
        // The calendar starts at the current moment. Clearing the time fields gives today's local
        // midnight, and the two earlier boundaries are 24-hour steps back from it.
        Calendar cal = Calendar.getInstance();
        //一天的起始点
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        Date today = cal.getTime();
        //昨天起始点
        Date yesterday = new Date(today.getTime() - 86400000L);
        //前天起始点
        Date beforeYesterday = new Date(yesterday.getTime() - 86400000L);
        //一个类似日期时间格式的字符串
        String timeFormatText = "";
        //Date：今天之前
        if (date.before(today)) {
            //Date: 昨天之前
            if (date.before(yesterday)) {
                //Date: 前天之前
                if (date.before(beforeYesterday)) {
                    //Date：本周之前
                    if (false == isSameWeek(date, nowDate)) {
                        // Reached for times before the day before yesterday: within the current
                        // week the weekday name is used, and otherwise the full date.
                        DateFormat df = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                        timeFormatText = df.format(date);
                    } else {//Date：本周之内
                        timeFormatText = getWeekdayName(date);
                    }
                } else {//Date：前天
                    timeFormatText = "前天";
                }
            } else {//Date：昨天
                timeFormatText = "昨天";
            }
        } else {
            // Times from today onward get no day prefix.
            timeFormatText = "";
        }
        DateFormat hmdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String hms = hmdf.format(date);
        String finalText = "";
        if (flag) {//flag返回具体时刻HH:mm
            if (date.before(today)) {//Date：今天之前
                finalText = timeFormatText + " " + hms;
            } else {
                // Only times from today onward with flag set use the part-of-day wording from
                // formatTimeOfDay.
                finalText = formatTimeOfDay(date);
            }
        } else {
            // The prefix, a space and HH:mm are joined, so a time today with flag false starts
            // with a space, for example " 09:30".
            finalText = timeFormatText + " " + hms;
        }
        return finalText;
    }

    public static String formatTimeOfDay(Date date) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // KK counts hours 0 to 11 and hh counts 1 to 12, so 00:30 prints as 凌晨 00:30, 12:30 as 下午
        // 12:30 and 13:05 as 下午 01:05.
        SimpleDateFormat sif5 = new SimpleDateFormat("KK:mm", Locale.getDefault());
        SimpleDateFormat sif6 = new SimpleDateFormat("hh:mm", Locale.getDefault());
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if (hour >= 0 && hour < 5) {//凌晨：0-5点
            return "凌晨 " + sif5.format(date);
        } else if (hour >= 5 && hour < 12) {//上午：5-12点
            return "上午 " + sif5.format(date);
        } else if (hour >= 12 && hour < 18) {//下午：12-18点
            return "下午 " + sif6.format(date);
        } else if (hour >= 18 && hour < 24) {//晚上：18-24点
            return "晚上 " + sif6.format(date);
        }
        return "";
    }

    public static String formatDayTime(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd日 HH:mm");
        String dateStr = sdf.format(date);
        return dateStr;
    }

    /**
     * 根据日期取得星期几
     */
    public static String getWeekdayName(Date date) {
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting one indexes the
        // array that starts at 星期日.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 1;
        return weekDays[w];
    }

    /**
     * 判断两个时间是否在同一周
     */
    public static boolean isSameWeek(Date date1, Date date2) {
        Calendar cal1 = Calendar.getInstance();
        Calendar cal2 = Calendar.getInstance();
        cal1.setTime(date1);
        cal2.setTime(date2);
        // WEEK_OF_YEAR follows the default locale's first day of the week, so the result depends
        // on device settings.
        int subYear = cal1.get(Calendar.YEAR) - cal2.get(Calendar.YEAR);
        // subYear==0,说明是同一年
        if (subYear == 0) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR))
                return true;
        }
        // 跨年时，12月末的日期可能属于下一年的第1周
        // 说明:java的一月用"0"标识，12月用"11"
        else if (1 == subYear && 11 == cal2.get(Calendar.MONTH)) {
            // Here date1 is a year after date2 and date2 is in December. Late-December days can
            // carry week 1 of the next year, which then matches date1's week 1.
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR))
                return true;
        } else if (-1 == subYear && 11 == cal1.get(Calendar.MONTH)) {
            if (cal1.get(Calendar.WEEK_OF_YEAR) == cal2.get(Calendar.WEEK_OF_YEAR))
                return true;
        }
        return false;
    }


    /**
     * 将秒数转换为 时:分:秒
     *
     * @param videoDuration 时长（秒）
     * @return 时:分:秒
     */
    public static String formatDuration(int videoDuration) {
        int seconds;
        int minute;
        int hour;
        String durationName;

        if (videoDuration <= 0) {//时间为0s
            durationName = "00:00";
        } else {
            // Under an hour gives mm:ss, otherwise hh:mm:ss. For example, 3725 s gives 62 minutes,
            // so hour 1, minute 2, seconds 3725 - 3600 - 120 = 5, printed as 01:02:05.
            minute = videoDuration / 60;
            if (minute < 60) {
                seconds = videoDuration % 60;
                durationName = padTwoDigits(minute) + ":" + padTwoDigits(seconds);
            } else {
                hour = minute / 60;
                // Durations of 100 hours or more are capped at the fixed text 99:59:59.
                if (hour > 99)
                    return "99:59:59";
                minute = minute % 60;
                seconds = videoDuration - hour * 3600 - minute * 60;
                durationName = padTwoDigits(hour) + ":" + padTwoDigits(minute) + ":" + padTwoDigits(seconds);
            }
        }
        return durationName;
    }

    public static String padTwoDigits(int val) {
        // Only 0 to 9 are padded; negatives and larger values print as they are.
        if (val >= 0 && val < 10)
            return "0" + Integer.toString(val);
        else
            return "" + val;
    }

    /**
     * @param duration 持续时间（毫秒）
     * @return 形如“X小时X分”的文本
     */
    public static String formatHoursMinutes(long duration) {
        int minute = 0;
        int hour = 0;
        StringBuilder callTime = new StringBuilder();
        // Durations under one second count as one second, and seconds are then dropped from the
        // text. Minutes appear when non-zero or when there are no hours: 30000 ms gives 0分,
        // 3600000 ms gives 1小时, and 3660000 ms gives 1小时1分.
        int second = (int) (duration / 1000);
        if (second < 1) {
            second = 1;
        }
        // 时长=分钟和时钟的和
        hour = second / 3600;
        if (hour != 0) {
            callTime.append(hour).append("小时");
        }
        minute = (second - hour * 3600) / 60;
        if (minute != 0 || hour == 0) {
            callTime.append(minute).append("分");
        }
        return callTime.toString();
    }

}
