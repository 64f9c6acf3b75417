/*
 * Null-or-empty checks: a String is empty when it is null or "", and the Object overload applies
 * the same test through equals.
 */
package com.norneren.plug.utils;

import java.text.DecimalFormat;

public final class TextUtil {
    static DecimalFormat decimalFormat = null;

    public static boolean isEmpty(Object obj) {
        return obj == null || obj == "" || obj.equals("");
    }

    public static boolean isEmpty(String str) {
        return str == null || "".equals(str);
    }
}
