/*
 * Date helpers for a seven-day schedule: getWeekDayList parses a start date and steps a Calendar
 * one day at a time, and formatDate renders a Date with a pattern in the Chinese locale.
 */
package com.valmelio.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 排班表的一周：从今天起的7天
 */
public class getWeek {

    /**
     * @return 今天，yyyy/MM/dd
     */
    public static String getNowDate() {
        return formatDate(new Date(), "yyyy/MM/dd");
    }

    /**
     * @param date    起始日期
     * @param pattern date的格式
     * @return 从date起连续7天的Date
     */
    public static List<Date> getWeekDayList(String date, String pattern) {
        List<Date> list = new ArrayList<Date>();
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat(pattern).parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Each entry keeps the parsed time of day; Calendar.add rolls over month and year ends, so
        // a month's last day is followed by the 1st of the next.
        for (int i = 0; i < 7; i++) {
            list.add(c.getTime());
            c.add(Calendar.DATE, 1);
        }
        return list;
    }

    /**
     * @param date    Date
     * @param pattern 如yyyy/MM/dd，EEE为星期（周一）
     */
    public static String formatDate(Object date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }
}
