package com.tools.time;

import com.tools.utils.DateUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates relative to today, as "yyyy-MM-dd" text or as a Calendar.
 */
public class TimeUtil {

    public static Calendar getDaysDate(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar;
    }

    public static String getDate(int days) {
        return DateUtils.calendar2DayStr(getDaysDate(days));
    }

    public static String getMonthDate(int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, months);
        return DateUtils.calendar2DayStr(calendar);
    }

    /**
     * The day of a date-time text such as "2025-06-30 23:59:59"; text that is no date comes back
     * as it is, null as "".
     */
    public static String strFormatStr(String date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        try {
            return format.format(format.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
