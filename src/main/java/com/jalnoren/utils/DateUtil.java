/*
 * Formats the current date in the default time zone; Locale.US keeps the digits ASCII whatever the
 * device locale.
 */
package com.jalnoren.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Today's date text.
 */
public class DateUtil {

    public static String getCurDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
