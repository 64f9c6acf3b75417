/*
 * Gives tomorrow's date as text, and reads a field from a JSON object with an empty string as the
 * default.
 */
package com.valmelio.utils;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class DataUtils {

    /**
     * @return 明天，yyyy/MM/dd
     */
    public static String getTomorrow() {
        Calendar c = Calendar.getInstance();
        // Calendar.add carries over into the month and year, so the last day of a month gives the
        // first day of the next.
        c.add(Calendar.DATE, 1);
        return new SimpleDateFormat("yyyy/MM/dd").format(c.getTime());
    }

    /**
     * 取json中的字段，没有该字段时返回空串
     */
    public static String getValueByKey(JSONObject obj, String key) {
        // optString turns non-string values into text, so a numeric field holding 5 gives "5".
        return obj.optString(key, "");
    }
}
