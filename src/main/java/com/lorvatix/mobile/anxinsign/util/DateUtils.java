package com.lorvatix.mobile.anxinsign.util;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date text in the server's patterns, e.g. "yyyyMMddHHmmss".
 */
public final class DateUtils {

    public static String formatDate(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * The request time of a head, as "yyyyMMddHHmmss".
     */
    public static String formatNow() {
        return formatDate("yyyyMMddHHmmss", new Date());
    }

    /**
     * Null when the text is null or does not match the pattern.
     */
    public static Date parseDate(String pattern, String text) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * When the app was first installed; now if the package is unknown.
     */
    public static Date getInstallDate(Context context) {
        try {
            return new Date(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            return new Date();
        }
    }

    /** Compares the calendar days of two times: negative, zero or positive as a is before, on or after b's day. */
    public static int compareDays(Calendar a, Calendar b) {
        int years = Integer.compare(a.get(Calendar.YEAR), b.get(Calendar.YEAR));
        return years != 0 ? years : Integer.compare(a.get(Calendar.DAY_OF_YEAR), b.get(Calendar.DAY_OF_YEAR));
    }

    /** Today at 00:00:00.000, local time. */
    public static Calendar todayCalendar() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }

    /** A copy of the time, days earlier; the given calendar is left as it is. */
    public static Calendar minusDays(Calendar time, int days) {
        Calendar earlier = (Calendar) time.clone();
        earlier.add(Calendar.DAY_OF_MONTH, -days);
        return earlier;
    }

    /** A copy of the time, months earlier; the given calendar is left as it is. */
    public static Calendar minusMonths(Calendar time, int months) {
        Calendar earlier = (Calendar) time.clone();
        earlier.add(Calendar.MONTH, -months);
        return earlier;
    }
}
