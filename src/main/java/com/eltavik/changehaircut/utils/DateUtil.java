package com.eltavik.changehaircut.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * Today in local time as year-month-day, e.g. 2024-03-07.
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    /**
     * Whole calendar days from the first date to the second, counted between their local
     * midnights; negative when the second is earlier.
     */
    public static int daysBetween(Date from, Date to) {
        // Rounding absorbs the hour a daylight-saving change adds or removes.
        return (int) Math.round((midnight(to).getTimeInMillis() - midnight(from).getTimeInMillis()) / 86400000.0);
    }

    private static Calendar midnight(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
