/*
 * Converts between a seconds-of-day count and "HH:mm" text by treating the count as an offset from
 * the epoch in UTC, so the local time zone never shifts the result.
 */
package com.dorvonix.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimerUtils {

    /**
     * Example: 5415 seconds formats as "01:30"; counts of 86,400 or more wrap around to a clock
     * time on a later day.
     */
    public static String formatSeconds(long seconds) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            Date date = new Date(seconds * 1000);
            return formatter.format(date);
        } catch (Exception e) {
            return "00:00";
        }
    }

    /**
     * Parses "HH:mm" in UTC into a Date on the epoch day; unparseable input returns the current
     * time instead.
     */
    public static Date getDate(String time) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            return formatter.parse(time);
        } catch (Exception e) {
            return new Date();
        }
    }

    public static long getHours(long seconds) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("HH", Locale.getDefault());
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            return Long.parseLong(formatter.format(new Date(seconds * 1000)));
        } catch (Exception e) {
            return 0;
        }
    }

    public static long getMinutes(long seconds) {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("mm", Locale.getDefault());
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            return Long.parseLong(formatter.format(new Date(seconds * 1000)));
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * "01:30" gives 5400. Because getDate returns the current time for bad input, that case gives
     * the current epoch seconds rather than -1.
     */
    public static long getSeconds(String time) {
        try {
            return getDate(time).getTime() / 1000;
        } catch (Exception e) {
            return -1;
        }
    }
}
