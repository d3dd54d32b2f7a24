/*
 * Date helpers for yyyy-MM-dd strings and for the bounds of today in the default time zone.
 */
package com.briratec.app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * A new formatter on each call, because SimpleDateFormat is not thread-safe; Locale.US keeps
     * the digits ASCII.
     */
    public static SimpleDateFormat getDateFormatter() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US);
    }

    public static String getCurrentDateAsString() {
        return getDateFormatter().format(new Date());
    }

    // today's first millisecond in the default time zone
    public static Date getMidnight() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    // today's last millisecond: one millisecond before tomorrow's midnight
    public static Date getEndOfDay() {
        Calendar c = Calendar.getInstance();
        c.setTime(getMidnight());
        c.add(Calendar.DAY_OF_MONTH, 1);
        // Midnight of the 5th plus one day, minus one millisecond, gives 23:59:59.999 on the 5th.
        // Adding a calendar day rather than 24 hours keeps days with a clock change correct.
        c.add(Calendar.MILLISECOND, -1);
        return c.getTime();
    }
}
