/*
 * Formats the current time in fixed patterns, derives month numbers, and converts among date
 * strings, Date objects and epoch milliseconds. It also tests for expiry, same day and weekend.
 * Each format or parse helper builds a new SimpleDateFormat per call, and each clock-reading
 * getter reads the clock on its own, so two getters called in a row can see different instants.
 * Parsing helpers catch failures and return a fallback: 0 from the millisecond parsers, null from
 * stringToDate and the input string from formatDate.
 */
package com.qualetix.zxsj.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {
    public static String getNowDateString() {
        return getNowDateString("yyyyMMddHHmmss");
    }

    public static String getCurrentDateString() {
        return getNowDateString("yyyy-MM-dd");
    }

    public static String getCurrentDateString1() {
        return getNowDateString("yyyyMM");
    }

    public static int getYear() {
        // Reads the first four digits of the yyyyMM string; getMonth reads the last two, so "03"
        // becomes 3.
        return Integer.parseInt(getCurrentDateString1().substring(0, 4));
    }

    public static int getMonth() {
        return Integer.parseInt(getCurrentDateString1().substring(4, 6));
    }

    public static int getLastMonth() {
        int lastMonth = getMonth() - 1;
        // Month 1 minus 1 gives 0, which wraps to 12; no year is adjusted.
        if (lastMonth == 0) {
            lastMonth = 12;
        }
        return lastMonth;
    }

    public static int getLastTwoMonth() {
        // Builds on getLastMonth: in January 12 becomes 11, and in February 1 becomes 0 and wraps
        // to 12.
        int lastMonth = getLastMonth() - 1;
        if (lastMonth == 0) {
            lastMonth = 12;
        }
        return lastMonth;
    }

    public static int getLastThreeMonth() {
        int lastMonth = getLastTwoMonth() - 1;
        if (lastMonth == 0) {
            lastMonth = 12;
        }
        return lastMonth;
    }

    public static String getShortDate() {
        return getNowDateString("yyyyMMdd");
    }

    public static String getShortTime() {
        return getNowDateString("HHmmss");
    }

    public static String getStampTime() {
        Date date = new Date(System.currentTimeMillis());
        // Epoch milliseconds as a decimal string, with no pattern or time zone applied.
        return String.valueOf(date.getTime());
    }

    public static String get17Time() {
        return getNowDateString("yyyyMMddHHmmssSSS");
    }

    public static String getTimeFormatString() {
        return getNowDateString("yyyy-MM-dd HH:mm:ss");
    }

    public static String getDateFormatString() {
        return getNowDateString("yyyy年MM月dd日");
    }

    public static String getDateString(Date date, String pattern) {
        SimpleDateFormat formatter;
        // Uses the default locale, unlike the parse and format helpers below, which pass
        // Locale.CHINA.
        formatter = new SimpleDateFormat(pattern);
        return formatter.format(date);
    }

    public static String getNowDateString(String pattern) {
        return getDateString(new Date(), pattern);
    }

    public static String getExpDate() {
        return getNowDateString("yyMMdd");
    }

    public static boolean areSameDay(Date date1, Date date2) {
        Calendar calDateA = Calendar.getInstance();
        calDateA.setTime(date1);

        Calendar calDateB = Calendar.getInstance();
        calDateB.setTime(date2);

        // Compares calendar fields in the default time zone, so the result depends on the local
        // date of each instant.
        return calDateA.get(Calendar.YEAR) == calDateB.get(Calendar.YEAR) &&
                calDateA.get(Calendar.MONTH) == calDateB.get(Calendar.MONTH) &&
                calDateA.get(Calendar.DAY_OF_MONTH) == calDateB.get(Calendar.DAY_OF_MONTH);
    }

    public static boolean isWeekend() {
        Calendar c = Calendar.getInstance();

        // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so subtracting 1 maps Sunday to 0 and
        // Saturday to 6.
        int weekday = c.get(Calendar.DAY_OF_WEEK) - 1;
        int month = c.get(Calendar.MONTH); //月份从0开始
        int day = c.get(Calendar.DAY_OF_MONTH);

        return ((weekday == 0) || (weekday == 6));
    }

    public static long dataOne(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        // Stays 0, the epoch, when the text does not parse as yyyy-MM-dd.
        long lcc_time = 0;
        try {
            Date date = sdr.parse(time);
            lcc_time = date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return lcc_time;
    }
    public static long dateToLong(String sDate) {
        long result = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            // Any failure, including null input, is caught and leaves result at 0.
            result = sdf.parse(sDate).getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 默认格式：yyyyMMddHHmmss--》》yyyy-MM-dd HH:mm:ss
     *
     * @param date
     * @return
     */
    public static String formatDate(String date) {
        return formatDate(date, "yyyyMMddHHmmss", "yyyy-MM-dd HH:mm:ss");
    }

    public static Date stringToDate(String dateStr, String formatStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr, Locale.CHINA);
        // Stays null when dateStr does not match formatStr, so callers must check before use.
        Date data = null;
        try {
            data = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return data;
    }

    public static String formatDate(String date, String oldPattern, String newPattern) {
        // Starts as the input, so an unparseable string is returned unchanged. With the default
        // patterns, a 14-digit yyyyMMddHHmmss string gains dashes, a space and colons.
        String result = date;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(oldPattern, Locale.CHINA);
            Date d = sdf.parse(date);
            sdf = new SimpleDateFormat(newPattern, Locale.CHINA);
            result = sdf.format(d);
        } catch (Exception e) {

        }
        return result;
    }
    public static String formatDate(Date date, String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        return format.format(date);
    }
    public static Date longToDate(long timeMills, String formatStr) {
        // Formatting and reparsing drops anything finer than formatStr keeps: with yyyy-MM-dd the
        // result is midnight of that day in the default time zone.
        String date = dateToString(new Date(timeMills), formatStr);
        return stringToDate(date, formatStr);
    }


    public static String dateToString(Date date, String formatStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(formatStr, Locale.CHINA);
        return sdf.format(date);
    }

    public static String longToString(long timeMills, String formatStr) {
        return dateToString(longToDate(timeMills, formatStr), formatStr);
    }
    public static String addDaysToString(int addDays) {
        // addDays is multiplied by 86400 in int before the long 1000L, so the product fits only
        // while addDays stays within about ±24855.
        return longToString(System.currentTimeMillis() + addDays * 24 * 60 * 60 * 1000L, "yyyy-MM-dd");
    }
    public static String getCurrentDate() {
        return longToString(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /**
     * 时间是否已过期（超过该日期一天即为过期）
     *
     * @param dateString
     */
    public static boolean isExpire(String dateString) {
        long offSet = 24 * 60 * 60 * 1000;
        // dateToLong gives the midnight at which the date begins, so expiry starts at the
        // following midnight and a date string for today stays unexpired until the day ends. An
        // unparseable string gives 0, which always counts as expired.
        return System.currentTimeMillis() - dateToLong(dateString) - offSet > 0;
    }
}
