package com.ixvenex.intermix.util;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

public class BasicUtils {

    /**
     * The Calendar.DAY_OF_WEEK number (Sunday 1 to Saturday 7) of an English day name in any case,
     * or -1 for any other text.
     */
    public static int getDay(String day) {
        String[] weekdays = DateFormatSymbols.getInstance(Locale.ENGLISH).getWeekdays();
        for (int i = Calendar.SUNDAY; i <= Calendar.SATURDAY; i++) {
            if (weekdays[i].equalsIgnoreCase(day)) {
                return i;
            }
        }
        return -1;
    }
}
