/*
 * Formats millisecond timestamps, given as strings or longs, into display text in the China
 * locale. It keeps no state and reads the clock on each call.
 */
package com.quadatra.getfun.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间显示格式，时间参数均为毫秒时间戳
 */
public class TimeUtils {

    /**
     * 相对时间：刚刚、N分钟前、N小时前，一天以上显示日期（今年内不带年份）
     */
    public static String formatTime(String millis) {
        // A post still being sent has no time yet: it is shown as just made.
        long time = millis == null ? System.currentTimeMillis() : Long.parseLong(millis);
        // A future time gives a negative diff, which falls into the first branch.
        long diff = System.currentTimeMillis() - time;
        if (diff < 60 * 1000L) {
            return "刚刚";
        } else if (diff < 60 * 60 * 1000L) {
            // Integer division rounds down: 150000 ms gives 2 minutes, and 90 minutes gives 1
            // hour.
            return diff / (60 * 1000L) + "分钟前";
        } else if (diff < 24 * 60 * 60 * 1000L) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Compares calendar years, so a time from last December shows its year even a few days
        // later.
        boolean thisYear = then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
        return new SimpleDateFormat(thisYear ? "MM-dd" : "yyyy-MM-dd", Locale.CHINA).format(new Date(time));
    }

    public static String formatDate(String millis) {
        // Long.parseLong throws NumberFormatException on null or non-numeric text.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(Long.parseLong(millis)));
    }

    /**
     * 视频时长，如 65000 显示为 01:05
     */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        // Minutes are not folded into hours: 3725000 ms shows as 62:05.
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * 按生日算出的周岁
     */
    public static int getAge(long birthMillis) {
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off while this year's birthday has not yet come. For example, born on
        // day 200 and today is day 150, so the year difference drops by one.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return age;
    }
}
