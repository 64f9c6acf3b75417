/*
 * Sorts the list in place and returns the same list. Entries are ordered first by the date parsed
 * from RQ, then by BC, with morning before afternoon.
 */
package com.valmelio.utils;

import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 医生排班排序：按日期RQ，同一天上午在下午前
 */
public class DataSort {

    public List<Map<String, Object>> sort(List<Map<String, Object>> datas) {
        Collections.sort(datas, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                // RQ must be a string the legacy Date(String) parser accepts; one it cannot parse
                // throws IllegalArgumentException during the sort.
                int c = new Date((String) a.get("RQ")).compareTo(new Date((String) b.get("RQ")));
                if (c != 0) {
                    return c;
                }
                return shift(a) - shift(b);
            }
        });
        return datas;
    }

    private int shift(Map<String, Object> data) {
        // Only the exact value 上午 ranks 0; any other BC value, null included, ranks 1 and sorts
        // after the morning entry of the same day.
        return "上午".equals(data.get("BC")) ? 0 : 1;
    }
}
