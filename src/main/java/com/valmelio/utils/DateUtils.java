/*
 * Formats the current device time in the default time zone as plain digit strings, one down to the
 * day and one down to the second.
 */
package com.valmelio.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 当前日期
 */
public class DateUtils {

    /**
     * @return 今天，yyyyMMdd
     */
    public static String getToday() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /**
     * @return 现在，yyyyMMddHHmmss
     */
    public static String getNowDate1() {
        // HH is the 24-hour clock, so 3:05:09 in the afternoon ends in 150509, fourteen digits in
        // all.
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }
}
