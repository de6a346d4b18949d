/*
 * Turns millisecond timestamps into calendar values in the device's default time zone. Days and
 * months come back as compact digit strings or numbers, and weekdays as 1 to 7 starting on Monday.
 */
package com.zeus.core.impl.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The date as the number yyyyMMdd, e.g. 20240105.
     */
    public static int getDateOfYearMonthDay(long timeMillis) {
        // Eight digits always fit an int: 20240105 parses to the number 20240105.
        return Integer.parseInt(getDateStringOfYearMonthDay(timeMillis));
    }

    /**
     * The date as "yyyyMMdd".
     */
    public static String getDateStringOfYearMonthDay(long timeMillis) {
        // A new formatter is built on each call, so calls from different threads do not share one.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(timeMillis));
    }

    /**
     * The month as "yyyyMM".
     */
    public static String getDateStringOfYearMonth(long timeMillis) {
        // Locale.US keeps the digits ASCII whatever the device language is.
        return new SimpleDateFormat("yyyyMM", Locale.US).format(new Date(timeMillis));
    }

    /**
     * Day of the week, Monday = 1 ... Sunday = 7.
     */
    public static int getWeek(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // Calendar numbers Sunday 1 and Monday 2 to Saturday 7, so Monday 2 becomes 1, Saturday 7
        // becomes 6, and Sunday is moved to 7.
        int day = calendar.get(Calendar.DAY_OF_WEEK);
        return day == Calendar.SUNDAY ? 7 : day - 1;
    }
}
